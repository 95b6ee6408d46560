/*
 * Drives the auth screen end to end against the backend that AppTestSupport starts for each test.
 * Each test builds a fresh AuthActivity with launch(), waits in waitForForm for the splash to give
 * way to the form, then taps, types and pumps while the app talks to the backend. Results are read
 * from Robolectric's shadows: toasts, started intents drained by nextMain, and whether the
 * activity is finishing. The stored-session tests run signInToMain first, so the app's stored
 * session and the chat SDK's singleton state carry into the later launches of the same test.
 * chatConnectionLost and clearing qb_pref then remove parts of that state.
 */
package vn.solvonix.doctor.auth;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.quickblox.chat.QBChatService;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import vn.solvonix.doctor.AppTestSupport;
import vn.solvonix.doctor.R;
import vn.solvonix.doctor.feature.auth.AuthActivity;
import vn.solvonix.doctor.feature.main.MainActivity;

/** Launch routing, sign in, forgot password, terms and conditions, back in the auth screens. */
public class AuthJobsTest extends AppTestSupport {

    /**
     * setup() takes the activity through its lifecycle up to resumed and visible, so the launch
     * routing starts at once. The caller still has to pump for the app's background work.
     */
    private static AuthActivity launch() {
        return Robolectric.buildActivity(AuthActivity.class).setup().get();
    }

    /** Pumps until the splash has given way to the sign-in form. */
    private static void waitForForm(AuthActivity auth) {
        // The loop runs at most 60 rounds of about 100 ms, roughly six seconds. The asserts after
        // it make a splash that never hides fail the test instead of passing silently.
        for (int i = 0; i < 60 && auth.findViewById(R.id.layout_animation).getVisibility() != View.GONE; i++) {
            pump(100);
        }
        assertEquals(View.GONE, auth.findViewById(R.id.layout_animation).getVisibility());
        assertTrue(auth.findViewById(R.id.button_sign_in).isShown());
    }

    /**
     * Each call to getNextStartedActivity removes one intent from the shadow's queue, so intents
     * already taken by waitForStarted are not seen again. Null means no MainActivity intent was
     * among those left.
     */
    private static Intent nextMain(AuthActivity auth) {
        Intent next;
        while ((next = shadowOf(auth).getNextStartedActivity()) != null) {
            if (MainActivity.class.getName().equals(next.getComponent().getClassName())) {
                return next;
            }
        }
        return null;
    }

    /** A new process: the chat SDK connection is gone, the app's stored session is not. */
    private static void chatConnectionLost() {
        // Passes no callback; only the SDK's connection is dropped, and the app's stored session
        // and preferences stay in place.
        QBChatService.getInstance().logout(null);
    }

    @Test
    public void launchWithStoredSessionGoesToMain() {
        // Leaves a stored session behind for the two launches below.
        signInToMain();

        // Chat still connected (2000).
        AuthActivity again = launch();
        waitForStarted(again, MainActivity.class);
        // With a stored session the auth screen hands off to main and finishes instead of showing
        // the form.
        assertTrue(again.isFinishing());

        // Chat connection gone (2001): the stored chat user signs in again.
        chatConnectionLost();
        AuthActivity third = launch();
        waitForStarted(third, MainActivity.class);
        // The relaunch must reconnect chat by itself before MainActivity is started.
        assertTrue(QBChatService.getInstance().isLoggedIn());
    }

    @Test
    public void launchWithStoredSessionButNoChatUserShowsForm() {
        signInToMain();
        chatConnectionLost();
        // Clearing qb_pref removes the stored chat user, so the stored app session alone must not
        // route to main.
        RuntimeEnvironment.getApplication().getSharedPreferences("qb_pref", Context.MODE_PRIVATE).edit().clear().commit();

        AuthActivity auth = launch();
        waitForForm(auth);
        // The extra second gives a late hand-off time to appear, so nextMain's null is meaningful.
        pump(1000);
        assertNull(nextMain(auth));
        assertFalse(auth.isFinishing());
    }

    @Test
    public void signInOpensMainOnce() {
        AuthActivity auth = launch();
        waitForForm(auth);
        type(auth, R.id.edit_text_phone_number, PHONE);
        type(auth, R.id.edit_text_password, PASSWORD);
        auth.findViewById(R.id.button_sign_in).performClick();

        waitForStarted(auth, MainActivity.class);
        pump(1500);
        // waitForStarted already consumed the first MainActivity intent, so a second one here
        // would mean the sign-in fired twice.
        assertNull(nextMain(auth));
        assertTrue(auth.isFinishing());
        assertTrue(QBChatService.getInstance().isLoggedIn());
    }

    @Test
    public void emptyFieldShowsItsMessageAndSendsNothing() {
        AuthActivity auth = launch();
        waitForForm(auth);
        // Both fields are empty. The phone-number check comes first, so its toast is the one
        // shown.
        auth.findViewById(R.id.button_sign_in).performClick();
        pump(300);
        assertEquals(auth.getString(R.string.msg_username_empty), ShadowToast.getTextOfLatestToast());

        type(auth, R.id.edit_text_phone_number, PHONE);
        // Only the phone is filled now, so the password message becomes the latest toast.
        auth.findViewById(R.id.button_sign_in).performClick();
        pump(1000);
        assertEquals(auth.getString(R.string.msg_password_empty), ShadowToast.getTextOfLatestToast());
        assertTrue(auth.findViewById(R.id.button_sign_in).isShown());
        assertNull(nextMain(auth));
    }

    @Test
    public void wrongPasswordShowsSignInFailed() {
        AuthActivity auth = launch();
        waitForForm(auth);
        type(auth, R.id.edit_text_phone_number, PHONE);
        type(auth, R.id.edit_text_password, "not-the-password");
        auth.findViewById(R.id.button_sign_in).performClick();
        // This is a fixed wait rather than a poll, because the failure shows only as a toast, not
        // as a view.
        pump(2000);

        assertEquals(auth.getString(R.string.msg_sign_in_failed), ShadowToast.getTextOfLatestToast());
        assertTrue(auth.findViewById(R.id.button_sign_in).isShown());
        assertNull(nextMain(auth));
    }

    @Test
    public void forgotPasswordShowsAdminPhone() {
        AuthActivity auth = launch();
        waitForForm(auth);
        auth.findViewById(R.id.text_forgot_password).performClick();

        TextView phone = waitForView(auth, R.id.text_admin_phone_number);
        // The view appears before its text is filled in, so this polls up to five seconds for a
        // non-empty text.
        for (int i = 0; i < 50 && phone.getText().length() == 0; i++) {
            pump(100);
        }
        assertEquals("1900 6886", phone.getText().toString());
    }

    @Test
    public void termsAndConditionsShowsPageInWebView() {
        AuthActivity auth = launch();
        waitForForm(auth);
        auth.findViewById(R.id.text_terms_and_conditions).performClick();

        WebView web = waitForView(auth, R.id.web_terms_and_conditions);
        // The shadow WebView records the URL last passed to it, so this checks which page was
        // asked for.
        assertEquals("http://terms.example", shadowOf(web).getLastLoadedUrl());
    }

    @Test
    public void backReturnsToSignInThenCloses() {
        AuthActivity auth = launch();
        waitForForm(auth);
        auth.findViewById(R.id.text_forgot_password).performClick();
        waitForView(auth, R.id.text_admin_phone_number);

        // The first back leaves the forgot-password screen. Its view leaves the hierarchy entirely
        // (null, not just hidden), and the activity stays open.
        auth.onBackPressed();
        pump(500);
        assertTrue(auth.findViewById(R.id.button_sign_in).isShown());
        assertNull(auth.findViewById(R.id.text_admin_phone_number));
        assertFalse(auth.isFinishing());

        // With only the form left, the second back finishes the activity.
        auth.onBackPressed();
        pump(300);
        assertTrue(auth.isFinishing());
    }
}
