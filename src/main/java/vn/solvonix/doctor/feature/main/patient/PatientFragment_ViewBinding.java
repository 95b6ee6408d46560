/*
 * Connects PatientFragment to its inflated layout: the constructor looks up the history recycler
 * and the call and chat views, throwing if any is missing, and routes debounced clicks on them to
 * onCallClicked and onChatClicked. unbind reverses this, clearing the fragment's recycler field
 * and both click listeners.
 */
package vn.solvonix.doctor.feature.main.patient;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import vn.solvonix.doctor.R;

public class PatientFragment_ViewBinding implements Unbinder {
  private PatientFragment target;

  private View callView;

  private View chatView;

  public PatientFragment_ViewBinding(final PatientFragment target, View source) {
    this.target = target;

    View view;
    target.historyRecycler = Utils.findRequiredViewAsType(source, R.id.recycler_history, "field 'historyRecycler'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.txtCall, "method 'onCallClicked'");
    callView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onCallClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.txtChat, "method 'onChatClicked'");
    chatView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onChatClicked();
      }
    });
  }

  @Override
  public void unbind() {
    PatientFragment target = this.target;
    // A second unbind throws, because the first one sets target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.historyRecycler = null;

    callView.setOnClickListener(null);
    callView = null;
    chatView.setOnClickListener(null);
    chatView = null;
  }
}
