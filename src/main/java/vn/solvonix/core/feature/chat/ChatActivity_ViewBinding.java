/*
 * Binds the chat screen's toolbar, message list, upload status text, send container and send
 * button from an inflated view onto a ChatActivity's fields, and routes button clicks to its
 * sendNewChat method. The constructor does every lookup at once and fails if any required view is
 * missing. Later, unbind clears those fields and the click listener, and it may run only once.
 */
package vn.solvonix.core.feature.chat;

import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;
import vn.solvonix.core.ResourceIds;

public class ChatActivity_ViewBinding implements Unbinder {
  private ChatActivity target;

  /**
   * Held separately so unbind can still detach the click listener after the target's chatButton
   * field is cleared.
   */
  private View chatButtonView;

  public ChatActivity_ViewBinding(ChatActivity target, View view) {
    this.target = target;

    target.toolbar = Utils.findRequiredViewAsType(view, ResourceIds.IdRes.toolbar, "field 'toolbar'", Toolbar.class);
    target.toolbarBackImage = Utils.findRequiredViewAsType(view, ResourceIds.IdRes.image_toolbar_back, "field 'toolbarBackImage'", ImageView.class);
    target.toolbarText = Utils.findRequiredViewAsType(view, ResourceIds.IdRes.text_toolbar_title, "field 'toolbarText'", TextView.class);
    target.rccChatMessage = Utils.findRequiredViewAsType(view, ResourceIds.IdRes.rccChatMessage, "field 'rccChatMessage'", RecyclerView.class);
    target.uploadingStatusText = Utils.findRequiredViewAsType(view, ResourceIds.IdRes.text_uploading_status, "field 'uploadingStatusText'", TextView.class);
    target.chatSendContainerGroup = Utils.findRequiredView(view, ResourceIds.IdRes.group_chat_send_container, "field 'chatSendContainerGroup'");
    // The view parameter is reused here to hold the button. The description string names both the
    // field and the method, so a lookup failure reports both uses.
    view = Utils.findRequiredView(view, ResourceIds.IdRes.button_chat, "field 'chatButton' and method 'sendNewChat'");
    target.chatButton = Utils.castView(view, ResourceIds.IdRes.button_chat, "field 'chatButton'", Button.class);
    chatButtonView = view;
    // Butter Knife's debouncing listener suppresses rapid repeated clicks, so one burst of taps
    // triggers a single send.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.sendNewChat();
      }
    });
  }

  @Override
  public void unbind() {
    ChatActivity target = this.target;
    // A second unbind throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.toolbarBackImage = null;
    target.toolbarText = null;
    target.rccChatMessage = null;
    target.uploadingStatusText = null;
    target.chatSendContainerGroup = null;
    target.chatButton = null;

    chatButtonView.setOnClickListener(null);
    chatButtonView = null;
  }
}
