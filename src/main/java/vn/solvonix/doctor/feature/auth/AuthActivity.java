/*
 * Hosts the sign-in flow. After its views are bound it has its navigator and view-model factory
 * injected, attaches the navigator to its fragment manager, shows the sign-in screen and then
 * obtains the AuthViewModel. It listens to back-stack changes so it can hide the keyboard and
 * refresh the toolbar of the new top fragment, and it detaches the navigator when destroyed.
 */
package vn.solvonix.doctor.feature.auth;

import android.arch.lifecycle.ViewModelProviders;
import android.content.Context;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v7.widget.Toolbar;
import android.view.WindowManager;

import vn.solvonix.core.common.base.FragmentNavigator;
import vn.solvonix.core.common.util.KeyboardUtils;
import vn.solvonix.doctor.DoctorApp;
import vn.solvonix.doctor.R;
import vn.solvonix.doctor.base.ToolbarActivity;
import vn.solvonix.doctor.base.ToolbarFragment;
import vn.solvonix.doctor.di2.ViewModelFactory;

public class AuthActivity extends ToolbarActivity implements FragmentNavigator.BackStackListener {


    /**
     * Package-private so AuthActivity_MembersInjector can assign it, like viewModelFactory below;
     * both stay null until injectDependencies runs.
     */
    AuthNavigator navigator;

    ViewModelFactory viewModelFactory;

    private AuthViewModel authViewModel;

    public static void start(Context context) {
        Intent intent = new Intent(context, AuthActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_auth;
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
        navigator.showSignIn();
    }

    private void setupViewModel() {
        authViewModel = ViewModelProviders.of(this, viewModelFactory).get(AuthViewModel.class);
    }

    private void setupViews() {

    }

    private void setupObservers() {

    }

    @Override
    public void afterViewsBound() {
        super.afterViewsBound();

        // Injection must come first: setupNavigator and setupViewModel dereference the injected
        // fields and would throw NullPointerException if called before it.
        injectDependencies();
        setupNavigator();
        setupViewModel();
        setupViews();
        setupObservers();
    }

    @Override
    protected void setupToolbar(Toolbar toolbar) {
        super.setupToolbar(toolbar);
        toolbar.setBackground(null);
    }

    @Override
    public void onBackPressed() {
        // Clears the not-touchable window flag so the window accepts touches again before the
        // activity is left or the back stack is popped.
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
        // With a single back-stack entry the activity closes; deeper stacks are unwound by the
        // navigator.
        if (getSupportFragmentManager().getBackStackEntryCount() == 1) {
            finish();
        } else {
            navigator.exit(this);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        navigator.detach();
    }


    @Override
    protected void onPause() {
        super.onPause();
        KeyboardUtils.hideKeyboard(this);
    }

    @Override
    public void onStackChanged() {
        navigator.isRoot();

        KeyboardUtils.hideKeyboard(this);
        Fragment fragment = navigator.getCurrentFragment();
        if (fragment instanceof ToolbarFragment) {
            ToolbarFragment toolbarFragment = (ToolbarFragment) fragment;
            // Re-runs the top fragment's view setup so the shared toolbar matches the fragment now
            // shown.
            toolbarFragment.setupViews();
        }
    }


}
