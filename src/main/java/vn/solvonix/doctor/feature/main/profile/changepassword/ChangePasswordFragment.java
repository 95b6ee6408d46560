/*
 * Shows the change-password form, passes the three typed passwords to ChangePasswordViewModel and
 * reacts to what it publishes. Dependencies are injected in onAttach. Once the view exists, the
 * view model is fetched and observed, and each button click calls its changePassword. The view
 * model answers with validation message ids, shown as snackbars, and a Resource stream. That
 * stream's LOADING, SUCCESS and ERROR states toggle the progress bar, block or restore window
 * touches, and either report the outcome or navigate back.
 */
package vn.solvonix.doctor.feature.main.profile.changepassword;

import android.app.Activity;
import android.arch.lifecycle.ViewModelProviders;
import android.content.Context;
import android.os.Bundle;
import android.view.Menu;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ProgressBar;

import javax.inject.Inject;

import butterknife.BindView;
import butterknife.OnClick;

import vn.solvonix.core.common.observable.resource.Resource;
import vn.solvonix.doctor.DoctorApp;
import vn.solvonix.doctor.R;
import vn.solvonix.doctor.base.ToolbarFragment;
import vn.solvonix.doctor.di2.ViewModelFactory;
import vn.solvonix.doctor.feature.main.MainNavigator;

public class ChangePasswordFragment extends ToolbarFragment {

    @BindView(R.id.edit_old_password)
    EditText oldPasswordEdit;

    @BindView(R.id.edit_new_password)
    EditText newPasswordEdit;

    @BindView(R.id.edit_confirm_new_password)
    EditText confirmNewPasswordEdit;

    @BindView(R.id.progress_loading)
    ProgressBar loadingProgress;

    @BindView(R.id.button_change_password)
    Button changePasswordButton;

    @Inject
    ViewModelFactory viewModelFactory;

    @Inject
    MainNavigator navigator;

    private ChangePasswordViewModel viewModel;

    public static ChangePasswordFragment newInstance() {
        return new ChangePasswordFragment();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_change_password;
    }

    @Override
    public void setupViews() {
        setToolbarTitle(true, getString(R.string.title_change_password));
    }

    @Override
    public void onResume() {
        super.onResume();
        // setupViews runs on every resume, not only once, so the toolbar title and back arrow are
        // set again whenever the fragment returns to the foreground.
        setupViews();
    }

    @Override
    public void onAttach(Context context) {
        // Injection happens here, before onViewCreated, because initViewModel reads
        // viewModelFactory; the application object is cast to DoctorApp to reach its injector.
        super.onAttach(context);
        ((DoctorApp) context.getApplicationContext()).getInjector().inject(this);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);
    }

    @Override
    public void onPrepareOptionsMenu(Menu menu) {
        super.onPrepareOptionsMenu(menu);
        // Every item is removed each time the menu is prepared, so this screen shows no option
        // items even though onCreate enables the options menu.
        menu.clear();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // The view model has to exist before observeViewModel subscribes to its LiveData, so these
        // two calls keep this order.
        initViewModel();
        observeViewModel();
    }

    @OnClick(R.id.button_change_password)
    void changePassword() {
        // Text is read raw, without trimming, so spaces count toward the view model's emptiness
        // and length checks.
        final String oldPassword = oldPasswordEdit.getText().toString();
        final String newPassword = newPasswordEdit.getText().toString();
        final String confirmPassword = confirmNewPasswordEdit.getText().toString();
        viewModel.changePassword(oldPassword, newPassword, confirmPassword);
    }

    @OnClick(R.id.layout_form)
    void onLayoutClicked() {
        hideKeyboard();
    }

    private void initViewModel() {
        // Scoped to this fragment, so the same view model instance, and any request it is running,
        // survives configuration changes while the fragment lives.
        viewModel = ViewModelProviders.of(this, viewModelFactory)
                .get(ChangePasswordViewModel.class);
    }

    private void observeViewModel() {
        // The fragment is the lifecycle owner, so updates are delivered only while it is started.
        viewModel.getResult().observe(this, resource -> {
            handleResult(resource);
        });

        viewModel.getMessageId().observe(this, messageId -> showMessage(messageId));
    }

    protected void showMessage(Integer messageId) {
        showSnackbarRes(messageId);
    }

    private void handleResult(Resource<Boolean> resource) {
        // A null value is skipped; otherwise each status runs only its own branch.
        if (resource == null) {
            return;
        }

        switch (resource.status) {
            case LOADING:
                showLoading();
                break;

            case SUCCESS:
                hideLoading();
                // The server answers false when it refuses the current password.
                if (!Boolean.TRUE.equals(resource.data)) {
                    showSnackbarRes(R.string.msg_change_password_refused);
                    break;
                }
                // Reached only when data is exactly true; false or null keeps the form open with
                // the refused snackbar.
                showToastRes(R.string.msg_change_password_success);
                navigator.navigateBack(getActivity());
                break;

            case ERROR:
                hideLoading();
                // The user stays on the form with the entered text intact.
                showError(resource.error);
                break;
        }

    }

    /**
     * The button goes INVISIBLE rather than GONE, so it keeps its place in the layout while the
     * progress bar shows; the window-wide FLAG_NOT_TOUCHABLE blocks every touch until hideLoading
     * clears it.
     */
    private void showLoading() {
        loadingProgress.setVisibility(View.VISIBLE);
        changePasswordButton.setVisibility(View.INVISIBLE);

        // Disable all touches on the window while loading
        ((Activity) context).getWindow().setFlags(
                WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE,
                WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE
        );
    }

    /**
     * Runs on both SUCCESS and ERROR, so touches come back whichever way the request ends.
     */
    private void hideLoading() {
        loadingProgress.setVisibility(View.GONE);
        changePasswordButton.setVisibility(View.VISIBLE);

        // Re-enable touches on the window
        ((Activity) context).getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
    }
}
