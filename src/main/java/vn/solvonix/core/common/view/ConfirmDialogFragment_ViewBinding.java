/*
 * Connects a ConfirmDialogFragment to its inflated layout. The constructor looks up each annotated
 * view by id, stores it in the fragment's package-visible fields, and wires the submit and cancel
 * views to onSubmitClicked and onCancelClicked through debouncing click listeners. unbind reverses
 * this once, clearing the fragment's fields and both click listeners; a second call throws
 * IllegalStateException.
 */
package vn.solvonix.core.common.view;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;
import vn.solvonix.core.R;

public class ConfirmDialogFragment_ViewBinding implements Unbinder {
  private ConfirmDialogFragment target;

  /**
   * Held here so unbind can still remove the click listener after the fragment's own field has
   * been cleared.
   */
  private View submitView;

  private View cancelView;

  public ConfirmDialogFragment_ViewBinding(final ConfirmDialogFragment target, View view) {
    this.target = target;

    View view2;
    // Throws when the layout lacks this id or the view has another type, and the message names the
    // field.
    target.txtTitle = Utils.findRequiredViewAsType(view, R.id.txtTitle, "field 'txtTitle'", TextView.class);
    target.txtMessage = Utils.findRequiredViewAsType(view, R.id.txtMessage, "field 'txtMessage'", TextView.class);
    view2 = Utils.findRequiredView(view, R.id.txtSubmit, "field 'txtSubmit' and method 'onSubmitClicked'");
    target.txtSubmit = Utils.castView(view2, R.id.txtSubmit, "field 'txtSubmit'", TextView.class);
    submitView = view2;
    // The debouncing listener ignores a second click that arrives before the first is handled, so
    // a double tap does not dismiss twice.
    view2.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onSubmitClicked();
      }
    });
    view2 = Utils.findRequiredView(view, R.id.txtCancel, "field 'txtCancel' and method 'onCancelClicked'");
    target.txtCancel = Utils.castView(view2, R.id.txtCancel, "field 'txtCancel'", TextView.class);
    cancelView = view2;
    view2.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onCancelClicked();
      }
    });
    target.imgType = Utils.findRequiredViewAsType(view, R.id.imgType, "field 'imgType'", ImageView.class);
  }

  @Override
  public void unbind() {
    ConfirmDialogFragment target = this.target;
    // target is nulled right after this check, so any repeated unbind fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.txtTitle = null;
    target.txtMessage = null;
    target.txtSubmit = null;
    target.txtCancel = null;
    target.imgType = null;

    submitView.setOnClickListener(null);
    submitView = null;
    cancelView.setOnClickListener(null);
    cancelView = null;
  }
}
