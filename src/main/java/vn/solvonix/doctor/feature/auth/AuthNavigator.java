/*
 * Switches the auth screens inside R.id.layout_container. Sign-in replaces the current content,
 * while forgot-password and terms are pushed with navigate. Leaving for the main screen starts
 * MainActivity and closes the given activity.
 */
package vn.solvonix.doctor.feature.auth;

import android.app.Activity;

import vn.solvonix.core.common.base.FragmentNavigator;
import vn.solvonix.doctor.R;
import vn.solvonix.doctor.feature.auth.forgotpassword.ForgotPasswordFragment;
import vn.solvonix.doctor.feature.auth.signin.SignInFragment;
import vn.solvonix.doctor.feature.auth.termsandconditions.TermsAndConditionsFragment;
import vn.solvonix.doctor.feature.main.MainActivity;

public class AuthNavigator extends FragmentNavigator {

    AuthNavigator() {
    }

    @Override
    protected int getContainerId() {
        return R.id.layout_container;
    }

    public void navigateToMain(Activity activity) {
        MainActivity.start(activity);
        // Finishing removes the auth screen from the task, so pressing back on the main screen
        // does not return to it.
        activity.finish();
    }

    void showSignIn() {
        replace(SignInFragment.newInstance());
    }

    public void navigateToForgotPassword(){
        navigate(ForgotPasswordFragment.newInstance());
    }

    public void navigateToTerms(){
        navigate(TermsAndConditionsFragment.newInstance("http://terms.example"));
    }
}
