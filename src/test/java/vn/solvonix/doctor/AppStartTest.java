/*
 * Robolectric test: it resolves the package's launch intent, builds and sets up the activity that
 * intent names, then waits for the sign-in button, for the animation layout to disappear, and for
 * both input fields to be enabled.
 */
package vn.solvonix.doctor;

import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/** The start: DoctorApp comes up and the manifest's launcher shows the sign-in form. */
public class AppStartTest extends AppTestSupport {

    @Test
    public void launcherShowsSignInForm() throws Exception {
        assertTrue(RuntimeEnvironment.getApplication() instanceof DoctorApp);
        // The launcher class is read from the manifest rather than named here, so the test follows
        // whichever activity the manifest declares.
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        Activity activity = Robolectric.buildActivity(
                (Class<? extends Activity>) Class.forName(launch.getComponent().getClassName()), launch).setup().get();

        waitForView(activity, R.id.button_sign_in);
        waitForGone(activity, R.id.layout_animation);
        assertTrue(waitForView(activity, R.id.edit_text_phone_number).isEnabled());
        assertTrue(waitForView(activity, R.id.edit_text_password).isEnabled());
    }
}
