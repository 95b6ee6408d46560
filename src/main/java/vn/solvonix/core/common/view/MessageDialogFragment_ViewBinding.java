/*
 * Binds a MessageDialogFragment to its layout. The constructor finds the title, message, button
 * and icon views by id and stores them in the fragment's fields. It also routes button clicks
 * through a debouncing listener to onSubmitClicked. unbind clears those fields and the listener,
 * and throws if called a second time.
 */
package vn.solvonix.core.common.view;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;
import vn.solvonix.core.R;

public class MessageDialogFragment_ViewBinding implements Unbinder {
  private MessageDialogFragment target;

  /**
   * Held so unbind can detach the listener from the button view.
   */
  private View submitView;

  public MessageDialogFragment_ViewBinding(final MessageDialogFragment target, View view) {
    this.target = target;

    View view2;
    target.txtTitle = Utils.findRequiredViewAsType(view, R.id.txtTitle, "field 'txtTitle'", TextView.class);
    target.txtMessage = Utils.findRequiredViewAsType(view, R.id.txtMessage, "field 'txtMessage'", TextView.class);
    // Throws when the layout has no view with this id, and the message names both the field and
    // the click method.
    view2 = Utils.findRequiredView(view, R.id.txtSubmit, "field 'txtSubmit' and method 'onSubmitClicked'");
    target.txtSubmit = Utils.castView(view2, R.id.txtSubmit, "field 'txtSubmit'", TextView.class);
    submitView = view2;
    view2.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onSubmitClicked();
      }
    });
    target.imgType = Utils.findRequiredViewAsType(view, R.id.imgType, "field 'imgType'", ImageView.class);
  }

  @Override
  public void unbind() {
    MessageDialogFragment target = this.target;
    // target is cleared right after this check, so a second unbind fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.txtTitle = null;
    target.txtMessage = null;
    target.txtSubmit = null;
    target.imgType = null;

    submitView.setOnClickListener(null);
    submitView = null;
  }
}
