package vn.solvonix.core.feature.call.conversation.audio;

import android.content.Context;
import android.graphics.Color;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Chronometer;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.ToggleButton;

import butterknife.BindView;
import butterknife.OnClick;

import com.quickblox.core.helper.StringifyArrayList;
import com.quickblox.users.model.QBUser;
import com.quickblox.videochat.webrtc.AppRTCAudioManager;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.Map;

import vn.solvonix.core.BaseApplication;
import vn.solvonix.core.ResourceIds;
import vn.solvonix.core.feature.call.CallActivity;
import vn.solvonix.core.feature.call.media.CallManager;
import vn.solvonix.core.feature.call.conversation.BaseConversationFragment;

/**
 * Audio-only call screen. It shows the first opponent as the caller, lists the rest by name, and
 * registers for audio device changes only between onStart() and onStop().
 */
public class AudioConversationFragment extends BaseConversationFragment implements CallActivity.AudioDeviceListener {

    @BindView(ResourceIds.IdRes.chronometer_timer_audio_call)
    Chronometer timerChronometer;
    @BindView(ResourceIds.IdRes.image_caller_avatar)
    ImageView callerAvatarImage;
    @BindView(ResourceIds.IdRes.text_also_on_call)
    TextView alsoOnCallText;
    @BindView(ResourceIds.IdRes.text_caller_name)
    TextView callerNameText;
    @BindView(ResourceIds.IdRes.text_other_inc_users)
    TextView otherOpponentsNamesText;
    @BindView(ResourceIds.IdRes.toggle_speaker)
    ToggleButton speakerToggle;
    CallManager callManager;

    @Override
    protected int getLayoutId() {
        return ResourceIds.LayoutRes.fragment_audio_conversation;
    }

    @Override
    protected Map<String, String> getExtraParams() {
        return null;
    }

    /**
     * View.INVISIBLE keeps the label's layout space. It is hidden only when
     * fewer than two opponents exist, because then there is nobody else "also on call".
     */
    private void hideAlsoOnCallIfAlone() {
        if (this.opponents.size() < 2) {
            this.alsoOnCallText.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Builds a comma-and-space list of every opponent except the first. A user with no full name
     * falls back to the numeric id, and one with neither is skipped. For example, [Ann, (id 7),
     * Bob] gives "7, Bob".
     */
    private String buildOtherOpponentsNames() {
        // This works on a copy so removing index 0 leaves this.opponents intact. It throws if
        // opponents is empty.
        ArrayList<QBUser> members = new ArrayList<>(this.opponents);
        members.remove(0);
        StringifyArrayList<String> names = new StringifyArrayList<>();
        Iterator<QBUser> it = members.iterator();
        while (it.hasNext()) {
            QBUser qbUser = it.next();
            if (qbUser.getFullName() != null) {
                names.add(qbUser.getFullName());
            } else if (qbUser.getId() != null) {
                names.add(String.valueOf(qbUser.getId()));
            }
        }
        // The replace also splits any commas inside a full name, so "Doe,J" becomes "Doe, J".
        return names.getItemsAsString().replace(",", ", ");
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        ((BaseApplication) context.getApplicationContext()).getComponent().inject(this);
    }

    @Override
    protected void updateActionBarTitles(ActionBar ab) {
        // The first tag of currentUser is the title; a user without tags keeps the bar's title.
        if (this.currentUser.getTags() != null && !this.currentUser.getTags().isEmpty()) {
            ab.setTitle(this.currentUser.getTags().get(0));
        }
        ab.setSubtitle(String.format(this.getString(ResourceIds.StringRes.text_logged_in_as), this.currentUser.getFullName()));
    }

    @Override
    protected void styleToolbar(Toolbar toolbar) {
        toolbar.setVisibility(View.VISIBLE);
        toolbar.setBackgroundColor(ContextCompat.getColor(context, ResourceIds.ColorRes.white));
        toolbar.setTitleTextColor(ContextCompat.getColor(context, ResourceIds.ColorRes.colorTextDark));
        toolbar.setSubtitleTextColor(ContextCompat.getColor(context, ResourceIds.ColorRes.colorTextSecondaryDark));
    }

    @Override
    protected void styleCallerViews(View callerLayout, TextView nameText, TextView statusText) {
        callerLayout.setBackgroundColor(ContextCompat.getColor(context, ResourceIds.ColorRes.white));
        nameText.setTextColor(ContextCompat.getColor(context, ResourceIds.ColorRes.colorTextDark));
        statusText.setTextColor(ContextCompat.getColor(context, ResourceIds.ColorRes.colorTextSecondaryDark));
    }

    @Override
    public void onAudioDeviceSelected(AppRTCAudioManager.AudioDevice newAudioDevice) {
        // The toggle is checked when the device is anything other than the speakerphone, so
        // checked means "not on speaker".
        this.speakerToggle.setChecked(newAudioDevice != AppRTCAudioManager.AudioDevice.SPEAKER_PHONE);
    }

    @Override
    protected void setSpeakerActivated(boolean activated) {
        super.setSpeakerActivated(activated);
        // setActivated changes only the visual state. The checked state is driven separately by
        // onAudioDeviceSelected.
        this.speakerToggle.setActivated(activated);
    }

    @Override
    protected CallManager getCallManager() {
        return this.callManager;
    }

    @Override
    protected void initViews() {
        super.initViews();
        // opaque cyan (0xFF00FFFF)
        this.callerAvatarImage.setBackgroundColor(Color.CYAN);
        hideAlsoOnCallIfAlone();
        // This requires at least one opponent, and the same element is excluded from the "other"
        // names below.
        this.callerNameText.setText(this.opponents.get(0).getFullName());
        this.otherOpponentsNamesText.setText(buildOtherOpponentsNames());
        this.speakerToggle.setVisibility(View.VISIBLE);
        // Every fresh view starts with the speaker shown as inactive, whatever device is in use.
        setSpeakerActivated(false);
    }

    @Override
    protected Chronometer getTimerChronometer() {
        return this.timerChronometer;
    }

    @OnClick({ResourceIds.IdRes.toggle_speaker})
    void changeSpeaker() {
        // Only the callback is asked to switch. The toggle's state updates later through
        // onAudioDeviceSelected.
        this.conversationCallback.onSwitchAudio();
    }

    @Override
    public void onStop() {
        super.onStop();
        // This pairs with the add in onStart(), so the listener is registered only while the fragment is
        // in that state.
        this.conversationCallback.removeAudioDeviceListener(this);
    }

    @Override
    public void onStart() {
        super.onStart();
        this.conversationCallback.addAudioDeviceListener(this);
    }
}
