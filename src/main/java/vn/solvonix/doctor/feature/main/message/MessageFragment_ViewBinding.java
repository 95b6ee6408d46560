/*
 * Connects the fragment's search field, dialog list, progress bar and swipe layout to its layout,
 * and routes every text change in the search field to the fragment's search method. The watcher
 * and the view it is attached to are kept so unbind can detach that same watcher. unbind also
 * nulls the four view fields and the target, and throws if called again.
 */
package vn.solvonix.doctor.feature.main.message;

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

public class MessageFragment_ViewBinding implements Unbinder {
  private MessageFragment target;

  /**
   * Kept only so unbind can remove the watcher from the same view it was added to.
   */
  private View searchEditView;
  private TextWatcher searchEditViewTextWatcher;

  public MessageFragment_ViewBinding(final MessageFragment target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.edit_search,
        "field 'searchEdit' and method 'search'");
    target.searchEdit = Utils.castView(view, R.id.edit_search, "field 'searchEdit'",
        EditText.class);
    searchEditView = view;
    // Only onTextChanged acts, and it passes the full current text. Typing "ab" therefore filters
    // on "a" and then on "ab".
    searchEditViewTextWatcher = new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence s, int start, int before, int count) {
        target.search(s);
      }

      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {
      }

      @Override
      public void afterTextChanged(Editable s) {
      }
    };
    ((TextView) view).addTextChangedListener(searchEditViewTextWatcher);
    target.chatDialogRecycler = Utils.findRequiredViewAsType(source, R.id.recycler_chat_dialog,
        "field 'chatDialogRecycler'", RecyclerView.class);
    target.loadingProgress = Utils.findRequiredViewAsType(source, R.id.progress_loading,
        "field 'loadingProgress'", ProgressBar.class);
    target.chatDialogSwipeRefresh =
        Utils.findRequiredViewAsType(source, R.id.swipe_refresh_chat_dialog,
            "field 'chatDialogSwipeRefresh'", SwipeRefreshLayout.class);
  }

  @Override public void unbind() {
    MessageFragment target = this.target;
    // The target is nulled just below, so a second unbind fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.searchEdit = null;
    target.chatDialogRecycler = null;
    target.loadingProgress = null;
    target.chatDialogSwipeRefresh = null;

    ((TextView) searchEditView).removeTextChangedListener(searchEditViewTextWatcher);
    searchEditViewTextWatcher = null;
    searchEditView = null;
  }
}
