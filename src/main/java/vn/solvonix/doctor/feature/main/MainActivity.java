/*
 * In afterViewsBound the activity fills its dependencies, attaches the navigator and opens home,
 * builds the view model and wires the tab buttons. Sign-out loops through three parts: the
 * navigator calls onSignOut, which clears the SubscribeService flag and asks the view model to
 * sign out, and handleSignOutResult reacts to loading, completed or error by blocking touches,
 * moving to the sign-in screen, or showing the message. The navigator also reports back stack
 * changes, after which the current screen's toolbar is set up again.
 */
package vn.solvonix.doctor.feature.main;

import android.arch.lifecycle.ViewModelProviders;
import android.content.Context;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.WindowManager;

import com.quickblox.messages.services.SubscribeService;

import vn.solvonix.core.common.base.FragmentNavigator;
import vn.solvonix.core.common.observable.resource.Resource;
import vn.solvonix.core.common.util.KeyboardUtils;
import vn.solvonix.core.feature.call.CallService;
import vn.solvonix.doctor.DoctorApp;
import vn.solvonix.doctor.R;
import vn.solvonix.doctor.base.ToolbarActivity;
import vn.solvonix.doctor.base.ToolbarFragment;
import vn.solvonix.doctor.di2.ViewModelFactory;
import vn.solvonix.doctor.feature.auth.AuthActivity;

/**
 * Hosts the main screens in one container, with a tab row that opens each root screen (home
 * first), and finishes itself when the last back stack entry is popped.
 */
public class MainActivity extends ToolbarActivity implements FragmentNavigator.BackStackListener,
        MainNavigator.SignOutListener {

    /**
     * Assigned by MainActivityInjector during injectDependencies(); null before that.
     */
    MainNavigator navigator;

    /**
     * Set by MainActivityInjector like navigator; setupViewModel reads it, so it must be filled
     * first.
     */
    ViewModelFactory viewModelFactory;

    private MainViewModel mainViewModel;

    public static void start(Context context) {
        Intent intent = new Intent(context, MainActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_main_screen;
    }

    private void injectDependencies() {
        ((DoctorApp) getApplication()).getInjector().inject(this);
    }

    @Override
    protected void handleDataError(Throwable throwable) {
    }

    private void setupNavigator() {
        navigator.attach(getSupportFragmentManager());
        navigator.setBackStackListener(this);
        navigator.setSignOutListener(this);
        navigator.showHome();
    }

    private void setupViewModel() {
        // ViewModelProviders keeps the same MainViewModel across configuration changes, so a
        // sign-out already running keeps reporting to the new activity.
        mainViewModel = ViewModelProviders.of(this, viewModelFactory).get(MainViewModel.class);
    }

    private void setupViews() {
        // Each tab opens a root screen through the navigator, which replaces the back stack
        // instead of stacking on it.
        findViewById(R.id.text_tab_home).setOnClickListener(v -> navigator.showHome());
        findViewById(R.id.text_tab_message).setOnClickListener(v -> navigator.showMessages());
        findViewById(R.id.text_tab_contact).setOnClickListener(v -> navigator.showContacts());
        findViewById(R.id.text_tab_call_history).setOnClickListener(v -> navigator.showCallHistory());
        findViewById(R.id.text_tab_notification).setOnClickListener(v -> navigator.showNotifications());
        findViewById(R.id.text_tab_history).setOnClickListener(v -> navigator.showHistory());
    }

    private void setupObservers() {
        // Observing with this activity as owner stops updates once it is destroyed.
        mainViewModel.getSignOutResult().observe(this, this::handleSignOutResult);
    }

    /**
     * Order matters: injection fills navigator and viewModelFactory, the navigator is attached
     * before showHome() fills the container, and the view model needs the injected factory.
     */
    @Override
    public void afterViewsBound() {
        super.afterViewsBound();

        injectDependencies();
        setupNavigator();
        setupViewModel();
        setupViews();
        setupObservers();
    }

    /**
     * Once signed out, the call service logs out of chat (its command 2) and the sign-in screen
     * replaces this one.
     */
    private void handleSignOutResult(Resource<Void> resource) {
        // A null value carries no status and is ignored.
        if (resource == null) {
            return;
        }
        switch (resource.status) {
            case LOADING:
                // Touches are blocked while the sign-out runs so the user cannot act midway; the
                // completed and error branches both clear the flag.
                getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE,
                        WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                break;
            case COMPLETED:
                getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                stopCallService();
                // finish comes after starting the sign-in screen so back cannot return to this
                // signed-out screen.
                AuthActivity.start(this);
                finish();
                break;
            case ERROR:
                getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                // Only a non-null message is shown; an error without one just gives the touches
                // back.
                if (resource.error != null && resource.error.getMessage() != null) {
                    showToast(resource.error.getMessage());
                }
                break;
            default:
                break;
        }
    }

    private void stopCallService() {
        Intent intent = new Intent(this, CallService.class);
        intent.putExtra("command_for_service", 2);
        startService(intent);
    }

    @Override
    public void onSignOut() {
        // The subscribed flag is cleared before the view model's sign-out starts.
        SubscribeService.setSubscribed(this, false);
        mainViewModel.signOut();
    }

    @Override
    public void onBackPressed() {
        // Back keys are not touches, so they still arrive while touches are blocked; clearing the
        // flag here gives the window its touches back.
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
        // With a single entry left, popping it would empty the container, so the activity finishes
        // instead; otherwise the navigator's exit handles it.
        if (getSupportFragmentManager().getBackStackEntryCount() == 1) {
            finish();
        } else {
            navigator.exit(this);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the attach in setupNavigator.
        navigator.detach();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // The keyboard is hidden whenever the activity leaves the front.
        KeyboardUtils.hideKeyboard(this);
    }

    @Override
    public void onStackChanged() {
        // On each stack change the keyboard is hidden, and the new current fragment reapplies its
        // toolbar setup only if its view exists, since setupViews works on views.
        KeyboardUtils.hideKeyboard(this);
        Fragment fragment = navigator.getCurrentFragment();
        if (fragment instanceof ToolbarFragment && fragment.getView() != null) {
            ((ToolbarFragment) fragment).setupViews();
        }
    }
}
