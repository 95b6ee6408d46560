/*
 * Connects the fragment's layout views to its fields and sends text changes in the search box to
 * the fragment's search method. The constructor looks up each required view in the source view,
 * failing if one is missing or of the wrong type, and adds a text watcher to the search box.
 * unbind sets the fields back to null and removes that watcher, and it can run only once per
 * binding.
 */
package vn.solvonix.doctor.feature.main.callhistory;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import vn.solvonix.doctor.R;

public class CallHistoryFragment_ViewBinding implements Unbinder {
  private CallHistoryFragment target;

  /**
   * Both are kept so unbind can remove the same watcher from the same view it was added to.
   */
  private View searchEditView;
  private TextWatcher searchWatcher;

  public CallHistoryFragment_ViewBinding(final CallHistoryFragment fragment, View source) {
    this.target = fragment;

    View view;
    view = Utils.findRequiredView(source, R.id.edit_search, "field 'searchEdit' and method 'search'");
    fragment.searchEdit = Utils.castView(view, R.id.edit_search, "field 'searchEdit'", EditText.class);
    searchEditView = view;
    searchWatcher = new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Every keystroke, deletion or paste calls search with the full current text; the view
        // model debounces it.
        fragment.search(s);
      }

      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {
      }

      @Override
      public void afterTextChanged(Editable s) {
      }
    };
    ((TextView) view).addTextChangedListener(searchWatcher);
    fragment.callHistoryRecycler = Utils.findRequiredViewAsType(source, R.id.recycler_call_history, "field 'callHistoryRecycler'", RecyclerView.class);
    fragment.loadingProgress = Utils.findRequiredViewAsType(source, R.id.progress_loading, "field 'loadingProgress'", ProgressBar.class);
    fragment.callHistorySwipeRefresh = Utils.findRequiredViewAsType(source, R.id.swipe_refresh_call_history, "field 'callHistorySwipeRefresh'", SwipeRefreshLayout.class);
  }

  @Override
  public void unbind() {
    CallHistoryFragment target = this.target;
    // A second unbind throws, because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.searchEdit = null;
    target.callHistoryRecycler = null;
    target.loadingProgress = null;
    target.callHistorySwipeRefresh = null;

    ((TextView) searchEditView).removeTextChangedListener(searchWatcher);
    searchWatcher = null;
    searchEditView = null;
  }
}
