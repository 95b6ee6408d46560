/*
 * Runs the doctor's home screen: it shows the profile summary, the online status spinner, the
 * clinic list and the service prices, and it handles avatar upload. onViewCreated creates the
 * HomeViewModel, subscribes to its LiveData streams and starts the profile and clinic loads, and
 * each stream's handler writes its result into the bound views. An avatar change goes through
 * several steps in turn: a click asks the view model for permissions, a granted result opens the
 * EasyImage chooser, onActivityResult passes the picked file to the view model, and the upload's
 * progress and result come back through two more streams. Clinic and price edits come back through
 * callbacks from the navigator and change the list or the labels directly, without reloading.
 */
package vn.solvonix.doctor.feature.main.home;

import android.app.Activity;
import android.arch.lifecycle.ViewModelProviders;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.BindDrawable;
import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.gun0912.tedpermission.TedPermissionResult;

import java.io.File;
import java.util.List;

import javax.inject.Inject;

import pl.aprilapps.easyphotopicker.EasyImage.Callbacks;
import pl.aprilapps.easyphotopicker.EasyImage;
import vn.solvonix.core.common.listener.EmptyItemSelectedListener;
import vn.solvonix.core.common.model.SignedInDoctor;
import vn.solvonix.core.common.model.Clinic;
import vn.solvonix.core.common.observable.resource.Resource;
import vn.solvonix.core.common.util.StringUtils;
import vn.solvonix.core.common.view.RatingView;
import vn.solvonix.doctor.DoctorApp;
import vn.solvonix.doctor.R;
import vn.solvonix.doctor.base.ToolbarFragment;
import vn.solvonix.doctor.di2.ViewModelFactory;
import vn.solvonix.doctor.feature.main.MainNavigator;
import vn.solvonix.doctor.feature.main.home.editclinic.EditClinicFragment;
import vn.solvonix.doctor.feature.main.profile.ProfileUpdateListener;
import vn.solvonix.doctor.model.Detail;

/**
 * Acts as the clinic row click listener for ClinicAdapter and as the profile editor's callback, so
 * both kinds of edit return here.
 */
public class HomeFragment extends ToolbarFragment implements ClinicAdapter.OnClinicClickListener, ProfileUpdateListener {
    /**
     * Null until initViewModel runs in onViewCreated, so every handler and click method depends on
     * that having run first.
     */
    private HomeViewModel viewModel;
    /**
     * Filled by the injector in onAttach, before onViewCreated needs it to build the view model.
     */
    @Inject
    ViewModelFactory viewModelFactory;
    @Inject
    MainNavigator navigator;

    @BindView(R.id.spinner_status)
    Spinner statusSpinner;

    @BindView(R.id.view_status)
    View statusView;

    @BindView(R.id.recycler_clinic)
    RecyclerView clinicRecycler;

    @BindView(R.id.progress_loading_clinic)
    ProgressBar loadingClinicProgress;

    @BindView(R.id.image_avatar)
    ImageView avatarImage;

    @BindView(R.id.layout_progress_overlay)
    View progressOverlayView;

    @BindView(R.id.progress_loading_overlay)
    ProgressBar loadingOverlayProgress;

    @BindView(R.id.text_progress)
    TextView progressText;

    @BindView(R.id.text_full_name)
    TextView fullNameText;

    @BindView(R.id.text_department)
    TextView departmentText;

    @BindView(R.id.text_hospital)
    TextView hospitalText;

    @BindView(R.id.rating_view)
    RatingView ratingView;

    @BindView(R.id.text_rating_number)
    TextView ratingNumberText;

    @BindView(R.id.text_income_value)
    TextView incomeText;

    @BindView(R.id.text_chat_service_price)
    TextView chatServicePriceText;

    @BindView(R.id.text_call_service_price)
    TextView callServicePriceText;

    @BindDrawable(R.drawable.line_divider)
    Drawable lineDividerDrawable;

    /**
     * Created in setupClinicList, and every clinic handler and editor callback uses it, so the
     * list must be set up before any clinic data arrives.
     */
    private ClinicAdapter clinicAdapter;

    /**
     * Mapping: position 0 gives status 2, position 1 gives status 1, position 2 gives status 0.
     * Any position outside 1 and 2 falls back to status 2. This must stay the inverse of the mapping in
     * updateStatusView.
     */
    private EmptyItemSelectedListener spinnerListener = new EmptyItemSelectedListener() {
        @Override
        public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
            // spinner positions are in reverse order of the statuses
            int status = 2;
            switch (position) {
                case 1:
                    status = 1;
                    break;
                case 2:
                    status = 0;
                    break;
            }
            // Only a user's choice reaches this line, because setStatusSelection detaches the
            // listener during programmatic changes. The confirmed status then comes back through
            // handleStatusResult, which redraws statusView.
            viewModel.updateStatus(status);
        }
    };

    private void showChatServicePrice(double price) {
        chatServicePriceText.setText(StringUtils.formatNumber(price));
    }

    private void showCallServicePrice(double price) {
        callServicePriceText.setText(StringUtils.formatNumber(price));
    }

    private void addClinicDelayed(Clinic clinic) {
        // Waits 500 ms before adding the clinic, and the lambda keeps the clinic passed in until
        // then. Because the task is posted on the recycler, it runs on the UI thread.
        clinicRecycler.postDelayed(() -> addClinic(clinic), 500L);
    }

    private void addClinic(Clinic clinic) {
        // Shows the list again even if showClinics hid it earlier because the list was empty, so
        // the first clinic created is visible.
        clinicRecycler.setVisibility(View.VISIBLE);
        clinicAdapter.addItem(clinic);
    }

    private void showClinics(List<Clinic> clinics) {
        // An empty or null result hides the list but does not clear the adapter, so any earlier
        // rows stay inside it.
        if (clinics == null || clinics.isEmpty()) {
            clinicRecycler.setVisibility(View.GONE);
            return;
        }

        clinicRecycler.setVisibility(View.VISIBLE);
        // Replaces the whole list rather than merging, then redraws everything with a full
        // data-set refresh.
        clinicAdapter.clear();
        clinicAdapter.addItems(clinics);
        clinicAdapter.notifyDataSetChanged();
    }

    /**
     * A null summary leaves every field as it was. The status also goes through
     * updateStatusView, which resets the spinner without firing spinnerListener.
     */
    private void showSummary(SignedInDoctor summary) {
        if (summary == null) {
            return;
        }
        incomeText.setText(StringUtils.formatNumber(summary.getBalance()));
        ratingView.setRating(summary.getRating());
        ratingNumberText.setText(StringUtils.formatNumber(summary.getVoteCount()));
        loadAvatar(summary.getAvatarUrl());
        showChatServicePrice(summary.getPriceChat());
        showCallServicePrice(summary.getPriceCall());
        updateStatusView(summary.getStatus());
        showFullName(summary.getName());
        showDepartment(summary.getPosition());
        showHospital(summary.getHospital());
    }

    private void uploadAvatar(List<File> files) {
        // An empty pick does nothing. Only the first file is uploaded, which matches the
        // single-pick setting in setupImagePicker.
        if (!files.isEmpty()) {
            File avatar = files.get(0);
            viewModel.uploadAvatar(avatar);
        }
    }

    private void handleStatusResult(Resource<Integer> result) {
        if (result == null) {
            return;
        }
        // LOADING is ignored. A SUCCESS without data redraws nothing and shows no toast, so the
        // spinner keeps whatever the user picked.
        switch (result.status) {
            case SUCCESS:
                if (result.data != null) {
                    updateStatusView(result.data);
                    showToastRes(R.string.msg_update_status_success);
                }
                break;
            case ERROR:
                showError(result.error);
                break;
        }
    }

    private void handleClinicsResult(Resource<List<Clinic>> result) {
        if (result == null) {
            return;
        }
        switch (result.status) {
            case LOADING:
                // Hides the list while loading. On SUCCESS, hideClinicLoading shows the list
                // before showClinics runs, so an empty result ends up hidden because showClinics
                // runs second.
                showClinicLoading();
                break;
            case SUCCESS:
                hideClinicLoading();
                showClinics(result.data);
                break;
            case ERROR:
                hideClinicLoading();
                showError(result.error);
                break;
        }
    }

    private void handleProfileResult(Resource<SignedInDoctor> result) {
        if (result == null) {
            return;
        }
        switch (result.status) {
            case SUCCESS:
                showSummary(result.data);
                break;
            case ERROR:
                // Unlike the other handlers, this one shows the error message as a plain toast,
                // and only when an error object is present. LOADING is not handled.
                if (result.error != null) {
                    showToast(result.error.getMessage());
                }
                break;
        }
    }

    private void handleAvatarUploadResult(Resource<String> result) {
        if (result == null) {
            return;
        }
        switch (result.status) {
            case LOADING:
                showAvatarLoading();
                break;
            case SUCCESS:
                // Hides the overlay and resets the progress to 0, so the next upload starts from
                // an empty bar. Then it loads the new avatar from the URL that came back.
                hideAvatarLoading();
                loadAvatar(result.data);
                showToastRes(R.string.msg_upload_avatar_completed);
                break;
            case ERROR:
                hideAvatarLoading();
                showError(result.error);
                break;
        }
    }

    private void handlePermissionResult(Resource<TedPermissionResult> result) {
        if (result == null) {
            return;
        }
        switch (result.status) {
            case SUCCESS:
                // Only SUCCESS with a result is acted on. Every other status is ignored.
                if (result.data == null) {
                    return;
                }
                if (result.data.isGranted()) {
                    // Opens the chooser with request type 0, and the picked image then arrives in
                    // onActivityResult.
                    EasyImage.openChooserWithGallery(this, getString(R.string.txt_select_photo), 0);
                } else {
                    showToastRes(R.string.msg_permission_denied);
                }
                break;
        }
    }

    public static HomeFragment newInstance() {
        return new HomeFragment();
    }

    private void loadAvatar(String url) {
        // Caches the transformed result on disk rather than the source image, and draws into
        // avatarImage when the load completes.
        Glide.with(this)
                .load(url)
                .diskCacheStrategy(DiskCacheStrategy.RESULT)
                .into(avatarImage);
    }

    private void showAvatarLoading() {
        // The overlay stays visible until a SUCCESS or ERROR upload result hides it.
        progressOverlayView.setVisibility(View.VISIBLE);
    }

    private void hideAvatarLoading() {
        progressOverlayView.setVisibility(View.GONE);
        showProgress(0);
    }

    private void showClinicLoading() {
        loadingClinicProgress.setVisibility(View.VISIBLE);
        clinicRecycler.setVisibility(View.GONE);
    }

    private void hideClinicLoading() {
        // Always makes the list visible, whatever data follows. Callers that need it hidden must
        // hide it afterwards.
        loadingClinicProgress.setVisibility(View.GONE);
        clinicRecycler.setVisibility(View.VISIBLE);
    }

    private void showDepartment(String department) {
        departmentText.setText(department);
    }

    private void showHospital(String hospital) {
        hospitalText.setText(hospital);
    }

    private void showFullName(String fullName) {
        fullNameText.setText(fullName);
    }

    /**
     * The spinner items come from R.array.status_types. Their order must match the
     * position-to-status mapping in spinnerListener. The initial selection 2 is a spinner position,
     * which corresponds to status 0.
     */
    private void setupStatusSpinner() {
        ArrayAdapter<String> spinnerAdapter = new ArrayAdapter<>(context,
                R.layout.spinner_status_item,
                getResources().getStringArray(R.array.status_types));
        spinnerAdapter.setDropDownViewResource(R.layout.spinner_status_dropdown_item);
        statusSpinner.setAdapter(spinnerAdapter);
        setStatusSelection(2);
    }

    private void setStatusSelection(int position) {
        // detach the listener so that a programmatic selection does not trigger an update
        statusSpinner.setOnItemSelectedListener(null);
        // Passing false selects the item without animation. Without detaching the listener, a
        // status shown from the server would be sent back through updateStatus.
        statusSpinner.setSelection(position, false);
        statusSpinner.setOnItemSelectedListener(spinnerListener);
    }

    /**
     * Status 2 gives position 0 and activated; status 1 gives position 1 and selected. Any other
     * status gives position 2 with both states cleared.
     */
    private void updateStatusView(int status) {
        int position = 2;
        if (status == 2) {
            statusView.setActivated(true);
            statusView.setSelected(false);
            position = 0;
        } else if (status == 1) {
            statusView.setSelected(true);
            statusView.setActivated(false);
            position = 1;
        } else {
            statusView.setSelected(false);
            statusView.setActivated(false);
        }
        setStatusSelection(position);
    }

    private void setupImagePicker() {
        EasyImage.configuration(context)
                .setImagesFolderName(getString(R.string.app_name))
                .setCopyTakenPhotosToPublicGalleryAppFolder(false)
                .setCopyPickedImagesToPublicGalleryAppFolder(false)
                .setAllowMultiplePickInGallery(false);
    }

    private void initViewModel() {
        // Scoped to this fragment, so the same view model instance returns for the fragment as
        // long as it lives.
        viewModel = ViewModelProviders.of(this, viewModelFactory).get(HomeViewModel.class);
    }

    private void observeViewModel() {
        // Each observer is bound to the fragment's lifecycle, so results are delivered only while
        // it is active. This must run after initViewModel.
        viewModel.getClinicsData().observe(this, this::handleClinicsResult);
        viewModel.getProfileData().observe(this, this::handleProfileResult);
        viewModel.getPermissionData().observe(this, this::handlePermissionResult);
        viewModel.getAvatarData().observe(this, this::handleAvatarUploadResult);
        // The same upload percentage drives both the overlay bar and its text, and this stream
        // feeds it directly.
        viewModel.getUploadProgress().observe(this, this::showProgress);
        viewModel.getStatusData().observe(this, this::handleStatusResult);
    }

    private void setupClinicList() {
        clinicRecycler.setLayoutManager(new LinearLayoutManager(context));
        clinicRecycler.setNestedScrollingEnabled(false);
        clinicRecycler.setItemAnimator(new DefaultItemAnimator());
        DividerItemDecoration dividerDecoration = new DividerItemDecoration(context, LinearLayoutManager.VERTICAL);
        dividerDecoration.setDrawable(lineDividerDrawable);
        clinicRecycler.addItemDecoration(dividerDecoration);
        clinicAdapter = new ClinicAdapter(this);
        clinicRecycler.setAdapter(clinicAdapter);
    }

    private void showProgress(int progress) {
        loadingOverlayProgress.setProgress(progress);
        progressText.setText(String.valueOf(progress));
    }

    @Override
    public void onDestroyView() {
        // Clears the EasyImage settings made in setupImagePicker, which runs again on the next
        // onViewCreated.
        EasyImage.clearConfiguration(context);
        super.onDestroyView();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Hands the result to EasyImage, which calls one of the three callbacks below. The
        // fragment's context is cast to an Activity for it.
        EasyImage.handleActivityResult(requestCode, resultCode, data, (Activity) context, new Callbacks() {
            @Override
            public void onImagePickerError(Exception e, EasyImage.ImageSource source, int requestCode) {
                showSnackbar(getString(R.string.msg_err_pick_image));
            }

            @Override
            public void onImagesPicked(List<File> imageFiles, EasyImage.ImageSource source, int requestCode) {
                uploadAvatar(imageFiles);
            }

            @Override
            public void onCanceled(EasyImage.ImageSource source, int requestCode) {
                // Only a cancelled camera capture leaves a file behind, so that file is deleted. A
                // cancelled gallery pick needs no cleanup.
                if (source == EasyImage.ImageSource.CAMERA_IMAGE) {
                    File photo = EasyImage.lastlyTakenButCanceledPhoto(context);
                    if (photo != null) {
                        photo.delete();
                    }
                }
            }
        });
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        ((DoctorApp) context.getApplicationContext()).getInjector().inject(this);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The order matters here: the view model exists before observing, and the spinner adapter
        // and clinic adapter exist before the loads. That way the profile and clinic handlers find
        // their views ready when results arrive.
        initViewModel();
        observeViewModel();
        setupStatusSpinner();
        setupClinicList();
        setupImagePicker();
        viewModel.loadProfile();
        viewModel.loadClinics();
    }

    @OnClick(R.id.image_avatar)
    void chooseAvatar() {
        // This click starts the avatar flow. The permission result arrives in
        // handlePermissionResult.
        viewModel.requestPermissions(context);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_home;
    }

    @Override
    public void setupViews() {
        // Runs again from onResume, so the title and the hidden action bar are restored each time
        // the screen comes back.
        setToolbarTitle(false, "");
        setActionBarVisible(false);
    }

    @Override
    public void onClinicClick(Clinic clinic, int position) {
        // Both editor callbacks reuse the row position captured at click time, once the 500 ms
        // delay has passed.
        navigator.openClinicEditor(clinic, new EditClinicFragment.ClinicChangeListener() {
            @Override
            public void onClinicUpdated(Clinic newClinic) {
                clinicRecycler.postDelayed(() ->
                                insertClinicAt(newClinic, position),
                        500L);
            }

            @Override
            public void onClinicDeleted(Clinic deletingClinic) {
                clinicRecycler.postDelayed(() ->
                                removeClinicAt(position),
                        500L);
            }

            private void removeClinicAt(int position) {
                clinicAdapter.removeAt(position);
                clinicAdapter.notifyItemRemoved(position);
                // Rebinds the rows after the removed one, so views that depend on position are
                // refreshed.
                clinicAdapter.notifyItemRangeChanged(position, clinicAdapter.getItemCount());
            }

            // Updates the row in place (matched by the clinic id) and redraws it at its position.
            private void insertClinicAt(Clinic newClinic, int position) {
                clinicAdapter.updateClinic(newClinic);
                clinicAdapter.notifyItemChanged(position);
            }
        });
    }

    @OnClick(R.id.button_new_clinic)
    void createNewClinic() {
        // The creator returns the new clinic, which is appended to the end of the list after the
        // delay in addClinicDelayed.
        navigator.openClinicCreator(this::addClinicDelayed);
    }

    @OnClick(R.id.image_edit_service_price)
    void editServicePrice() {
        navigator.openServicePriceEditor((chat, call) -> {
            // Only the labels change. The summary is not reloaded, so the next profile load
            // overwrites these values.
            showServicePrices(chat, call);
        });
    }

    private void showServicePrices(double chat, double call) {
        showChatServicePrice(chat);
        showCallServicePrice(call);
    }

    @OnClick(R.id.button_statistic)
    void statistic() {
        navigator.openStatistic();
    }

    @OnClick(R.id.image_edit_profile)
    void editProfile() {
        navigator.openProfileEditor(this);
    }

    /**
     * The full name is built as the level name, then a space, then the name. The hospital is
     * kept unchanged when the profile has no hospital.
     */
    @Override
    public void onProfileUpdated(Detail profile) {
        // Calls getLevel() without a null check, so the updated profile is expected to carry a
        // level.
        showFullName(profile.getLevel().getName() + " " + profile.getName());
        showDepartment(profile.getPosition());
        if (profile.getHospital() != null) {
            showHospital(profile.getHospital().getName());
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        setupViews();
    }
}
