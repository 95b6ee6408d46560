package vn.solvonix.doctor;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.LooperMode;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import backend.BackendServer;
import vn.solvonix.doctor.feature.auth.AuthActivity;
import vn.solvonix.doctor.feature.main.MainActivity;

/**
 * Base of the app's tests: a fresh backend stand-in on a free localhost port for each test, the
 * app pointed at it through its backend.url setting, and helpers that let the main looper and the
 * app's background threads run as a person waiting on a screen would.
 */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public abstract class AppTestSupport {
    /**
     * Credentials of the seeded doctor, used by signInToMain and the auth tests.
     */
    public static final String PHONE = "0912345678";
    public static final String PASSWORD = "doctor2026";

    protected BackendServer server;

    @Before
    public void startBackend() {
        // Port 0 asks for any free port; url() then reports the one chosen.
        server = BackendServer.start(0);
        // Set before any activity is built, so the app reaches this test's server.
        System.setProperty("backend.url", server.url());
    }

    @After
    public void stopBackend() {
        // Runs what the screens left posted, such as ButterKnife's re-enabling of clicks after a
        // tap, which the next test's taps depend on.
        shadowOf(Looper.getMainLooper()).idle();
        server.stop();
    }

    /** Lets the main looper run for the given time, with real time passing for background work. */
    public static void pump(long millis) {
        // The do-while runs at least one round, even for 0 ms.
        long end = System.currentTimeMillis() + millis;
        do {
            // In PAUSED looper mode nothing posted to the main looper runs until idled; each round
            // advances its clock 100 ms per 20 ms of real sleep, so it runs ahead of real time.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                // Restores the interrupt flag; the loop still runs until the deadline.
                Thread.currentThread().interrupt();
            }
        } while (System.currentTimeMillis() < end);
    }

    /** Pumps until the view with that id is shown in the activity, or fails after ten seconds. */
    public static <T extends View> T waitForView(Activity activity, int id) {
        // 100 rounds of pump(100), at least ten seconds.
        for (int i = 0; i < 100; i++) {
            View view = activity.findViewById(id);
            // isShown also needs every ancestor visible, so a view inside a hidden layout keeps
            // this waiting.
            if (view != null && view.isShown()) {
                return (T) view;
            }
            pump(100);
        }
        throw new AssertionError("not shown: " + activity.getResources().getResourceEntryName(id));
    }

    /** Pumps until the view with that id is gone from the screen, or fails after ten seconds. */
    public static void waitForGone(Activity activity, int id) {
        for (int i = 0; i < 100; i++) {
            View view = activity.findViewById(id);
            // A missing view counts as gone, as does a hidden one.
            if (view == null || !view.isShown()) {
                return;
            }
            pump(100);
        }
        throw new AssertionError("still shown: " + activity.getResources().getResourceEntryName(id));
    }

    /** Pumps until the activity has started one of the given class, and returns its intent. */
    public static Intent waitForStarted(Activity activity, Class<? extends Activity> type) {
        // Each round drains every started intent, so intents of other classes are consumed and
        // lost to later checks.
        for (int i = 0; i < 150; i++) {
            Intent next;
            while ((next = shadowOf(activity).getNextStartedActivity()) != null) {
                if (type.getName().equals(next.getComponent().getClassName())) {
                    return next;
                }
            }
            pump(100);
        }
        throw new AssertionError("not started: " + type.getSimpleName());
    }

    /** Every text shown in the view tree, in order. */
    public static List<String> texts(View root) {
        List<String> out = new ArrayList<>();
        collect(root, out);
        return out;
    }

    private static void collect(View view, List<String> out) {
        // A hidden or gone view drops its whole subtree; the walk is depth-first in child order.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        // EditText and Button extend TextView, so their texts are collected too; empty texts are
        // skipped.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            out.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collect(group.getChildAt(i), out);
            }
        }
    }

    /**
     * Sets the text directly with no focus or key events; a missing id or a view that is not an
     * EditText throws.
     */
    public static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    /** Launches the app, signs in as the seeded doctor and opens the main screen it hands off to. */
    public static MainActivity signInToMain() {
        AuthActivity auth = Robolectric.buildActivity(AuthActivity.class).setup().get();
        waitForView(auth, R.id.button_sign_in);
        type(auth, R.id.edit_text_phone_number, PHONE);
        type(auth, R.id.edit_text_password, PASSWORD);
        auth.findViewById(R.id.button_sign_in).performClick();
        // Robolectric does not start the next activity itself, so main is built from the captured
        // intent.
        Intent main = waitForStarted(auth, MainActivity.class);
        MainActivity activity = Robolectric.buildActivity(MainActivity.class, main).setup().get();
        // Lets the main screen's startup work settle before the caller inspects it.
        pump(1500);
        assertNotNull(activity);
        return activity;
    }
}
