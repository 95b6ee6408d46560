/*
 * Looks up the holder's name text view by id when constructed and clears it in unbind; setting
 * target to null first makes a repeated unbind throw.
 */
package vn.solvonix.doctor.feature.main.home;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import vn.solvonix.doctor.R;

public class CheckupViewHolder_ViewBinding implements Unbinder {
  private CheckupViewHolder target;

  public CheckupViewHolder_ViewBinding(CheckupViewHolder target, View source) {
    this.target = target;

    // Fails at once if text_name is missing or is not a TextView.
    target.nameText = Utils.findRequiredViewAsType(source, R.id.text_name, "field 'nameText'", TextView.class);
  }

  @Override
  public void unbind() {
    CheckupViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.nameText = null;
  }
}
