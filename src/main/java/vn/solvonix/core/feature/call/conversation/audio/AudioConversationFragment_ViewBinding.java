/*
 * Connects an AudioConversationFragment to the views of its inflated layout with ButterKnife. The
 * constructor finds each required view by id, stores it in the fragment's fields, and routes
 * clicks on the speaker toggle to changeSpeaker. unbind reverses this once per binding, and the
 * parent binding handles the base fragment's views.
 */
package vn.solvonix.core.feature.call.conversation.audio;

import android.view.View;
import android.widget.Chronometer;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.ToggleButton;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import vn.solvonix.core.ResourceIds;
import vn.solvonix.core.feature.call.conversation.BaseConversationFragment_ViewBinding;

public class AudioConversationFragment_ViewBinding extends BaseConversationFragment_ViewBinding {
  private AudioConversationFragment target;

  /**
   * Kept apart from target.speakerToggle so unbind can still detach the listener after nulling the
   * fragment's fields.
   */
  private View speakerToggleView;

  public AudioConversationFragment_ViewBinding(final AudioConversationFragment target, View source) {
    super(target, source);
    this.target = target;

    View view;
    // A missing id or a view of another type makes binding throw, naming the field.
    target.timerChronometer = Utils.findRequiredViewAsType(source, ResourceIds.IdRes.chronometer_timer_audio_call, "field 'timerChronometer'", Chronometer.class);
    target.callerAvatarImage = Utils.findRequiredViewAsType(source, ResourceIds.IdRes.image_caller_avatar, "field 'callerAvatarImage'", ImageView.class);
    target.alsoOnCallText = Utils.findRequiredViewAsType(source, ResourceIds.IdRes.text_also_on_call, "field 'alsoOnCallText'", TextView.class);
    target.callerNameText = Utils.findRequiredViewAsType(source, ResourceIds.IdRes.text_caller_name, "field 'callerNameText'", TextView.class);
    target.otherOpponentsNamesText = Utils.findRequiredViewAsType(source, ResourceIds.IdRes.text_other_inc_users, "field 'otherOpponentsNamesText'", TextView.class);
    view = Utils.findRequiredView(source, ResourceIds.IdRes.toggle_speaker, "field 'speakerToggle' and method 'changeSpeaker'");
    target.speakerToggle = Utils.castView(view, ResourceIds.IdRes.toggle_speaker, "field 'speakerToggle'", ToggleButton.class);
    speakerToggleView = view;
    // Repeated taps in quick succession are dropped, so a burst asks for fewer audio switches.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.changeSpeaker();
      }
    });
  }

  @Override
  public void unbind() {
    AudioConversationFragment target = this.target;
    // A second call finds target null and throws instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.timerChronometer = null;
    target.callerAvatarImage = null;
    target.alsoOnCallText = null;
    target.callerNameText = null;
    target.otherOpponentsNamesText = null;
    target.speakerToggle = null;

    // The listener holds the fragment, so removing it stops the view from referencing the
    // fragment.
    speakerToggleView.setOnClickListener(null);
    speakerToggleView = null;

    super.unbind();
  }
}
