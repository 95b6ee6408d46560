/*
 * Exercises the call flows between the signed-in doctor and far sides living in the same process.
 * A Far is a second QBRTCClient keyed by a user id; it records what it hears into a list and keeps
 * the last session offered to it. Tests sign in through signInWithCalls, which also runs the
 * CallService the sign-in started. They then open either the call screen the main screen requested
 * for a result (openCallScreen) or the one an incoming call started on the application
 * (incomingCallScreen). Assertions read views, toasts, the media player shadows gathered in
 * players, and the backend's call-history record fetched through api with the doctor's token.
 * closeCalls destroys every client and restores the answer interval after each test.
 */
package vn.solvonix.doctor.call;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.media.AudioManager;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.quickblox.chat.QBChatService;
import com.quickblox.videochat.webrtc.QBRTCClient;
import com.quickblox.videochat.webrtc.QBRTCSession;
import com.quickblox.videochat.webrtc.QBRTCTypes;
import com.quickblox.videochat.webrtc.callbacks.QBRTCClientSessionCallbacksImpl;
import com.quickblox.videochat.webrtc.QBRTCConfig;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicReference;

import vn.solvonix.core.feature.call.CallActivity;
import vn.solvonix.core.feature.call.CallService;
import vn.solvonix.doctor.AppTestSupport;
import vn.solvonix.doctor.R;
import vn.solvonix.doctor.feature.main.MainActivity;

/**
 * The call jobs: placing a call from a contact, from call history and from the patient
 * screen; receiving a call and answering, declining or letting it ring out; the in-call controls,
 * hang-up and the call's record on the backend. The far side of each call is another chat user of
 * the video stand-in in this process (QBRTCClient.getInstance(context, userId)).
 */
public class CallJobsTest extends AppTestSupport {
    /**
     * The name carried in the user info of calls the doctor's side places; the far-side assertions
     * compare against it.
     */
    private static final String DOCTOR_NAME = "Nguyễn Văn An";

    /**
     * Each Far adds itself here in its constructor, so closeCalls can destroy its client.
     */
    private final List<Far> farSides = new ArrayList<>();
    private Application app;
    /**
     * The create listener set in grantCallPermissions adds one entry here for each MediaPlayer the
     * app makes during the test. isPlaying scans the list.
     */
    private final List<ShadowMediaPlayer> players = new ArrayList<>();
    /**
     * openCallScreen stores the controller here, so a test can drive that exact screen's
     * lifecycle, as the first test does to destroy it mid-call.
     */
    private ActivityController<CallActivity> callScreen;

    /** The far side of a call: what its user's phone hears, and what its user does. */
    private class Far extends QBRTCClientSessionCallbacksImpl {
        final int userId;
        final QBRTCClient client;
        /**
         * Holds the last session offered to this user; it stays null until one arrives.
         * waitForIncoming polls it.
         */
        QBRTCSession incoming;
        /**
         * Events in arrival order, as the plain words the tests check with contains().
         */
        final List<String> heard = Collections.synchronizedList(new ArrayList<>());

        /**
         * Uses the field app, so a Far can only be built inside a test, after grantCallPermissions
         * has set it. The listener is registered here, before any call involves this user.
         */
        Far(int userId) {
            this.userId = userId;
            client = QBRTCClient.getInstance(app, userId);
            client.prepareToProcessCalls();
            client.addSessionCallbacksListener(this);
            farSides.add(this);
        }

        /** Calls the doctor, sending the caller's name and avatar with the call. */
        QBRTCSession call(String name, QBRTCTypes.QBConferenceType type) {
            // The only opponent is the doctor's current chat user, which signInWithCalls asserts
            // is set before any Far calls.
            List<Integer> opponents = Collections.singletonList(QBChatService.getInstance().getUser().getId());
            QBRTCSession session = client.createNewSessionWithOpponents(opponents, type);
            Map<String, String> info = new HashMap<>();
            info.put("name", name);
            // The avatar is left empty, since the tests check only the name.
            info.put("avatar", "");
            session.startCall(info);
            return session;
        }

        @Override
        public void onReceiveNewSession(QBRTCSession session) {
            incoming = session;
        }

        @Override
        public void onCallAcceptByUser(QBRTCSession session, Integer userId, Map<String, String> info) {
            heard.add("accepted");
        }

        @Override
        public void onCallRejectByUser(QBRTCSession session, Integer userId, Map<String, String> info) {
            heard.add("rejected");
        }

        @Override
        public void onReceiveHangUpFromUser(QBRTCSession session, Integer userId, Map<String, String> info) {
            heard.add("hung up");
        }

        @Override
        public void onUserNotAnswer(QBRTCSession session, Integer userId) {
            heard.add("not answered");
        }
    }

    @Before
    public void grantCallPermissions() {
        // Camera and microphone are granted to the app before any call screen opens.
        app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO);
        // Every sound the app plays (ringtone, beep) is a minute of silence here.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(60_000, 0));
        ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(shadow));
    }

    @After
    public void closeCalls() {
        // getInstance without a user id is the doctor's own client. Destroying it and each far
        // client ends whatever sessions a test left open.
        QBRTCClient.getInstance(app).destroy();
        for (Far far : farSides) {
            far.client.destroy();
        }
        // Puts back the static interval that unansweredCallIsRejectedWhenItsTimeIsUp lowers to 30,
        // so the next test starts from 60.
        QBRTCConfig.setAnswerTimeInterval(60L);
    }

    // ===========================================================
    // Place a call
    // ===========================================================

    @Test
    public void callFromContactRingsTheContactAndConnectsWithTimer() throws Exception {
        MainActivity main = signInWithCalls();
        Far patient = new Far(1001);
        main.findViewById(R.id.text_tab_contact).performClick();
        // Row 0 of the contact list opens that contact's detail, whose call button starts the call
        // screen.
        clickRow(main, R.id.recycler_contact, 0);
        waitForView(main, R.id.button_call).performClick();

        // openCallScreen checks the low 16 bits of the request code against 601.
        CallActivity call = openCallScreen(main, 601);
        // The backend already holds the new call-history record when the call screen opens, before
        // the patient answers.
        JsonObject record = newestCall();
        assertEquals("Trần Thị Bình", record.get("patient_name").getAsString());
        assertEquals(0, record.get("type").getAsInt());
        assertTrue(waitForView(call, R.id.layout_outgoing_screen).isShown());
        assertTrue(texts(call.getWindow().getDecorView()).contains("Trần Thị Bình"));
        assertTrue("the beep plays", isPlaying());

        QBRTCSession ringing = waitForIncoming(patient);
        assertEquals(DOCTOR_NAME, ringing.getUserInfo().get("name"));
        // Lets the outgoing screen ring for a while before the far side answers.
        pump(1200);
        ringing.acceptCall(null);
        waitForView(call, R.id.timer_chronometer_action_bar);
        assertFalse(call.findViewById(R.id.layout_outgoing_screen).isShown());
        // While the call lasts its record's end time follows it.
        waitUntil(() -> !newestCall().get("end_time").equals(newestCall().get("start_time")));

        // A call screen destroyed while the call lasts hears no more of it.
        int toasts = ShadowToast.shownToastCount();
        // Destroys the very instance openCallScreen built. The toast count taken just before must
        // not change when the far side hangs up afterwards.
        callScreen.pause().stop().destroy();
        ringing.hangUp(null);
        pump(1000);
        assertEquals(toasts, ShadowToast.shownToastCount());
    }

    @Test
    public void callFromCallHistoryThenControlsAndHangUpRecordTheCall() throws Exception {
        MainActivity main = signInWithCalls();
        Far patient = new Far(1003);
        main.findViewById(R.id.text_tab_call_history).performClick();
        // Row 0 of call history redials that call's patient.
        clickRow(main, R.id.recycler_call_history, 0);

        CallActivity call = openCallScreen(main, 501);
        assertEquals("Phạm Thu Hà", newestCall().get("patient_name").getAsString());
        // This must be registered before the far side accepts, because the doctor-side session is
        // captured only in the accept callback.
        AtomicReference<QBRTCSession> accepted = doctorSideOnAccept(call);
        waitForIncoming(patient).acceptCall(null);
        waitForView(call, R.id.timer_chronometer_action_bar);
        QBRTCSession doctorSide = accepted.get();

        // Each toggle acts on the doctor-side session's local media. Mic off disables the audio
        // track, camera off the video track, and switch camera leaves the front camera after a
        // short pump.
        call.findViewById(R.id.toggle_mic).performClick();
        assertFalse(doctorSide.getMediaStreamManager().getLocalAudioTrack().enabled());
        call.findViewById(R.id.toggle_camera).performClick();
        assertFalse(doctorSide.getMediaStreamManager().getLocalVideoTrack().enabled());
        call.findViewById(R.id.toggle_switch_camera).performClick();
        pump(300);
        assertFalse(doctorSide.getMediaStreamManager().getVideoCapturer().isFrontCamera());

        // The hang-up button lies whole inside the window.
        View hangUp = call.findViewById(R.id.image_button_hangup_call);
        // The left edge must be at or past zero and the right edge, left plus width, within the
        // decor view's width, so no part of the button is cut off horizontally.
        int[] at = new int[2];
        hangUp.getLocationInWindow(at);
        assertTrue(at[0] >= 0 && at[0] + hangUp.getWidth() <= call.getWindow().getDecorView().getWidth());
        hangUp.performClick();
        pump(1500);
        assertTrue(patient.heard.contains("hung up"));
        assertTrue(call.isFinishing());
        // The call screen hands this exact result code back to the main screen when it finishes.
        assertEquals(1005, shadowOf(call).getResultCode());
        // The record's type changes only once the backend has processed the hang-up, so this polls
        // instead of reading once.
        waitUntil(() -> newestCall().get("type").getAsInt() == 3);
    }

    @Test
    public void callFromPatientScreenOpensCallScreenWithDoctorsName() throws Exception {
        MainActivity main = signInWithCalls();
        // The far side takes the user id that the call from history row 1 must reach;
        // waitForIncoming fails if the call goes elsewhere.
        Far patient = new Far(65475020);
        main.findViewById(R.id.text_tab_history).performClick();
        clickRow(main, R.id.recycler_history, 1);
        waitForView(main, R.id.txtCall).performClick();

        // -1 skips the request-code check in openCallScreen.
        CallActivity call = openCallScreen(main, -1);
        // The call screen shows the patient's name, while the far side receives the doctor's name.
        assertTrue(texts(call.getWindow().getDecorView()).contains("Jane Doe"));
        assertEquals(DOCTOR_NAME, waitForIncoming(patient).getUserInfo().get("name"));
    }

    // ===========================================================
    // Receive a call
    // ===========================================================

    @Test
    public void incomingCallShowsCallerAndAcceptOpensConversation() throws Exception {
        signInWithCalls();
        Far patient = new Far(1001);
        // This is an audio call; the doctor's screen shows the name sent in the call's user info.
        patient.call("Trần Thị Bình", QBRTCTypes.QBConferenceType.QB_CONFERENCE_TYPE_AUDIO);
        CallActivity call = incomingCallScreen();
        TextView callerName = waitForView(call, R.id.text_caller_name);
        assertEquals("Trần Thị Bình", callerName.getText().toString());
        assertTrue("the ringtone plays", isPlaying());

        call.findViewById(R.id.image_button_accept_call).performClick();
        waitForView(call, R.id.chronometer_timer_audio_call);
        assertTrue(patient.heard.contains("accepted"));

        // Busy: a second caller is turned away while the first call lasts.
        Far other = new Far(1002);
        // A second, video call arrives while the first is active. It must be rejected without
        // closing the current call screen.
        other.call("Lê Văn Cường", QBRTCTypes.QBConferenceType.QB_CONFERENCE_TYPE_VIDEO);
        pump(1000);
        assertTrue(other.heard.contains("rejected"));
        assertFalse(call.isFinishing());

        // The speaker toggle cycles the call's audio between earpiece and speaker.
        AudioManager audio = (AudioManager) app.getSystemService(android.content.Context.AUDIO_SERVICE);
        // Audio starts on the earpiece, and each tap flips speakerphone, checked after a short
        // pump.
        assertFalse(audio.isSpeakerphoneOn());
        call.findViewById(R.id.toggle_speaker).performClick();
        pump(300);
        assertTrue(audio.isSpeakerphoneOn());
        call.findViewById(R.id.toggle_speaker).performClick();
        pump(300);
        assertFalse(audio.isSpeakerphoneOn());
    }

    @Test
    public void declineRejectsTheCallAndCloses() throws Exception {
        signInWithCalls();
        Far patient = new Far(1001);
        patient.call("Trần Thị Bình", QBRTCTypes.QBConferenceType.QB_CONFERENCE_TYPE_VIDEO);
        CallActivity call = incomingCallScreen();

        waitForView(call, R.id.image_button_reject_call).performClick();
        pump(1000);
        assertTrue(patient.heard.contains("rejected"));
        assertTrue(call.isFinishing());

        // Opened once the call is over (from its notification, say), the call screen closes.
        Intent late = new Intent(app, CallActivity.class).putExtra("conversation_reason", true);
        assertTrue(Robolectric.buildActivity(CallActivity.class, late).setup().get().isFinishing());
    }

    @Test
    public void unansweredCallIsRejectedWhenItsTimeIsUp() throws Exception {
        signInWithCalls();
        Far patient = new Far(1001);
        patient.call("Trần Thị Bình", QBRTCTypes.QBConferenceType.QB_CONFERENCE_TYPE_VIDEO);
        // The caller's phone would ring for a minute; the doctor's gives up after half of it, so
        // the caller hears the doctor's side reject the call rather than its own time-out.
        QBRTCConfig.setAnswerTimeInterval(30L);
        CallActivity call = incomingCallScreen();
        waitForView(call, R.id.image_button_accept_call);

        // Moves the paused main looper's clock 31 seconds ahead at once, past the 30-second
        // interval, without waiting in real time. The pump afterwards lets the rejection reach the
        // far side.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(31));
        pump(1000);
        assertTrue(patient.heard.contains("rejected"));
        assertTrue(call.isFinishing());
    }

    // ===========================================================
    // Helpers
    // ===========================================================

    /** Signs in and lets the call service the sign-in started log in to chat and to calls. */
    private MainActivity signInWithCalls() {
        // The sign-in only records a started service, and Robolectric does not run it. So the test
        // builds CallService from that intent and starts it itself.
        MainActivity main = signInToMain();
        Intent service;
        // Started services are drained in order, and any that are not CallService are skipped.
        while ((service = shadowOf(app).getNextStartedService()) != null) {
            if (CallService.class.getName().equals(service.getComponent().getClassName())) {
                // startCommand passes no flags and start id 1.
                Robolectric.buildService(CallService.class, service).create().startCommand(0, 1);
                pump(500);
                assertNotNull(QBChatService.getInstance().getUser());
                return main;
            }
        }
        throw new AssertionError("call service not started");
    }

    /**
     * Returns true if any player created during the test is in the STARTED state. Each has a
     * minute-long length, so a sound started in a test does not end on its own within these waits.
     */
    private boolean isPlaying() {
        for (ShadowMediaPlayer player : players) {
            if (player.getState() == ShadowMediaPlayer.State.STARTED) {
                return true;
            }
        }
        return false;
    }

    private static void clickRow(Activity activity, int recyclerId, int position) {
        RecyclerView recycler = waitForView(activity, recyclerId);
        // Waits up to ten seconds for enough rows. getChildAt counts only attached rows, so
        // position must be a row already laid out on screen.
        for (int i = 0; i < 100 && recycler.getChildCount() <= position; i++) {
            pump(100);
        }
        recycler.getChildAt(position).performClick();
        pump(500);
    }

    /** The call screen the main screen started for its result, as Android would open it. */
    private CallActivity openCallScreen(Activity main, int requestCode) {
        // Polls up to fifteen seconds for a CallActivity started for a result. Other
        // started-for-result intents are taken off the queue and dropped.
        ShadowActivity shadow = shadowOf(main);
        for (int i = 0; i < 150; i++) {
            ShadowActivity.IntentForResult started = shadow.getNextStartedActivityForResult();
            if (started != null && CallActivity.class.getName().equals(started.intent.getComponent().getClassName())) {
                // A negative request code skips the check. For example, a fragment's 601 arrives
                // with the fragment's index in the high bits, and masking with 0xffff gives back
                // 601.
                if (requestCode >= 0) {
                    // A fragment's request code travels in the low 16 bits.
                    assertEquals(requestCode, started.requestCode & 0xffff);
                }
                callScreen = Robolectric.buildActivity(CallActivity.class, started.intent).setup();
                pump(1000);
                return callScreen.get();
            }
            pump(100);
        }
        throw new AssertionError("call screen not started");
    }

    /** The call screen that an incoming call opened over whatever was shown. */
    private CallActivity incomingCallScreen() {
        // An incoming call starts CallActivity through the application, so the application's
        // shadow is drained instead of an activity's.
        Intent started = waitForStartedBy(app, CallActivity.class);
        CallActivity call = Robolectric.buildActivity(CallActivity.class, started).setup().get();
        pump(500);
        return call;
    }

    /**
     * This polls like AppTestSupport.waitForStarted, but on the application's shadow and for ten
     * seconds at most.
     */
    private static Intent waitForStartedBy(Application app, Class<? extends Activity> type) {
        for (int i = 0; i < 100; i++) {
            Intent next;
            while ((next = shadowOf(app).getNextStartedActivity()) != null) {
                if (type.getName().equals(next.getComponent().getClassName())) {
                    return next;
                }
            }
            pump(100);
        }
        throw new AssertionError("not started: " + type.getSimpleName());
    }

    private static QBRTCSession waitForIncoming(Far far) {
        // Waits up to ten seconds for the far side's onReceiveNewSession.
        for (int i = 0; i < 100 && far.incoming == null; i++) {
            pump(100);
        }
        assertNotNull("the far side's phone did not ring", far.incoming);
        return far.incoming;
    }

    /** The doctor's side of the call, as the video SDK's client reports it once the far side accepts. */
    private static AtomicReference<QBRTCSession> doctorSideOnAccept(CallActivity call) {
        AtomicReference<QBRTCSession> held = new AtomicReference<>();
        // The listener is never removed; the doctor's client it was added to is destroyed in
        // closeCalls.
        QBRTCClient.getInstance(call).addSessionCallbacksListener(new QBRTCClientSessionCallbacksImpl() {
            @Override
            public void onCallAcceptByUser(QBRTCSession session, Integer userId, Map<String, String> info) {
                held.set(session);
            }
        });
        return held;
    }

    private interface Condition {
        boolean holds() throws Exception;
    }

    /**
     * Checks up to a hundred times, 100 ms apart. A last check inside assertTrue lets a late
     * success still pass, and exceptions from the condition propagate to the test.
     */
    private static void waitUntil(Condition condition) throws Exception {
        for (int i = 0; i < 100; i++) {
            if (condition.holds()) {
                return;
            }
            pump(100);
        }
        assertTrue("condition not met in time", condition.holds());
    }

    // ---- the backend's record, read through its API with the doctor's token

    private String token;

    private JsonObject newestCall() throws Exception {
        // Index 0 is taken as the call just made, so the tests depend on the backend listing
        // newest first.
        JsonArray calls = api("GET", "api/doctor/v1/call-history", null).getAsJsonArray("data");
        return calls.get(0).getAsJsonObject();
    }

    private JsonObject api(String method, String path, String form) throws Exception {
        // The first request without a form signs in through this same method and keeps the token
        // for every later call. The sign-in passes a form, so it does not recurse.
        if (token == null && form == null) {
            token = api("POST", "api/doctor/v1/signin", "username=" + PHONE + "&password=" + PASSWORD)
                    .getAsJsonObject("data").getAsJsonObject("session").get("access_token").getAsString();
        }
        HttpURLConnection http = (HttpURLConnection) new URL(server.url() + path).openConnection();
        http.setRequestMethod(method);
        if (token != null) {
            http.setRequestProperty("Authorization", "Bearer " + token);
        }
        if (form != null) {
            http.setDoOutput(true);
            http.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
            try (OutputStream out = http.getOutputStream()) {
                out.write(form.getBytes(StandardCharsets.UTF_8));
            }
        }
        ByteArrayOutputStream body = new ByteArrayOutputStream();
        // HttpURLConnection throws from getInputStream on an error status, so a failed request
        // fails the test rather than yielding a body.
        try (InputStream in = http.getInputStream()) {
            byte[] buffer = new byte[4096];
            for (int n; (n = in.read(buffer)) > 0; ) {
                body.write(buffer, 0, n);
            }
        }
        // Every response must be a JSON object; callers read their fields from its data member.
        return JsonParser.parseString(new String(body.toByteArray(), StandardCharsets.UTF_8)).getAsJsonObject();
    }
}
