/*
 * Checks the doctor's profile screen, the change-password form and sign-out from the home screen.
 * Each test checks the UI, and then the backend's own state read directly over HTTP. post builds
 * an url-encoded request with an optional bearer token and returns the parsed answer envelope.
 * signInOnBackend and storedProfile use it, or the same reading steps, to get a fresh token and
 * the stored profile without going through the app. openProfile must run before any check of form
 * fields, because it waits for both the profile and the spinner lists to load. The sign-out test
 * also sends pushes through the QuickBlox SDK and checks that none of them reaches the device.
 */
package vn.solvonix.doctor.profile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.DatePickerDialog;
import android.app.NotificationManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.quickblox.auth.session.QBSessionManager;
import com.quickblox.chat.QBChatService;
import com.quickblox.core.helper.StringifyArrayList;
import com.quickblox.messages.QBPushNotifications;
import com.quickblox.messages.model.QBEvent;
import com.quickblox.users.QBUsers;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.Collections;
import java.util.HashMap;
import java.util.Scanner;

import vn.solvonix.core.feature.fcm.FcmPushListenerService;
import vn.solvonix.doctor.AppTestSupport;
import vn.solvonix.doctor.R;
import vn.solvonix.doctor.feature.auth.AuthActivity;
import vn.solvonix.doctor.feature.main.MainActivity;
import vn.solvonix.doctor.feature.main.profile.ProfileFragment;
import vn.solvonix.doctor.feature.main.profile.changepassword.ChangePasswordFragment;

/** View and edit the profile, change password, sign out. */
public class ProfileJobsTest extends AppTestSupport {

    /** From home, opens the profile and waits until the form is filled and the spinners listed. */
    private static Fragment openProfile(MainActivity main) {
        // The edit icon on the home screen opens the profile form.
        main.findViewById(R.id.image_edit_profile).performClick();
        EditText name = waitForView(main, R.id.edit_full_name);
        Spinner hospitals = main.findViewById(R.id.spinner_hospital);
        // The loop waits at most 50 rounds of pump(100). It stops once the name is filled in and
        // the hospital spinner has at least two entries, so both the profile and the lists have
        // arrived. On timeout it returns anyway, and the later assertions fail.
        for (int i = 0; i < 50 && (name.getText().length() == 0 || hospitals.getCount() < 2); i++) {
            pump(100);
        }
        return top(main);
    }

    private static Fragment top(MainActivity main) {
        // The fragment in layout_container is the screen on top. Tests use it to tell the profile,
        // change-password and home screens apart.
        return main.getSupportFragmentManager().findFragmentById(R.id.layout_container);
    }

    private static String text(MainActivity main, int id) {
        return ((TextView) main.findViewById(id)).getText().toString();
    }

    private static String selected(MainActivity main, int id) {
        // String.valueOf turns a missing selection into "null" instead of throwing.
        return String.valueOf(((Spinner) main.findViewById(id)).getSelectedItem());
    }

    /** Posts a form to the backend and returns its answer envelope. */
    private JsonObject post(String path, String token, String... fields) throws Exception {
        // The fields alternate name and value. For example, ("a","1","b","x y") gives "a=1&b=x+y",
        // because URLEncoder writes a space as +. An odd count throws at fields[i + 1].
        StringBuilder body = new StringBuilder();
        for (int i = 0; i < fields.length; i += 2) {
            body.append(i == 0 ? "" : "&").append(fields[i]).append('=').append(URLEncoder.encode(fields[i + 1], "UTF-8"));
        }
        HttpURLConnection http = (HttpURLConnection) new URL(server.url() + path).openConnection();
        // A null token sends no Authorization header. Sign-in is the only caller that needs this.
        if (token != null) {
            http.setRequestProperty("Authorization", "Bearer " + token);
        }
        // With no fields there is no body, and the connection stays a GET. Writing a body through
        // setDoOutput and getOutputStream makes HttpURLConnection send a POST.
        if (fields.length > 0) {
            http.setDoOutput(true);
            http.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
            try (OutputStream out = http.getOutputStream()) {
                out.write(body.toString().getBytes(StandardCharsets.UTF_8));
            }
        }
        // The "\\A" delimiter makes Scanner.next return the whole answer as one token. An empty
        // answer throws NoSuchElementException. getInputStream throws on an HTTP error status, so
        // only envelopes sent with a success status can be read here.
        try (InputStream in = http.getInputStream(); Scanner all = new Scanner(in, "UTF-8").useDelimiter("\\A")) {
            return JsonParser.parseString(all.next()).getAsJsonObject();
        }
    }

    /**
     * The whole envelope is returned, so tests can check its "code", such as 200 or 401, not just
     * its data.
     */
    private JsonObject signInOnBackend(String password) throws Exception {
        return post("api/doctor/v1/signin", null, "username", PHONE, "password", password,
                "client_id", "1", "client_secret", "x", "grant_type", "password");
    }

    /** The profile as the backend stores it, read with a fresh token of the doctor. */
    private JsonObject storedProfile() throws Exception {
        // The token sits at data.session.access_token in the sign-in envelope.
        String token = signInOnBackend(PASSWORD).getAsJsonObject("data").getAsJsonObject("session")
                .get("access_token").getAsString();
        HttpURLConnection http = (HttpURLConnection) new URL(server.url() + "api/doctor/v1/profile").openConnection();
        http.setRequestProperty("Authorization", "Bearer " + token);
        try (InputStream in = http.getInputStream(); Scanner all = new Scanner(in, "UTF-8").useDelimiter("\\A")) {
            // Only the envelope's "data" member, the profile itself, is returned.
            return JsonParser.parseString(all.next()).getAsJsonObject().getAsJsonObject("data");
        }
    }

    @Test
    public void viewProfileShowsFormAndLists() {
        MainActivity main = signInToMain();
        // openProfile hands back the top fragment, which must be the profile screen.
        assertTrue(openProfile(main) instanceof ProfileFragment);

        assertEquals("Nguyễn Văn An", text(main, R.id.edit_full_name));
        assertEquals("Trưởng khoa Nội", text(main, R.id.edit_department));
        assertEquals("12/05/1980", text(main, R.id.edit_dob));
        assertEquals("an.nguyen@example.com", text(main, R.id.edit_mail));
        // The hospital spinner lists five hospitals.
        assertEquals(5, ((Spinner) main.findViewById(R.id.spinner_hospital)).getCount());
        assertEquals("Bệnh viện Bạch Mai", selected(main, R.id.spinner_hospital));
        assertEquals("Thạc sĩ", selected(main, R.id.spinner_level));
        assertEquals("Nội khoa", selected(main, R.id.spinner_specialty));
        assertEquals("Tim mạch", selected(main, R.id.spinner_specialty_2));
        assertEquals("15", selected(main, R.id.spinner_year_experience));
    }

    @Test
    public void editAndSaveUpdatesHomeAndBackend() throws Exception {
        MainActivity main = signInToMain();
        openProfile(main);
        type(main, R.id.edit_full_name, "Nguyễn Văn Bình");
        type(main, R.id.edit_department, "Khoa Tim mạch");
        ((Spinner) main.findViewById(R.id.spinner_hospital)).setSelection(3);
        // Tapping the birth-date field opens a DatePickerDialog instead of a keyboard.
        main.findViewById(R.id.edit_dob).performClick();
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // DatePicker months start at 0, so (1981, 0, 2) is 2 January 1981. The form shows it as
        // "02/01/1981" and the backend stores "1981-01-02".
        picker.updateDate(1981, 0, 2);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        pump(300);
        assertEquals("02/01/1981", text(main, R.id.edit_dob));
        shadowOf(main).clickMenuItem(R.id.item_save);
        pump(2500);

        assertEquals(main.getString(R.string.msg_update_profile_success), ShadowToast.getTextOfLatestToast());
        // Going back leaves the form for home, whose summary must show the saved values.
        main.onBackPressed();
        pump(1000);
        // endsWith is used because the home name text may carry text in front of the name.
        assertTrue(text(main, R.id.text_full_name).endsWith("Nguyễn Văn Bình"));
        assertEquals("Khoa Tim mạch", text(main, R.id.text_department));
        assertEquals("Bệnh viện Việt Đức", text(main, R.id.text_hospital));

        JsonObject stored = storedProfile();
        assertEquals("Nguyễn Văn Bình", stored.get("name").getAsString());
        assertEquals("Khoa Tim mạch", stored.get("position").getAsString());
        // The address was not edited, and saving keeps it as stored.
        assertEquals("12 Trần Hưng Đạo, Hoàn Kiếm, Hà Nội", stored.get("address").getAsString());
        assertEquals("1981-01-02", stored.get("birthday").getAsString());
        assertEquals(3, stored.getAsJsonObject("hospital").get("id").getAsInt());
        // The chat user's full name, fetched by the signed-in chat user's id, must equal the name
        // home shows, so saving also renames the chat account.
        assertEquals(text(main, R.id.text_full_name),
                QBUsers.getUser(QBChatService.getInstance().getUser().getId()).perform().getFullName());
    }

    @Test
    public void invalidFieldShowsItsMessageAndSendsNothing() throws Exception {
        MainActivity main = signInToMain();
        openProfile(main);
        // An empty name is refused on the device with its own message.
        type(main, R.id.edit_full_name, "");
        shadowOf(main).clickMenuItem(R.id.item_save);
        pump(1000);
        assertEquals(main.getString(R.string.msg_profile_full_name_empty), ShadowToast.getTextOfLatestToast());

        // With the name valid again, the bad email gives the next message. Only the latest toast
        // is checked.
        type(main, R.id.edit_full_name, "Nguyễn Văn Bình");
        type(main, R.id.edit_mail, "not-an-email");
        shadowOf(main).clickMenuItem(R.id.item_save);
        pump(1000);
        assertEquals(main.getString(R.string.msg_profile_email_invalid), ShadowToast.getTextOfLatestToast());

        // The backend still holds the first name and email, so neither refused save reached it.
        JsonObject stored = storedProfile();
        assertEquals("Nguyễn Văn An", stored.get("name").getAsString());
        assertEquals("an.nguyen@example.com", stored.get("email").getAsString());
    }

    @Test
    public void changePassword() throws Exception {
        MainActivity main = signInToMain();
        openProfile(main);
        // The profile screen's button opens the change-password form.
        main.findViewById(R.id.button_change_password).performClick();
        waitForView(main, R.id.edit_old_password);
        assertTrue(top(main) instanceof ChangePasswordFragment);
        // The form's own button shares the id button_change_password with the profile's button.
        // Clicks therefore go through the form's view, not main.findViewById.
        View form = top(main).getView();

        type(main, R.id.edit_old_password, PASSWORD);
        // "short" is below the minimum length, so the form refuses it before sending anything.
        type(main, R.id.edit_new_password, "short");
        type(main, R.id.edit_confirm_new_password, "short");
        form.findViewById(R.id.button_change_password).performClick();
        pump(500);
        assertEquals(main.getString(R.string.msg_password_at_least_character), ShadowToast.getTextOfLatestToast());

        type(main, R.id.edit_new_password, "newpassword1");
        // The new password and its confirmation differ, so the form refuses with the mismatch
        // message.
        type(main, R.id.edit_confirm_new_password, "newpassword2");
        form.findViewById(R.id.button_change_password).performClick();
        pump(500);
        assertEquals(main.getString(R.string.msg_confirm_password_not_match), ShadowToast.getTextOfLatestToast());

        // The local checks pass now, but the old password is wrong. The backend's refusal message
        // is shown verbatim as the toast.
        type(main, R.id.edit_old_password, "not-the-old-one");
        type(main, R.id.edit_confirm_new_password, "newpassword1");
        form.findViewById(R.id.button_change_password).performClick();
        pump(2000);
        assertEquals("Old password is incorrect", ShadowToast.getTextOfLatestToast());
        assertTrue(top(main) instanceof ChangePasswordFragment);
        // The refused change left the old password working on the backend.
        assertEquals(200, signInOnBackend(PASSWORD).get("code").getAsInt());

        type(main, R.id.edit_old_password, PASSWORD);
        form.findViewById(R.id.button_change_password).performClick();
        pump(2500);
        assertEquals(main.getString(R.string.msg_change_password_success), ShadowToast.getTextOfLatestToast());
        // A successful change closes the form and returns to the profile screen.
        assertTrue(top(main) instanceof ProfileFragment);
        assertEquals(200, signInOnBackend("newpassword1").get("code").getAsInt());
        // After the change the old password is refused with code 401.
        assertEquals(401, signInOnBackend(PASSWORD).get("code").getAsInt());
    }

    @Test
    public void signOutReturnsToSignInForm() throws Exception {
        MainActivity main = signInToMain();
        assertTrue(QBChatService.getInstance().isLoggedIn());
        // The doctor's chat user id is kept so that pushes can be addressed to it after sign-out.
        int doctor = QBChatService.getInstance().getUser().getId();
        openProfile(main);
        main.findViewById(R.id.button_sign_out).performClick();

        waitForStarted(main, AuthActivity.class);
        assertTrue(main.isFinishing());
        Intent service;
        // The loop scans started services until it finds one with command_for_service 2. It stops
        // at null once the queue is empty, and the assertion below then fails.
        do {
            service = shadowOf(main).getNextStartedService();
        } while (service != null && service.getIntExtra("command_for_service", 0) != 2);
        assertTrue("call service told to log out", service != null);
        assertFalse(QBChatService.getInstance().isLoggedIn());
        // Sign-out also clears the QuickBlox session parameters.
        assertNull(QBSessionManager.getInstance().getSessionParameters());

        // The device no longer gets the doctor's pushes: a chat push and a call push post and
        // start nothing.
        ServiceController<FcmPushListenerService> listener = Robolectric.buildService(FcmPushListenerService.class).create();
        // The queue is drained so that only services started by the pushes are counted below.
        while (shadowOf(main.getApplication()).getNextStartedService() != null) {
            // only what the pushes start counts
        }
        // Two pushes are sent: the first has dialog_id and sender, like a chat push, and the null
        // one carries only the message, like a call push.
        for (String dialog : new String[] {"dialog-1001", null}) {
            HashMap<String, Object> data = new HashMap<>();
            data.put("message", "Bác sĩ ơi");
            if (dialog != null) {
                data.put("dialog_id", dialog);
                data.put("sender", "1001");
            }
            QBEvent push = new QBEvent();
            push.setMessage(data);
            // The event is addressed only to the signed-out doctor's chat user id.
            push.setUserIds(new StringifyArrayList<>(Collections.singletonList(doctor)));
            // These pushes go out through the SDK's createEvent, not through the listener's
            // deliver.
            QBPushNotifications.createEvent(push).perform();
        }
        pump(500);
        listener.destroy();
        // No notification was posted and no service was started, so neither push reached the
        // device.
        assertTrue(shadowOf((NotificationManager) main.getSystemService(Context.NOTIFICATION_SERVICE))
                .getAllNotifications().isEmpty());
        assertNull(shadowOf(main.getApplication()).getNextStartedService());

        // A fresh sign-in screen shows whether any saved session would skip the form.
        AuthActivity again = Robolectric.buildActivity(AuthActivity.class).setup().get();
        // The loop waits up to 60 × 100 for the opening animation layout to go away.
        for (int i = 0; i < 60 && again.findViewById(R.id.layout_animation).getVisibility() != View.GONE; i++) {
            pump(100);
        }
        assertTrue(again.findViewById(R.id.button_sign_in).isShown());
        assertEquals(View.GONE, again.findViewById(R.id.layout_animation).getVisibility());
        // No other activity was started, so the app did not sign itself back in.
        assertNull(shadowOf(again).getNextStartedActivity());
    }
}
