/*
 * Shows an incoming call screen for the current call session and rings until the user answers or
 * declines. When the view is created, it reads the caller, the opponents and the call type from
 * the session held by the injected call manager and fills the views. onStart starts the ringtone
 * and vibration, and onStop ends them. Accept and reject both disable the buttons, stop the alert
 * and pass the decision to the host activity through its callback. The caller name is also written
 * to, and observed from, a view model shared with the activity.
 */
package vn.solvonix.core.feature.call.income;

import android.arch.lifecycle.ViewModelProviders;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Vibrator;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.quickblox.videochat.webrtc.QBRTCSession;
import com.quickblox.videochat.webrtc.QBRTCTypes;

import java.io.Serializable;
import java.util.List;
import java.util.Map;

import javax.inject.Inject;

import vn.solvonix.core.BaseApplication;
import vn.solvonix.core.R;
import vn.solvonix.core.common.base.BaseFragment;
import vn.solvonix.core.common.viewmodel.AppViewModelFactory;
import vn.solvonix.core.feature.call.CallViewModel;
import vn.solvonix.core.feature.call.media.CallManager;
import vn.solvonix.core.feature.call.media.CallRingtonePlayer;
import timber.log.Timber;

public class IncomeCallFragment extends BaseFragment implements Serializable {

    private QBRTCSession session;
    private IncomeCallFragmentCallback callback;
    /**
     * These defaults stay in place when there is no session or no user info.
     */
    private int callerId = 0;
    private String callerName = "";
    private String callerAvatarUrl = "";

    private CallRingtonePlayer callSoundPlayer;
    /**
     * Set only in startCallNotification, so it is null until the first start; the stop path checks
     * for that.
     */
    private Vibrator vibrator;
    private List<Integer> occupantIds;
    private QBRTCTypes.QBConferenceType conferenceType;
    private CallViewModel callViewModel;

    @BindView(R.id.text_call_type)
    TextView callTypeText;

    @BindView(R.id.image_caller_avatar)
    ImageView callerAvatarImage;

    @BindView(R.id.text_caller_name)
    TextView callerNameText;

    @BindView(R.id.text_other_inc_users)
    TextView otherIncUsersText;

    @BindView(R.id.text_also_on_call)
    TextView alsoOnCallText;

    @BindView(R.id.image_button_reject_call)
    ImageButton rejectButton;

    @BindView(R.id.image_button_accept_call)
    ImageButton acceptButton;

    @Inject
    AppViewModelFactory viewModelFactory;

    @Inject
    CallManager callManager;

    private void showCallType(QBRTCTypes.QBConferenceType conferenceType) {
        boolean isVideoCall = conferenceType == QBRTCTypes.QBConferenceType.QB_CONFERENCE_TYPE_VIDEO;
        Timber.d("Incoming call with %s", this.conferenceType.toString());
        // Any type other than video is shown as an audio call, both in the label and on the accept
        // button icon.
        callTypeText.setText(isVideoCall ? R.string.text_incoming_video_call : R.string.text_incoming_audio_call);
        acceptButton.setImageResource(isVideoCall ? R.drawable.ic_video_white : R.drawable.ic_call);
    }

    private void initViewModel() {
        // Scoped to the activity, so the host and this fragment share the same view model
        // instance.
        callViewModel = ViewModelProviders.of(getActivity(), viewModelFactory)
                .get(CallViewModel.class);
    }

    private void observeCallerName() {
        // The fragment is the lifecycle owner, so name updates arrive only while it is started.
        callViewModel.getCallerName().observe(this, callerName -> {
            setCallerName(callerName);
        });
    }

    private void loadSessionData() {
        // With no session, every field keeps its default and onViewCreated skips filling the
        // views.
        session = callManager.getSession();
        if (session != null) {
            occupantIds = session.getOpponents();
            conferenceType = session.getConferenceType();
            callerId = session.getCallerID();
            // The name and avatar come only from the user info keys name and avatar; a missing key
            // yields null, which the TextUtils.isEmpty checks treat as empty.
            Map<String, String> userInfo = session.getUserInfo();
            if (userInfo != null) {
                callerName = userInfo.get("name");
                callerAvatarUrl = userInfo.get("avatar");
            }
        }
    }

    private void showCallerInfo() {
        // Without an avatar URL, the image gets a plain blue background and Glide is not called.
        if (TextUtils.isEmpty(callerAvatarUrl)) {
            callerAvatarImage.setBackgroundColor(Color.BLUE);
        } else {
            Glide.with(context).load(callerAvatarUrl)
                    .diskCacheStrategy(DiskCacheStrategy.RESULT)
                    .into(callerAvatarImage);
        }

        // Fallback to the numeric id: a caller with id 4711 and no name is shown as 4711.
        if (TextUtils.isEmpty(callerName)) {
            callerName = String.valueOf(callerId);
        }

        // The resolved name also becomes the view model title, so the host sees the same text.
        callViewModel.setTitle(callerName);
        callerNameText.setText(callerName);

        updateAlsoOnCall();
    }

    private void updateAlsoOnCall() {
        // With fewer than two opponents, for example a one-to-one call, the label is hidden;
        // nothing here shows it again, so with two or more the layout's own visibility applies.
        if (occupantIds.size() < 2) {
            alsoOnCallText.setVisibility(View.INVISIBLE);
        }
    }

    private void stopCallNotification() {
        Timber.d("Stop call notification");
        // The null checks let this run from onStop or a button tap even if ringing never started.
        if (callSoundPlayer != null) {
            callSoundPlayer.stop();
        }
        if (vibrator != null) {
            vibrator.cancel();
        }
    }

    private void setCallerName(String callerName) {
        // Empty names from the view model are ignored, so the name already shown is kept.
        if (!callerName.isEmpty()) {
            callerNameText.setText(callerName);
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        ((BaseApplication) context.getApplicationContext()).getComponent().inject(this);
        try {
            // The host context must implement the callback; otherwise attaching fails with a
            // ClassCastException that names the context.
            callback = (IncomeCallFragmentCallback) context;
        } catch (ClassCastException e) {
            throw new ClassCastException(context.toString()
                    + " must implement IncomeCallFragmentCallback");
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Retaining the instance keeps the loaded session data and players across configuration
        // changes.
        setRetainInstance(true);
        super.onCreate(savedInstanceState);
        initViewModel();
        observeCallerName();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        loadSessionData();

        if (session != null) {
            showCallerInfo();
            showCallType(conferenceType);
        }

        // Created in onViewCreated, which runs before onStart, so startCallNotification always
        // finds a player.
        callSoundPlayer = new CallRingtonePlayer(context);
    }

    @OnClick({R.id.image_button_reject_call})
    void reject() {
        // Disabling both buttons first stops a second tap from reporting another decision.
        disableButtons();
        stopCallNotification();
        Timber.d("Call is rejected");
        callback.onCallRejected();
    }

    @OnClick({R.id.image_button_accept_call})
    void accept() {
        disableButtons();
        stopCallNotification();
        Timber.d("Call is accepted");
        callback.onCallAccepted();
    }

    void disableButtons() {
        acceptButton.setEnabled(false);
        rejectButton.setEnabled(false);
    }

    @Override
    public void onStop() {
        // Ringing stops whenever the fragment is no longer started and resumes in the next
        // onStart.
        stopCallNotification();
        super.onStop();
        Timber.d("IncomeCallFragment stop");
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_income_call;
    }

    public void startCallNotification() {
        Timber.d("Start call notification");
        callSoundPlayer.play(false);
        vibrator = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
        if (vibrator != null) {
            // Entries alternate off and on times in milliseconds: wait 0, vibrate 1000, pause
            // 1000. Repeat index 1 loops the vibrate-pause pair until cancel is called.
            long[] pattern = {0, 1000, 1000};
            if (vibrator.hasVibrator()) {
                vibrator.vibrate(pattern, 1);
            }
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        startCallNotification();
        Timber.d("IncomeCallFragment start");
    }
}
