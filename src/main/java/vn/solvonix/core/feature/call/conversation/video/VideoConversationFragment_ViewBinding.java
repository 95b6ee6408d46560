/*
 * Binds a VideoConversationFragment to its layout with ButterKnife. The constructor finds each
 * required view by id, assigns it to the fragment's fields, and wires three listeners: clicks on
 * the remote surface, checked changes of the camera toggle, and clicks on the switch-camera
 * toggle. unbind nulls those fields, detaches the listeners through separately kept view
 * references, and then lets the parent binding clear the base fragment's views.
 */
package vn.solvonix.core.feature.call.conversation.video;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Chronometer;
import android.widget.CompoundButton;
import android.widget.TextView;
import android.widget.ToggleButton;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.quickblox.videochat.webrtc.view.QBRTCSurfaceView;

import vn.solvonix.core.ResourceIds;
import vn.solvonix.core.feature.call.conversation.BaseConversationFragment_ViewBinding;

public class VideoConversationFragment_ViewBinding extends BaseConversationFragment_ViewBinding {
  private VideoConversationFragment target;

  /**
   * These three fields hold the views that carry listeners, so unbind can detach them after the
   * fragment's own fields are nulled.
   */
  private View remoteSurfaceView;

  private View cameraToggleView;

  private View switchCameraToggleView;

  public VideoConversationFragment_ViewBinding(final VideoConversationFragment target, View source) {
    super(target, source);
    this.target = target;

    View view;
    // Any id missing from the layout, or bound to a view of another type, makes this constructor
    // throw with the field's name in the message.
    target.timerChronometer = Utils.findRequiredViewAsType(source, ResourceIds.IdRes.timer_chronometer_action_bar, "field 'timerChronometer'", Chronometer.class);
    target.timerText = Utils.findRequiredViewAsType(source, ResourceIds.IdRes.text_timer, "field 'timerText'", TextView.class);
    target.localSurface = Utils.findRequiredViewAsType(source, ResourceIds.IdRes.surface_local, "field 'localSurface'", QBRTCSurfaceView.class);
    view = Utils.findRequiredView(source, ResourceIds.IdRes.surface_remote, "field 'remoteSurface' and method 'onRemoteSurfaceClicked'");
    target.remoteSurface = Utils.castView(view, ResourceIds.IdRes.surface_remote, "field 'remoteSurface'", QBRTCSurfaceView.class);
    remoteSurfaceView = view;
    // Repeated taps on the remote video in quick succession are dropped before reaching
    // onRemoteSurfaceClicked.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onRemoteSurfaceClicked();
      }
    });
    target.opponentsRecycler = Utils.findRequiredViewAsType(source, ResourceIds.IdRes.recycler_opponents, "field 'opponentsRecycler'", RecyclerView.class);
    target.connectionStatusLocalText = Utils.findRequiredViewAsType(source, ResourceIds.IdRes.text_connection_status_local, "field 'connectionStatusLocalText'", TextView.class);
    // The camera toggle reacts to checked changes, not clicks, so changeCamera also runs when code
    // calls setChecked on it, and it receives the new state directly.
    view = Utils.findRequiredView(source, ResourceIds.IdRes.toggle_camera, "field 'cameraToggle' and method 'changeCamera'");
    target.cameraToggle = Utils.castView(view, ResourceIds.IdRes.toggle_camera, "field 'cameraToggle'", ToggleButton.class);
    cameraToggleView = view;
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        target.changeCamera(buttonView, isChecked);
      }
    });
    view = Utils.findRequiredView(source, ResourceIds.IdRes.toggle_switch_camera, "field 'switchCameraToggle' and method 'switchCamera'");
    target.switchCameraToggle = Utils.castView(view, ResourceIds.IdRes.toggle_switch_camera, "field 'switchCameraToggle'", ToggleButton.class);
    switchCameraToggleView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.switchCamera();
      }
    });
    // Bound as a plain View with no type check, so any view type with this id is accepted.
    target.actionVideoButtonsLayout = Utils.findRequiredView(source, ResourceIds.IdRes.element_set_video_buttons, "field 'actionVideoButtonsLayout'");
  }

  @Override
  public void unbind() {
    VideoConversationFragment target = this.target;
    // A second unbind finds target null and throws, so the cleanup runs once per binding.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.timerChronometer = null;
    target.timerText = null;
    target.localSurface = null;
    target.remoteSurface = null;
    target.opponentsRecycler = null;
    target.connectionStatusLocalText = null;
    target.cameraToggle = null;
    target.switchCameraToggle = null;
    target.actionVideoButtonsLayout = null;

    // Each listener holds the fragment, so detaching it keeps the views from referencing the
    // fragment after unbind.
    remoteSurfaceView.setOnClickListener(null);
    remoteSurfaceView = null;
    ((CompoundButton) cameraToggleView).setOnCheckedChangeListener(null);
    cameraToggleView = null;
    switchCameraToggleView.setOnClickListener(null);
    switchCameraToggleView = null;

    // The parent binding is unbound last, after this class has cleared its own fields.
    super.unbind();
  }
}
