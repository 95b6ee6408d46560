/*
 * Assigns the chat history row's four views and reads its six label strings from resources when
 * the binding is built. These include the empty-description text, the duration units and the "to"
 * word used for time ranges. unbind clears only the views and leaves the strings on the holder. It
 * also clears the binding's target, so a second unbind throws.
 */
package vn.solvonix.doctor.feature.main.contact.contactdetail;

import android.content.Context;
import android.content.res.Resources;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import vn.solvonix.doctor.R;

public class PatientChatHistoryViewHolder_ViewBinding implements Unbinder {
    private PatientChatHistoryViewHolder target;

    public PatientChatHistoryViewHolder_ViewBinding(PatientChatHistoryViewHolder target,
        View source
    ) {
        this.target = target;

        target.priceText = Utils.findRequiredViewAsType(source, R.id.text_price, "field 'priceText'", TextView.class);
        target.durationText = Utils.findRequiredViewAsType(source, R.id.text_duration, "field 'durationText'",
            TextView.class
        );
        target.descriptionText = Utils.findRequiredViewAsType(source, R.id.text_description, "field 'descriptionText'",
            TextView.class
        );
        target.fileButton = Utils.findRequiredViewAsType(source, R.id.button_file, "field 'fileButton'", Button.class);

        Context context = source.getContext();
        Resources resources = context.getResources();
        // Read once from the row view's context, so every later bind of this holder reuses the
        // same strings.
        target.descriptionEmpty = resources.getString(R.string.text_description_empty);
        target.day = resources.getString(R.string.text_day);
        target.hour = resources.getString(R.string.text_hour);
        target.minute = resources.getString(R.string.text_minute);
        target.second = resources.getString(R.string.text_second);
        target.to = resources.getString(R.string.text_to);
    }

    @Override
    public void unbind() {
        PatientChatHistoryViewHolder target = this.target;
        // Bindings can be cleared only once; the target is captured before the field is cleared.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Only the views are cleared; the file button's click listener, set in bind, stays
        // attached.
        target.priceText = null;
        target.durationText = null;
        target.descriptionText = null;
        target.fileButton = null;
    }
}
