/*
 * Binds NotificationDetailFragment's title, summary and date text views by id under a given root
 * and clears them on unbind. The constructor requires each view to exist as a TextView. unbind
 * drops the fragment reference, and it throws if called a second time.
 */
package vn.solvonix.doctor.feature.main.notification.notificationdetail;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import vn.solvonix.doctor.R;

public class NotificationDetailFragment_ViewBinding implements Unbinder {
  private NotificationDetailFragment target;

  public NotificationDetailFragment_ViewBinding(NotificationDetailFragment target, View source) {
    this.target = target;

    target.titleText = Utils.findRequiredViewAsType(source, R.id.text_title, "field 'titleText'", TextView.class);
    target.summaryText = Utils.findRequiredViewAsType(source, R.id.text_summary, "field 'summaryText'", TextView.class);
    target.dateTimeText = Utils.findRequiredViewAsType(source, R.id.text_date_time, "field 'dateTimeText'", TextView.class);
  }

  @Override
  public void unbind() {
    NotificationDetailFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleText = null;
    target.summaryText = null;
    target.dateTimeText = null;
  }
}
