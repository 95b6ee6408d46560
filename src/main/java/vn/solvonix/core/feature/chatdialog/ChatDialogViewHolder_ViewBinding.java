/*
 * ButterKnife binder for ChatDialogViewHolder: the constructor fills its five view fields by id
 * from the item layout, and unbind sets them back to null.
 */
package vn.solvonix.core.feature.chatdialog;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;

import vn.solvonix.core.R;
import butterknife.internal.Utils;

public class ChatDialogViewHolder_ViewBinding implements Unbinder {
  private ChatDialogViewHolder target;

  public ChatDialogViewHolder_ViewBinding(ChatDialogViewHolder target, View view) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing or the view has a different type, naming
    // the field in the message.
    target.nameText = Utils.findRequiredViewAsType(view, R.id.text_name, "field 'nameText'", TextView.class);
    target.messageText = Utils.findRequiredViewAsType(view, R.id.text_message, "field 'messageText'", TextView.class);
    target.dateTimeText = Utils.findRequiredViewAsType(view, R.id.text_date_time, "field 'dateTimeText'", TextView.class);
    target.unreadMessageCountText = Utils.findRequiredViewAsType(view, R.id.text_unread_message_count, "field 'unreadMessageCountText'", TextView.class);
    target.avatarImage = Utils.findRequiredViewAsType(view, R.id.image_avatar, "field 'avatarImage'", ImageView.class);
  }

  @Override
  public void unbind() {
    ChatDialogViewHolder target = this.target;
    // Bindings can be cleared only once, and a second unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is dropped before its fields are cleared.
    this.target = null;

    target.nameText = null;
    target.messageText = null;
    target.dateTimeText = null;
    target.unreadMessageCountText = null;
    target.avatarImage = null;
  }
}
