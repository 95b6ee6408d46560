/*
 * Connects ContactFragment to its layout. The constructor looks up the search box, list, progress
 * bar and swipe layout in the given root view, stores them in the fragment's fields, and attaches
 * a text watcher that forwards each change to the fragment's search. unbind reverses this once,
 * clearing the fields and removing the watcher; a second call throws.
 */
package vn.solvonix.doctor.feature.main.contact;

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

public class ContactFragment_ViewBinding implements Unbinder {
  private ContactFragment target;

  private View searchEditView;

  private TextWatcher searchEditTextWatcher;

  public ContactFragment_ViewBinding(final ContactFragment target, View source) {
    this.target = target;

    View view;
    // Throws with a message naming the field and method when the layout lacks edit_search, so a
    // layout mismatch fails at bind time instead of as a later null.
    view = Utils.findRequiredView(source, R.id.edit_search, "field 'searchEdit' and method 'search'");
    target.searchEdit = Utils.castView(view, R.id.edit_search, "field 'searchEdit'", EditText.class);
    // The view and the watcher are kept so that unbind can detach exactly this listener.
    searchEditView = view;
    searchEditTextWatcher = new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence text, int start, int before, int count) {
        // Fires on every keystroke, before any debounce; the empty before and after callbacks
        // ignore the other phases.
        target.search(text);
      }

      @Override
      public void beforeTextChanged(CharSequence text, int start, int count, int after) {
      }

      @Override
      public void afterTextChanged(Editable editable) {
      }
    };
    ((TextView) view).addTextChangedListener(searchEditTextWatcher);
    target.contactRecycler = Utils.findRequiredViewAsType(source, R.id.recycler_contact, "field 'contactRecycler'", RecyclerView.class);
    target.loadingProgress = Utils.findRequiredViewAsType(source, R.id.progress_loading, "field 'loadingProgress'", ProgressBar.class);
    target.contactSwipeRefresh = Utils.findRequiredViewAsType(source, R.id.swipe_refresh_contact, "field 'contactSwipeRefresh'", SwipeRefreshLayout.class);
  }

  @Override
  public void unbind() {
    ContactFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes any later unbind call hit the exception above.
    this.target = null;

    target.searchEdit = null;
    target.contactRecycler = null;
    target.loadingProgress = null;
    target.contactSwipeRefresh = null;

    ((TextView) searchEditView).removeTextChangedListener(searchEditTextWatcher);
    searchEditTextWatcher = null;
    searchEditView = null;
  }
}
