/*
 * Fills NotificationViewHolder's three text views and three colour fields from its item view, and
 * clears the views on unbind. Each view is looked up as a required TextView. Each colour is
 * resolved through ContextCompat against the source view's context.
 */
package vn.solvonix.core.feature.notification;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;

import vn.solvonix.core.ResourceIds;
import android.support.v4.content.ContextCompat;
import butterknife.internal.Utils;

public class NotificationViewHolder_ViewBinding implements Unbinder {
    private NotificationViewHolder target;

    public NotificationViewHolder_ViewBinding(NotificationViewHolder target, View source) {
        this.target = target;

        // Each lookup throws if the id is absent or is not a TextView, and names the field in the
        // message.
        target.titleText = Utils.findRequiredViewAsType(source, ResourceIds.IdRes.text_title, "field 'titleText'", TextView.class);
        target.summaryText = Utils.findRequiredViewAsType(source, ResourceIds.IdRes.text_summary, "field 'summaryText'", TextView.class);
        target.dateTimeText = Utils.findRequiredViewAsType(source, ResourceIds.IdRes.text_date_time, "field 'dateTimeText'", TextView.class);
        // Colours are resolved against the item view's own context, which also supplies its theme.
        Context context = source.getContext();
        target.colorTextDark = ContextCompat.getColor(context, ResourceIds.ColorRes.colorTextDark);
        target.colorTextDarkSecondary = ContextCompat.getColor(context, ResourceIds.ColorRes.colorTextDarkSecondary);
        target.colorPrimary = ContextCompat.getColor(context, ResourceIds.ColorRes.colorPrimary);
    }

    @Override
    public void unbind() {
        NotificationViewHolder target = this.target;
        // A second unbind throws here. Only the three view fields are cleared below; the colour
        // ints are primitives and keep their values.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.titleText = null;
        target.summaryText = null;
        target.dateTimeText = null;
    }
}
