/*
 * Shows two price fields, one for chat and one for call, fills them with the doctor's current
 * prices and saves edits through EditServicePriceViewModel. Once the view is created it gets the
 * view model, observes its three LiveData streams and asks for the load. The toolbar save item
 * parses both fields and calls updatePrices. While a save runs, the progress bar shows and the
 * window ignores touches; on completion the fragment tells the optional OnPriceChangedListener and
 * navigates back.
 */
package vn.solvonix.doctor.feature.main.home.editserviceprice;

import android.app.Activity;
import android.arch.lifecycle.ViewModelProviders;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ProgressBar;

import butterknife.BindView;
import butterknife.OnClick;

import vn.solvonix.core.common.observable.resource.Resource;
import vn.solvonix.doctor.DoctorApp;
import vn.solvonix.doctor.R;
import vn.solvonix.doctor.base.ToolbarFragment;
import vn.solvonix.doctor.di2.ViewModelFactory;
import vn.solvonix.doctor.feature.main.MainNavigator;

public class EditServicePriceFragment extends ToolbarFragment {

    @BindView(R.id.edit_chat_service_price)
    EditText chatServicePriceEdit;
    @BindView(R.id.edit_call_service_price)
    EditText callServicePriceEdit;
    @BindView(R.id.progress_loading)
    ProgressBar loadingProgress;

    MainNavigator navigator;
    ViewModelFactory viewModelFactory;

    private EditServicePriceViewModel viewModel;
    private OnPriceChangedListener priceListener;

    public static EditServicePriceFragment newInstance() {
        return new EditServicePriceFragment();
    }

    /**
     * Injection fills navigator and viewModelFactory here, before onViewCreated needs the factory
     * to build the view model.
     */
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        ((DoctorApp) context.getApplicationContext()).getInjector().inject(this);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Needed for onCreateOptionsMenu to be called, which adds the save item.
        setHasOptionsMenu(true);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.edit_fragment, menu);
        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The view model must exist before its data is observed and the load is requested.
        initViewModel();
        observeViewModel();
        viewModel.loadPrices();
    }

    public void setPriceListener(OnPriceChangedListener listener) {
        this.priceListener = listener;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.save) {
            hideKeyboard();
            submitPrices();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_edit_service_price;
    }

    @Override
    public void setupViews() {
        setToolbarTitle(true, getString(R.string.title_edit_service_price));
    }

    @OnClick void onLayoutClicked() {
        hideKeyboard();
    }

    @Override
    public void onResume() {
        super.onResume();
        // The toolbar title is set again on each resume.
        setupViews();
    }

    /**
     * Loading blocks touches. Error and completion both restore touches, and only completion shows
     * success, notifies the listener and leaves the screen.
     */
    private void handleSaveState(Resource<Void> resource) {
        if (resource == null) {
            return;
        }

        switch (resource.status) {
            case LOADING:
                showLoading();
                break;
            case ERROR:
                hideLoading();
                showError(resource.error);
                break;
            case COMPLETED:
                hideLoading();
                showToastRes(R.string.msg_update_service_price_success);
                notifyPriceChanged();
                navigator.navigateBack(getActivity());
                break;
        }
    }

    private void initViewModel() {
        viewModel = ViewModelProviders.of(this, viewModelFactory).get(EditServicePriceViewModel.class);
    }

    private void observeViewModel() {
        viewModel.getSaveResult().observe(this, resource -> handleSaveState(resource));
        viewModel.getChatPriceData().observe(this, chatPrice -> showChatPrice(chatPrice));
        viewModel.getCallPriceData().observe(this, callPrice -> showCallPrice(callPrice));
    }

    private void submitPrices() {
        // An empty field sends 0 for that price; for example chat "150" and an empty call field
        // give updatePrices(150.0, 0.0).
        double chatPrice = 0, callPrice = 0;
        String priceText = chatServicePriceEdit.getText().toString().trim();
        if (!TextUtils.isEmpty(priceText)) {
            chatPrice = Double.parseDouble(priceText);
        }
        priceText = callServicePriceEdit.getText().toString().trim();
        if (!TextUtils.isEmpty(priceText)) {
            callPrice = Double.parseDouble(priceText);
        }
        viewModel.updatePrices(chatPrice, callPrice);
    }

    /**
     * FLAG_NOT_TOUCHABLE on the whole window blocks input until hideLoading clears it.
     */
    private void showLoading() {
        loadingProgress.setVisibility(View.VISIBLE);
        ((Activity) context).getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE,
                WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
    }

    private void hideLoading() {
        loadingProgress.setVisibility(View.GONE);
        ((Activity) context).getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
    }

    /**
     * Reports the prices the view model stored after the server accepted them, not the raw text in
     * the fields.
     */
    private void notifyPriceChanged() {
        if(priceListener != null){
            priceListener.onPriceChanged(viewModel.getChatPrice(), viewModel.getCallPrice());
        }
    }

    private void showChatPrice(Double chatPrice) {
        // Only the whole-number part is shown; for example 150.75 displays as 150.
        chatServicePriceEdit.setText(String.valueOf(chatPrice.longValue()));
    }

    private void showCallPrice(Double callPrice) {
        callServicePriceEdit.setText(String.valueOf(callPrice.longValue()));
    }

    /**
     * Lets a host screen learn the saved prices after a successful save.
     */
    public interface OnPriceChangedListener{
        void onPriceChanged(double chatPrice, double callPrice);
    }

}
