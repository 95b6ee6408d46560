/*
 * Wires IncomeCallFragment's annotated view fields and click handlers to a root view, and undoes
 * that wiring later. The constructor looks up each view by id and fails if one is missing or has
 * the wrong type. It keeps the two button views and routes their debounced clicks to reject and
 * accept. unbind clears every field and listener, and it may run only once.
 */
package vn.solvonix.core.feature.call.income;

import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import vn.solvonix.core.R;

public class IncomeCallFragment_ViewBinding implements Unbinder {
  private IncomeCallFragment target;

  private View rejectView;
  private View acceptView;

  public IncomeCallFragment_ViewBinding(final IncomeCallFragment target, View source) {
    this.target = target;

    View view;
    // The quoted description names the field in the error raised when the id is not found or the
    // view has another type.
    target.callTypeText = Utils.findRequiredViewAsType(source, R.id.text_call_type, "field 'callTypeText'", TextView.class);
    target.callerAvatarImage =
        Utils.findRequiredViewAsType(source, R.id.image_caller_avatar, "field 'callerAvatarImage'", ImageView.class);
    target.callerNameText = Utils.findRequiredViewAsType(source, R.id.text_caller_name, "field 'callerNameText'", TextView.class);
    target.otherIncUsersText = Utils.findRequiredViewAsType(source, R.id.text_other_inc_users, "field 'otherIncUsersText'", TextView.class);
    target.alsoOnCallText = Utils.findRequiredViewAsType(source, R.id.text_also_on_call, "field 'alsoOnCallText'", TextView.class);
    view = Utils.findRequiredView(source, R.id.image_button_reject_call, "field 'rejectButton' and method 'reject'");
    target.rejectButton = Utils.castView(view, R.id.image_button_reject_call, "field 'rejectButton'", ImageButton.class);
    // The raw views are kept so unbind can remove their click listeners after the typed fields are
    // set to null.
    rejectView = view;
    // The debouncing listener ignores a click that arrives while an earlier one is still being
    // dispatched, on top of the fragment's own disableButtons.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.reject();
      }
    });
    view = Utils.findRequiredView(source, R.id.image_button_accept_call, "field 'acceptButton' and method 'accept'");
    target.acceptButton = Utils.castView(view, R.id.image_button_accept_call, "field 'acceptButton'", ImageButton.class);
    acceptView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.accept();
      }
    });
  }

  @Override
  public void unbind() {
    IncomeCallFragment target = this.target;
    // A second unbind throws instead of clearing fields on a released target.
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.target = null;

    target.callTypeText = null;
    target.callerAvatarImage = null;
    target.callerNameText = null;
    target.otherIncUsersText = null;
    target.alsoOnCallText = null;
    target.rejectButton = null;
    target.acceptButton = null;

    // Clearing the listeners means the buttons no longer hold a reference to the fragment through
    // these callbacks.
    rejectView.setOnClickListener(null);
    rejectView = null;
    acceptView.setOnClickListener(null);
    acceptView = null;
  }
}
