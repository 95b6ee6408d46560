/*
 * Shares the activity-scoped AuthViewModel, subscribes to its admin phone resource and then asks
 * it to fetch. The screen switches between a progress spinner and the phone text as the resource
 * moves from LOADING to SUCCESS or ERROR. Dependencies are injected in onAttach, before
 * onViewCreated reads viewModelFactory. onViewCreated obtains the view model, subscribes, and only
 * then starts the fetch.
 */
package vn.solvonix.doctor.feature.auth.forgotpassword;

import android.arch.lifecycle.ViewModelProviders;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;

import vn.solvonix.core.common.observable.resource.Resource;
import vn.solvonix.doctor.DoctorApp;
import vn.solvonix.doctor.R;
import vn.solvonix.doctor.base.ToolbarFragment;
import vn.solvonix.doctor.di2.ViewModelFactory;
import vn.solvonix.doctor.feature.auth.AuthNavigator;
import vn.solvonix.doctor.feature.auth.AuthViewModel;

/**
 * Screen that loads the admin phone and shows it in the admin phone number text, with a spinner
 * while the request runs.
 */
public class ForgotPasswordFragment extends ToolbarFragment {

    @BindView(R.id.text_admin_phone_number)
    TextView adminPhoneNumberText;

    @BindView(R.id.progress_loading)
    ProgressBar loadingProgress;

    AuthNavigator navigator;

    ViewModelFactory viewModelFactory;

    private AuthViewModel viewModel;

    /**
     * Maps each resource state to the views. LOADING swaps the text for the spinner, while SUCCESS
     * and ERROR both bring the text back. Only SUCCESS writes resource.data into it, and ERROR
     * leaves the previous text in place. A null emission or any other status changes nothing.
     */
    private void showAdminPhone(Resource<String> resource) {
        if (resource == null) {
            return;
        }

        switch (resource.status) {
            case LOADING:
                showLoading();
                break;

            case SUCCESS:
                hideLoading();
                adminPhoneNumberText.setText(resource.data);
                break;

            case ERROR:
                hideLoading();
                showError(resource.error);
                break;

            default:
                break;
        }
    }

    public static ForgotPasswordFragment newInstance() {
        return new ForgotPasswordFragment();
    }

    private void setupViewModel() {
        if (getActivity() == null) {
            return;
        }

        // Scoping to the activity instead of the fragment gives other fragments of the same
        // activity that make this call the same AuthViewModel instance. With no activity, the
        // field stays null.
        viewModel = ViewModelProviders.of(getActivity(), viewModelFactory).get(AuthViewModel.class);
    }

    private void observeViewModel() {
        // Must run after setupViewModel, because it dereferences viewModel.
        viewModel.getAdminPhone().observe(this, this::showAdminPhone);
    }

    private void showLoading() {
        loadingProgress.setVisibility(View.VISIBLE);
        // The text is GONE rather than INVISIBLE while loading, so the spinner and the phone
        // number never share the screen.
        adminPhoneNumberText.setVisibility(View.GONE);
    }

    private void hideLoading() {
        loadingProgress.setVisibility(View.GONE);
        adminPhoneNumberText.setVisibility(View.VISIBLE);
    }

    @Override
    public void onAttach(Context context) {
        // The application context must be a DoctorApp or this cast throws. Injection here precedes
        // onViewCreated, which needs viewModelFactory.
        super.onAttach(context);
        ((DoctorApp) context.getApplicationContext()).getInjector().inject(this);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        setupViewModel();
        observeViewModel();

        // Fetched after observing, so the loading state reaches showAdminPhone.
        viewModel.fetchAdminPhone();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_forgot_password;
    }

    @Override
    public void setupViews() {
        setToolbarTitle(true, "");
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reapplies the toolbar setup each time the screen returns to the foreground, not only
        // once on creation.
        setupViews();
    }
}
