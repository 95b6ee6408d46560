/*
 * Binds and clears LoadingViewHolder's loadingProgress field: the constructor looks up the
 * required ProgressBar in the source view, and unbind sets the field to null.
 */
package vn.solvonix.core.feature.notification;

import android.view.View;
import android.widget.ProgressBar;

import butterknife.Unbinder;

import vn.solvonix.core.ResourceIds;
import butterknife.internal.Utils;

public class LoadingViewHolder_ViewBinding implements Unbinder {
    private LoadingViewHolder target;

    public LoadingViewHolder_ViewBinding(LoadingViewHolder target, View source) {
        this.target = target;

        // findRequiredViewAsType throws if the id is missing or is not a ProgressBar, and names
        // the field in its message.
        target.loadingProgress = Utils.findRequiredViewAsType(source, ResourceIds.IdRes.progress_loading, "field 'loadingProgress'", ProgressBar.class);
    }

    @Override
    public void unbind() {
        LoadingViewHolder target = this.target;
        // A second unbind throws, because the first one already cleared target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.loadingProgress = null;
    }
}
