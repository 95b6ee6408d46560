/*
 * Sign-in screen that first tries to restore a saved session and otherwise lets the user sign in
 * with phone number and password. It shares the activity-scoped AuthViewModel and reacts to four
 * of its streams: login progress, session state, numeric status codes and validation message ids.
 * A successful login only triggers syncWithServer, and further progress arrives as status codes.
 * Those codes cause another sync, the fade-out of the animated cover layout, or the final step of
 * starting the call service and navigating to the main screen.
 */
package vn.solvonix.doctor.feature.auth.signin;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.app.Activity;
import android.arch.lifecycle.ViewModelProviders;
import android.content.Context;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.quickblox.messages.services.SubscribeService;
import com.quickblox.users.model.QBUser;

import vn.solvonix.core.common.observable.resource.Resource;
import vn.solvonix.core.common.observable.result.Result;
import vn.solvonix.core.feature.call.CallService;
import vn.solvonix.doctor.DoctorApp;
import vn.solvonix.doctor.R;
import vn.solvonix.doctor.base.ToolbarFragment;
import vn.solvonix.doctor.di2.ViewModelFactory;
import vn.solvonix.doctor.feature.auth.AuthNavigator;
import vn.solvonix.doctor.feature.auth.AuthViewModel;

public class SignInFragment extends ToolbarFragment {

    @BindView(R.id.layout_animation)
    ViewGroup animationLayout;

    @BindView(R.id.text_app_name)
    TextView appNameText;

    @BindView(R.id.edit_text_phone_number)
    EditText phoneNumberEditText;

    @BindView(R.id.edit_text_password)
    EditText passwordEditText;

    @BindView(R.id.button_sign_in)
    Button signInButton;

    @BindView(R.id.progress_loading)
    ProgressBar loadingProgress;

    @BindView(R.id.text_terms_and_conditions)
    TextView termAndConditionsText;

    @BindView(R.id.progress_loading_splash)
    ProgressBar loadingSplashProgress;

    AuthNavigator navigator;

    ViewModelFactory viewModelFactory;

    private AuthViewModel viewModel;

    /**
     * SUCCESS does not navigate; it starts syncWithServer, and the rest of the flow continues in
     * handleServiceEvent. Only ERROR hides the spinner and lifts the touch block, passing the
     * sign-in failure text together with the error to handleError.
     */
    private void handleLoginResult(Resource<Boolean> resource) {
        if (resource == null) {
            return;
        }

        switch (resource.status) {
            case LOADING:
                showLoading();
                break;

            case SUCCESS:
                viewModel.syncWithServer();
                break;

            case ERROR:
                hideLoading();
                handleError(getString(R.string.msg_sign_in_failed), resource.error);
                break;

            default:
                break;
        }
    }

    /**
     * Only codes 2000, 2002 and 2003 are acted on; a null result or any other code is ignored.
     */
    private void handleServiceEvent(Result result) {
        if (result == null) {
            return;
        }

        switch (result.code) {
            case 2000:
                // Code 2000 starts the same server sync that a successful login does.
                viewModel.syncWithServer();
                break;

            case 2002:
                scheduleFadeOut();
                break;

            // Code 2003 ends the flow. It starts the call service for the view model's current
            // user, marks the subscription as set and moves to the main screen. The cast requires
            // the fragment's context to be an Activity.
            case 2003:
                startCallService();
                SubscribeService.setSubscribed(getContext(), true);
                navigator.navigateToMain((Activity) context);
                break;

            default:
                break;
        }
    }

    /**
     * Validation errors arrive as string resource ids and are shown in a snackbar.
     */
    protected void showMessage(Integer msgId) {
        showSnackbarRes(msgId);
    }

    public static SignInFragment newInstance() {
        return new SignInFragment();
    }

    private void setupViewModel() {
        if (getActivity() == null) {
            return;
        }

        viewModel = ViewModelProviders.of(getActivity(), viewModelFactory).get(AuthViewModel.class);
    }

    /**
     * Must run after setupViewModel, because every subscription dereferences viewModel.
     */
    private void observeViewModel() {
        viewModel.getLoginSuccess().observe(this, this::handleLoginResult);
        viewModel.getSessionState().observe(this, this::handleCheckResult);
        viewModel.getStatusCode().observe(this, this::handleServiceEvent);
        viewModel.getValidationError().observe(this, this::showMessage);
    }

    private void setupTermsText() {
        // The terms string is parsed as HTML, so markup in the resource renders as styled text.
        termAndConditionsText.setText(Html.fromHtml(getString(R.string.text_terms_and_conditions)));
    }

    private void hideSplashDelayed() {
        // After 2000 ms, hideSplash shows the splash spinner if the cover layout is still visible.
        // The spinner therefore appears only when the session check takes that long.
        loadingSplashProgress.postDelayed(this::hideSplash, 2000);
    }

    private void scheduleFadeOut() {
        // Waits 800 ms and then fades for another 800 ms, so the cover is gone about 1.6 s after
        // this call.
        animationLayout.postDelayed(this::fadeOutLayout, 800);
    }

    private void fadeOutLayout() {
        // The delayed callback may run after the view fields have been cleared; in that case it
        // does nothing.
        if (animationLayout == null) {
            return;
        }

        animationLayout.animate()
                .alpha(0)
                .setDuration(800)
                .setListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        hideAnimationLayout();
                    }
                });
    }

    private void cancelAnimation() {
        animationLayout.clearAnimation();
        // Stops both a view animation and the property animation started by fadeOutLayout before
        // the view is torn down.
        animationLayout.animate().cancel();
    }

    private void showLoading() {
        loadingProgress.setVisibility(View.VISIBLE);
        // INVISIBLE keeps the button's space so the form does not shift. The window flag then
        // blocks touches across the activity until hideLoading clears it.
        signInButton.setVisibility(View.INVISIBLE);
        ((Activity) context).getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE, WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
    }

    private void hideLoading() {
        loadingProgress.setVisibility(View.GONE);
        signInButton.setVisibility(View.VISIBLE);
        ((Activity) context).getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
    }

    private void hideAnimationLayout() {
        if (animationLayout == null) {
            return;
        }
        animationLayout.setVisibility(View.GONE);
    }

    private void startCallService() {
        QBUser user = viewModel.getCurrentUser();
        CallService.start(context, user);
    }

    private void hideSplash() {
        if (loadingSplashProgress == null) {
            return;
        }

        // Shows the spinner only while the cover is still on screen; once the fade has set it
        // GONE, nothing changes.
        if (animationLayout != null && animationLayout.getVisibility() != View.GONE) {
            loadingSplashProgress.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Handles the session state stream. SUCCESS with true continues with checkSession, and SUCCESS
     * with false or null data fades the cover out to reveal the form. ERROR fades it out too and
     * shows the error. Other states are ignored.
     */
    private void handleCheckResult(Resource<Boolean> resource) {
        if (resource == null) {
            return;
        }

        switch (resource.status) {
            case SUCCESS:
                // A null Boolean counts as false, which also avoids unboxing null.
                final boolean isValid = resource.data != null && resource.data;
                if (isValid) {
                    viewModel.checkSession();
                } else {
                    scheduleFadeOut();
                }
                break;

            case ERROR:
                scheduleFadeOut();
                showError(resource.error);
                break;

            default:
                break;
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        ((DoctorApp) context.getApplicationContext()).getInjector().inject(this);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // setupViewModel assigns viewModel, which both observeViewModel and restoreSession
        // dereference, so it must come first. restoreSession is called only after the
        // subscriptions exist.
        setupViewModel();
        observeViewModel();
        setupTermsText();

        hideSplashDelayed();
        viewModel.restoreSession();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_sign_in;
    }

    @OnClick
    void forgotPassword() {
        navigator.navigateToForgotPassword();
    }

    @Override
    public void setupViews() {
        setToolbarTitle(false, "");
    }

    @Override
    public void onDestroyView() {
        cancelAnimation();
        super.onDestroyView();
    }

    @OnClick
    void onLayoutClicked() {
        hideKeyboard();
    }

    @OnClick
    void showTermsAndConditions() {
        navigator.navigateToTerms();
    }

    @OnClick
    void signIn() {
        // With a valid session, pressing sign in only reruns checkSession and ignores the typed
        // credentials.
        if (viewModel.isSessionValid()) {
            viewModel.checkSession();
            return;
        }

        hideKeyboard();

        // Both fields are passed as typed, with no trimming or emptiness check here. Validation
        // messages, if any, arrive through getValidationError.
        String phoneNumber = phoneNumberEditText.getText().toString();
        String password = passwordEditText.getText().toString();

        viewModel.signIn(phoneNumber, password);
    }

    @Override
    public void onResume() {
        super.onResume();
        setupViews();
    }
}
