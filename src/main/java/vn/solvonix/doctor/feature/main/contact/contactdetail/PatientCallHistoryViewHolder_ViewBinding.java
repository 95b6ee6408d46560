/*
 * Assigns the call history row's three text views and reads its four duration unit strings from
 * resources. The strings are read once, from the row view's context, when the binding is built.
 * unbind clears only the views and leaves the strings on the holder, and a second unbind throws.
 */
package vn.solvonix.doctor.feature.main.contact.contactdetail;

import android.content.Context;
import android.content.res.Resources;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import vn.solvonix.doctor.R;

public class PatientCallHistoryViewHolder_ViewBinding implements Unbinder {
    private PatientCallHistoryViewHolder target;

    public PatientCallHistoryViewHolder_ViewBinding(PatientCallHistoryViewHolder target,
        View source
    ) {
        this.target = target;

        target.priceText = Utils.findRequiredViewAsType(source, R.id.text_price, "field 'priceText'", TextView.class);
        target.durationText = Utils.findRequiredViewAsType(source, R.id.text_duration, "field 'durationText'",
            TextView.class
        );
        target.startTimeText = Utils.findRequiredViewAsType(source, R.id.text_start_time, "field 'startTimeText'",
            TextView.class
        );

        Context context = source.getContext();
        Resources resources = context.getResources();
        // Resolved against the row view's context, so the unit words match the configuration the
        // row was inflated with.
        target.day = resources.getString(R.string.text_day);
        target.hour = resources.getString(R.string.text_hour);
        target.minute = resources.getString(R.string.text_minute);
        target.second = resources.getString(R.string.text_second);
    }

    @Override
    public void unbind() {
        PatientCallHistoryViewHolder target = this.target;
        // Bindings can be cleared only once; the target is captured before the field is cleared.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.priceText = null;
        target.durationText = null;
        target.startTimeText = null;
    }
}
