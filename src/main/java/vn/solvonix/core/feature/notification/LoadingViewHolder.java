/*
 * Holds the progress bar of the list's footer row and shows or hides it according to an integer
 * state that NotificationAdapter passes in.
 */
package vn.solvonix.core.feature.notification;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ProgressBar;

import butterknife.BindView;
import butterknife.ButterKnife;

import vn.solvonix.core.ResourceIds;

class LoadingViewHolder extends RecyclerView.ViewHolder {

    @BindView(ResourceIds.IdRes.progress_loading)
    ProgressBar loadingProgress;

    LoadingViewHolder(View itemView) {
        super(itemView);
        // ButterKnife.bind fills loadingProgress from itemView, so setLoadingVisibility can be
        // used once the holder is constructed.
        ButterKnife.bind(this, itemView);
    }

    /**
     * Only 0 and 1 are handled; any other value leaves the visibility as it was.
     */
    void setLoadingVisibility(int state){
        switch (state){
            case 0: // hide loading
                loadingProgress.setVisibility(View.GONE);
                break;
            case 1: // show loading
                loadingProgress.setVisibility(View.VISIBLE);
                break;
        }
    }
}
