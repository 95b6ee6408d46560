/*
 * Holds an in-memory list of users and shows each one as a history row. It inflates the item
 * layout for every row and gives each holder the same click listener, so a tap reports that row's
 * user back to the listener.
 */
package vn.solvonix.doctor.feature.main.history;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.quickblox.users.model.QBUser;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import vn.solvonix.doctor.R;

public class HistoryAdapter extends RecyclerView.Adapter<HistoryViewHolder> {

  private final List<QBUser> users;
  private UserClickListener listener;

  HistoryAdapter(UserClickListener listener) {
    this.listener = listener;
    users = new ArrayList<>();
  }

  @Override public int getItemCount() { return users.size(); }

  @Override public HistoryViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
    View rootView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_history, parent, false);
    return new HistoryViewHolder(rootView, listener);
  }

  @Override public void onBindViewHolder(HistoryViewHolder holder, int position) {
    holder.bind(users.get(position), position);
  }

  public interface UserClickListener { void onUserSelected(QBUser user); }

  /**
   * Appends without notifying the RecyclerView, so the caller must call notifyDataSetChanged
   * afterwards; the fragment does this after it clears and refills the list.
   */
  void addUsers(Collection<QBUser> items) { users.addAll(items); }

  void clearUsers() { users.clear(); }
}
