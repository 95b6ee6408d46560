/*
 * Fills TimeViewHolder's checkbox field from the row view and clears it again on unbind; a missing
 * checkbox view makes the lookup throw.
 */
package vn.solvonix.core.feature.time;

import android.view.View;
import android.widget.CheckBox;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import vn.solvonix.core.ResourceIds;

public class TimeViewHolder_ViewBinding implements Unbinder {
    private TimeViewHolder target;

    public TimeViewHolder_ViewBinding(TimeViewHolder target, View source) {
        this.target = target;

        target.timeCheckbox = Utils.findRequiredViewAsType(source, ResourceIds.IdRes.checkbox_time, "field 'timeCheckbox'", CheckBox.class);
    }

    @Override
    public void unbind() {
        TimeViewHolder target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Clearing target first makes any second unbind call throw rather than clear the field
        // twice.
        this.target = null;

        target.timeCheckbox = null;
    }
}
