package vn.solvonix.core.feature.call.conversation;

import android.content.Context;
import android.os.Bundle;
import android.os.SystemClock;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;
import android.widget.Chronometer;
import android.widget.CompoundButton;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.quickblox.chat.QBChatService;
import com.quickblox.users.model.QBUser;
import com.quickblox.videochat.webrtc.QBRTCSession;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import vn.solvonix.core.common.base.BaseFragment;
import vn.solvonix.core.feature.call.CallActivity;
import vn.solvonix.core.feature.call.media.CallManager;
import vn.solvonix.core.feature.call.notify.UserDao;

/**
 * Screen of a running call: the outgoing screen while the other side rings, the timer once
 * connected, mute and hang up. It starts the session (outgoing) or accepts it (incoming) once, when
 * first started. Subclasses add the audio or video parts.
 */
public abstract class BaseConversationFragment extends BaseFragment implements CallActivity.CallStateListener {

    /**
     * Argument key for the call's direction; newInstance writes it and onCreate reads it.
     */
    private static final String ARG_INCOMING_CALL = "vn.solvonix.core.incoming_call";

    protected Toolbar toolbar;
    protected ToggleButton micToggle;
    protected ImageButton hangupCallButton;
    protected View outgoingScreenLayout;
    protected TextView opponentsNamesText;
    protected TextView ringingText;

    protected ConversationFragmentCallback conversationCallback;
    protected QBRTCSession session;
    protected QBUser currentUser;
    protected List<QBUser> opponents = new ArrayList<>();
    protected boolean isIncomingCall;
    /**
     * Set on the first onStart that has a session, so returning to the screen does not start or
     * accept the call a second time.
     */
    private boolean isStarted;

    /**
     * Puts the call's direction in the fragment's arguments and returns the same fragment.
     */
    public static BaseConversationFragment newInstance(BaseConversationFragment fragment, boolean isIncomingCall) {
        Bundle args = new Bundle();
        args.putBoolean(ARG_INCOMING_CALL, isIncomingCall);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * User info sent with the start or the accept of the call; may be null.
     */
    protected abstract Map<String, String> getExtraParams();

    protected abstract CallManager getCallManager();

    protected abstract Chronometer getTimerChronometer();

    protected void updateActionBarTitles(ActionBar ab) {
    }

    protected void styleToolbar(Toolbar toolbar) {
    }

    protected void styleCallerViews(View callerLayout, TextView nameText, TextView statusText) {
    }

    protected void setSpeakerActivated(boolean activated) {
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host activity must implement ConversationFragmentCallback, or this cast throws
        // ClassCastException on attach.
        conversationCallback = (ConversationFragmentCallback) context;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments the boolean stays false, and the call counts as outgoing.
        if (getArguments() != null) {
            isIncomingCall = getArguments().getBoolean(ARG_INCOMING_CALL);
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // initFields must run before initViews, which reads opponents for the names text.
        initFields();
        initActionBar();
        initViews();
        // Paired with the removal in onDestroyView, so one registration exists per view.
        conversationCallback.addCallStateListener(this);
    }

    @Override
    public void onStart() {
        super.onStart();
        // With no session, nothing is started. The flag stays false, so a later onStart that has a
        // session still starts the call.
        if (session != null && !isStarted) {
            isStarted = true;
            if (isIncomingCall) {
                session.acceptCall(getExtraParams());
            } else {
                session.startCall(getExtraParams());
            }
        }
    }

    @Override
    public void onDestroyView() {
        // Unregistered before the views go, so no call state reaches a destroyed view.
        conversationCallback.removeCallStateListener(this);
        Chronometer timer = getTimerChronometer();
        if (timer != null) {
            timer.stop();
        }
        super.onDestroyView();
    }

    /**
     * The other side of a one-to-one call is the caller for an incoming call and the opponents
     * for an outgoing one. Users not in the local users table get their id and, for the caller,
     * the name sent with the call.
     */
    private void initFields() {
        session = getCallManager().getSession();
        currentUser = QBChatService.getInstance().getUser();
        opponents = new ArrayList<>();
        if (session == null) {
            return;
        }
        // A copy, so inserting the caller and removing the current user leave the session's own
        // list untouched.
        List<Integer> ids = new ArrayList<>(session.getOpponents());
        if (isIncomingCall) {
            // Caller first, so its name leads the joined names.
            ids.add(0, session.getCallerID());
        }
        if (currentUser != null) {
            // getId returns an Integer, so this is remove(Object), not remove by index. Only the
            // first match is removed.
            ids.remove(currentUser.getId());
        }
        UserDao userDao = UserDao.getInstance(context);
        for (Integer id : ids) {
            QBUser user = userDao.findById(id);
            if (user == null) {
                user = new QBUser();
                user.setId(id);
                if (id.equals(session.getCallerID()) && session.getUserInfo() != null) {
                    user.setFullName(session.getUserInfo().get("name"));
                }
            }
            opponents.add(user);
        }
    }

    /**
     * Uses the screen's toolbar as the action bar when the activity has none.
     */
    private void initActionBar() {
        if (toolbar == null) {
            return;
        }
        styleToolbar(toolbar);
        // The host must be an AppCompatActivity, or this cast throws.
        AppCompatActivity activity = (AppCompatActivity) getActivity();
        // An action bar that already exists is kept; the toolbar only fills in when there is none.
        if (activity.getSupportActionBar() == null) {
            activity.setSupportActionBar(toolbar);
        }
        ActionBar ab = activity.getSupportActionBar();
        if (ab != null) {
            updateActionBarTitles(ab);
        }
    }

    protected void initViews() {
        styleCallerViews(outgoingScreenLayout, opponentsNamesText, ringingText);
        opponentsNamesText.setText(getOpponentsNames());
        // The outgoing screen shows while an outgoing call rings, until the other side connects.
        outgoingScreenLayout.setVisibility(isIncomingCall ? View.GONE : View.VISIBLE);
    }

    /**
     * Names joined with ", "; a user without a name shows its id.
     */
    protected String getOpponentsNames() {
        List<String> names = new ArrayList<>();
        for (QBUser user : opponents) {
            names.add(TextUtils.isEmpty(user.getFullName()) ? String.valueOf(user.getId()) : user.getFullName());
        }
        return TextUtils.join(", ", names);
    }

    @Override
    public void onCallConnected() {
        outgoingScreenLayout.setVisibility(View.GONE);
        Chronometer timer = getTimerChronometer();
        if (timer != null) {
            // The base is reset to now, so the timer counts from the connect moment. At 65 s in,
            // it shows 01:05.
            timer.setBase(SystemClock.elapsedRealtime());
            timer.setVisibility(View.VISIBLE);
            timer.start();
        }
    }

    @Override
    public void onCallDisconnected() {
        Chronometer timer = getTimerChronometer();
        if (timer != null) {
            timer.stop();
        }
    }

    /**
     * Checked enables the microphone; unchecked mutes it.
     */
    void changeMic(CompoundButton buttonView, boolean isChecked) {
        conversationCallback.onSetAudioEnabled(isChecked);
    }

    void hangupCall() {
        // Disabled first so that a second tap cannot hang up twice. Nothing here enables it again.
        hangupCallButton.setEnabled(false);
        conversationCallback.onHangUpCurrentSession();
    }
}
