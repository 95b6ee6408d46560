/*
 * Fills CallHistoryViewHolder's annotated fields from an item view: four views by id, plus two
 * colors and three strings from the view's resources. unbind clears only the view fields and the
 * target, and throws if it runs twice; the colors and strings stay on the holder.
 */
package vn.solvonix.core.feature.callhistory;

import android.content.Context;
import android.content.res.Resources;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import vn.solvonix.core.R;

public class CallHistoryViewHolder_ViewBinding implements Unbinder {
  private CallHistoryViewHolder target;

  public CallHistoryViewHolder_ViewBinding(CallHistoryViewHolder target, View source) {
    this.target = target;

    target.nameText = Utils.findRequiredViewAsType(source, R.id.text_name, "field 'nameText'", TextView.class);
    target.callTypeText = Utils.findRequiredViewAsType(source, R.id.text_call_type, "field 'callTypeText'", TextView.class);
    target.dateTimeText = Utils.findRequiredViewAsType(source, R.id.text_date_time, "field 'dateTimeText'", TextView.class);
    target.avatarImage = Utils.findRequiredViewAsType(source, R.id.image_avatar, "field 'avatarImage'", ImageView.class);

    // Colors and strings are resolved through the item view's own context, so they follow its
    // configuration.
    Context context = source.getContext();
    Resources res = context.getResources();
    target.red500 = ContextCompat.getColor(context, R.color.red500);
    target.colorPrimary = ContextCompat.getColor(context, R.color.colorPrimary);
    target.rejectCall = res.getString(R.string.text_call_type_reject_call);
    target.noAnswer = res.getString(R.string.text_call_type_no_answer);
    target.hungUp = res.getString(R.string.text_call_type_hung_up);
  }

  @Override
  public void unbind() {
    CallHistoryViewHolder target = this.target;
    // A second unbind throws instead of clearing an already released target.
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.target = null;

    // Only the view references are cleared; the colors and strings bound in the constructor are
    // left as they are.
    target.nameText = null;
    target.callTypeText = null;
    target.dateTimeText = null;
    target.avatarImage = null;
  }
}
