/*
 * Shows one patient medical record as four text fields and six horizontal image rows, one row per
 * image type. onViewCreated builds the view model, observes its state and messages, passes it the
 * record id from the arguments, gives every row five placeholder images and then starts the load.
 * LOADING shows a progress bar and blocks touches on the window. SUCCESS and ERROR lift that
 * block; SUCCESS fills the text fields and pads each row's images to five. Tapping an image that
 * has a url opens it through the navigator.
 */
package vn.solvonix.doctor.feature.main.contact.contactdetail.medicalrecord;

import android.app.Activity;
import android.arch.lifecycle.ViewModelProviders;
import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ProgressBar;

import butterknife.BindView;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import vn.solvonix.core.common.model.Document;
import vn.solvonix.core.common.observable.resource.Resource;
import vn.solvonix.core.common.view.SpaceItemDecoration;
import vn.solvonix.doctor.DoctorApp;
import vn.solvonix.doctor.R;
import vn.solvonix.doctor.base.ToolbarFragment;
import vn.solvonix.doctor.di2.ViewModelFactory;
import vn.solvonix.doctor.feature.main.MainNavigator;
import android.text.TextUtils;

public class MedicalRecordFragment extends ToolbarFragment implements MedicalRecordAdapter.OnImageClickListener {
    @BindView(R.id.edit_full_name) EditText fullNameEdit;
    @BindView(R.id.edit_medical_record_name) EditText medicalRecordNameEdit;
    @BindView(R.id.edit_start_date) EditText startDateEdit;
    @BindView(R.id.edit_description) EditText descriptionEdit;

    @BindView(R.id.recycler_sa) RecyclerView saRecycler;
    @BindView(R.id.recycler_cxq) RecyclerView cxqRecycler;
    @BindView(R.id.recycler_xnm) RecyclerView xnmRecycler;
    @BindView(R.id.recycler_xnnt) RecyclerView xnntRecycler;
    @BindView(R.id.recycler_xnk) RecyclerView xnkRecycler;
    @BindView(R.id.recycler_hdt) RecyclerView hdtRecycler;

    @BindView(R.id.progress_loading) ProgressBar loadingProgress;

    /**
     * Filled in onAttach through the app injector, so both are set before onViewCreated uses them.
     */
    @Inject ViewModelFactory viewModelFactory;
    @Inject MainNavigator navigator;

    private MedicalRecordViewModel viewModel;

    private MedicalRecordAdapter saAdapter;
    private MedicalRecordAdapter cxqAdapter;
    private MedicalRecordAdapter xnmAdapter;
    private MedicalRecordAdapter xnntAdapter;
    private MedicalRecordAdapter xnkAdapter;
    private MedicalRecordAdapter hdtAdapter;

    private void initViewModel() {
        // Scoped to this fragment, so the same view model instance is returned while the
        // fragment's scope lives.
        viewModel = ViewModelProviders.of(this, viewModelFactory).get(MedicalRecordViewModel.class);
    }

    private void observeViewModel() {
        // Both observers follow the fragment's lifecycle and stop receiving values once it is
        // destroyed.
        viewModel.getMessageData().observe(this, this::onMessage);
        viewModel.getState().observe(this, this::onStateChanged);
    }

    private void setupRecycler(RecyclerView recycler, String type) {
        recycler.setLayoutManager(
                new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
        );
        recycler.setHasFixedSize(true);
        // With no animator, each setItems redraw replaces the rows at once.
        recycler.setItemAnimator(null);

        // getDimension returns pixels as a float; the cast drops the fraction.
        int space = (int) getResources().getDimension(R.dimen._5dp);
        recycler.addItemDecoration(new SpaceItemDecoration(space));

        // This fragment is the click listener for all six rows, so onImageClick works for every
        // type.
        MedicalRecordAdapter adapter = new MedicalRecordAdapter(this, type);
        recycler.setAdapter(adapter);

        resetRows(adapter);
    }

    private void setupSaRecycler() {
        setupRecycler(saRecycler, MedicalRecordAdapter.SA_TYPE);
        // setupRecycler keeps its adapter in a local variable, so it is read back here; showRecord
        // needs this field to be set.
        saAdapter = (MedicalRecordAdapter) saRecycler.getAdapter();
    }

    private void setupCxqRecycler() {
        setupRecycler(cxqRecycler, MedicalRecordAdapter.CXQ_TYPE);
        cxqAdapter = (MedicalRecordAdapter) cxqRecycler.getAdapter();
    }

    private void setupXnmRecycler() {
        setupRecycler(xnmRecycler, MedicalRecordAdapter.XNM_TYPE);
        xnmAdapter = (MedicalRecordAdapter) xnmRecycler.getAdapter();
    }

    private void setupXnntRecycler() {
        setupRecycler(xnntRecycler, MedicalRecordAdapter.XNNT_TYPE);
        xnntAdapter = (MedicalRecordAdapter) xnntRecycler.getAdapter();
    }

    private void setupXnkRecycler() {
        setupRecycler(xnkRecycler, MedicalRecordAdapter.XNK_TYPE);
        xnkAdapter = (MedicalRecordAdapter) xnkRecycler.getAdapter();
    }

    private void setupHdtRecycler() {
        setupRecycler(hdtRecycler, MedicalRecordAdapter.HDT_TYPE);
        hdtAdapter = (MedicalRecordAdapter) hdtRecycler.getAdapter();
    }

    private void showLoading() {
        // The activity window ignores all touches until hideLoading clears the flag. Every path
        // that ends a load must call hideLoading, or the screen stays frozen.
        loadingProgress.setVisibility(View.VISIBLE);
        ((Activity) context).getWindow().setFlags(
                WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE,
                WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE
        );
    }

    private void hideLoading() {
        loadingProgress.setVisibility(View.GONE);
        ((Activity) context).getWindow().clearFlags(
                WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE
        );
    }

    private void onMessage(Integer messageId) {
        showMessage(messageId);
    }

    private void onStateChanged(Resource<Document> response) {
        // A null state is ignored, and the overlay stays as it was.
        if (response == null) return;

        switch (response.status) {
            case LOADING:
                showLoading();
                break;

            case SUCCESS:
                hideLoading();
                // showRecord accepts a null document and then changes nothing.
                showRecord(response.data);
                break;

            case ERROR:
                hideLoading();
                showError(response.error);
                break;
        }
    }

    private void showRecord(Document record) {
        // With no record, the fields and the placeholder rows stay as they were.
        if (record == null) return;

        fullNameEdit.setText(record.getPatientName());
        medicalRecordNameEdit.setText(record.getTitle());
        startDateEdit.setText(record.getStartDate());
        descriptionEdit.setText(record.getDescription());

        // Each image list must be non-null and allow adding, because fillRows adds its
        // placeholders into that same list.
        fillRows(saAdapter, record.getSaImages());
        fillRows(cxqAdapter, record.getCxqImages());
        fillRows(xnmAdapter, record.getXnmImages());
        fillRows(xnntAdapter, record.getXnntImages());
        fillRows(xnkAdapter, record.getXnkImages());
        fillRows(hdtAdapter, record.getHdtImages());
    }

    /**
     * Replaces the adapter's items with five placeholder images
     */
    private void resetRows(MedicalRecordAdapter adapter) {
        // Placeholders take ids from the adapter's counter, so the first reset gives ids 0 to 4.
        adapter.clearItems();

        List<Document.Image> images = new ArrayList<>();
        int imageCount = 5;
        for (int i = 0; i < imageCount; i++) {
            Document.Image image = new Document.Image();
            image.setRowId(adapter.nextId());
            // Placeholders carry only an id and the row type, with no url, so a tap on them is
            // ignored in onImageClick.
            image.setType(adapter.getType());

            images.add(image);
        }

        adapter.setItems(images);
    }

    /**
     * Pads the images with placeholders up to five rows
     */
    private void fillRows(MedicalRecordAdapter adapter, List<Document.Image> images) {
        int maxRows = 5;
        // Example: two images give 5 - 2 = 3 placeholders, with ids 5, 6 and 7 after the first
        // reset. Seven images give -2, so the loop is skipped and all seven are shown.
        int emptyRows = maxRows - images.size();
        for (int i = 0; i < emptyRows; i++) {
            Document.Image image = new Document.Image();
            image.setRowId(adapter.nextId());
            image.setType(adapter.getType());

            images.add(image);
        }

        adapter.setItems(images);
    }

    public static MedicalRecordFragment newInstance(int recordId) {
        MedicalRecordFragment fragment = new MedicalRecordFragment();
        Bundle args = new Bundle();
        // This key has to match the one read in loadRecordFromArgs.
        args.putInt("vn.solvonix.doctor.medical_record_id", recordId);
        fragment.setArguments(args);

        return fragment;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        ((DoctorApp) context.getApplicationContext())
                .getInjector()
                .inject(this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_medical_record;
    }

    @Override
    public void setupViews() {
        setToolbarTitle(true, getString(R.string.title_medical_record));
    }

    private void loadRecordFromArgs() {
        // With no arguments, the view model keeps its current record id, which is 0 if it was
        // never set.
        if (getArguments() == null) return;

        int recordId = getArguments().getInt("vn.solvonix.doctor.medical_record_id");
        viewModel.setRecordId(recordId);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        initViewModel();
        observeViewModel();

        // The id must be set before loadRecord, and every adapter must exist before a SUCCESS
        // state reaches showRecord.
        loadRecordFromArgs();
        setupSaRecycler();
        setupCxqRecycler();
        setupXnmRecycler();
        setupXnntRecycler();
        setupXnkRecycler();
        setupHdtRecycler();

        // Each new view starts a fresh request for the record.
        viewModel.loadRecord();
    }

    @Override
    public void onImageClick(Document.Image image, int position) {
        // Placeholders have no url. An empty or null url is ignored.
        if (image == null || TextUtils.isEmpty(image.getUrl())) return;

        // The context is cast to an Activity here too, so the fragment must be attached to an
        // activity.
        navigator.openImage((Activity) context, image.getUrl());
    }

    @Override
    public void onResume() {
        super.onResume();
        // The toolbar title is set again each time the fragment resumes.
        setupViews();
    }
}
