/*
 * Binds NotificationFragment's three view fields to views found by id under a given root, and
 * clears them again on unbind. The constructor requires each view to exist and to have the
 * expected type. After unbind, the binding keeps no reference to the fragment.
 */
package vn.solvonix.doctor.feature.main.notification;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ProgressBar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import vn.solvonix.doctor.R;

public class NotificationFragment_ViewBinding implements Unbinder {
  private NotificationFragment target;

  public NotificationFragment_ViewBinding(NotificationFragment target, View source) {
    this.target = target;

    target.notificationRecycler = Utils.findRequiredViewAsType(source, R.id.recycler_notification, "field 'notificationRecycler'", RecyclerView.class);
    target.loadingProgress = Utils.findRequiredViewAsType(source, R.id.progress_loading, "field 'loadingProgress'", ProgressBar.class);
    target.notificationSwipeRefresh = Utils.findRequiredViewAsType(source, R.id.swipe_refresh_notification, "field 'notificationSwipeRefresh'", SwipeRefreshLayout.class);
  }

  @Override
  public void unbind() {
    NotificationFragment target = this.target;
    // A second unbind finds target null and throws, so each binding can be unbound only once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.notificationRecycler = null;
    target.loadingProgress = null;
    target.notificationSwipeRefresh = null;
  }
}
