/*
 * One history row: bind writes the user's name and id into the text view and points the row's
 * click at that user, which onItemClick passes to the adapter's listener.
 */
package vn.solvonix.doctor.feature.main.history;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.quickblox.users.model.QBUser;

import vn.solvonix.doctor.R;

class HistoryViewHolder extends RecyclerView.ViewHolder {

  @BindView(R.id.text_name) TextView nameText;

  private HistoryAdapter.UserClickListener clickListener;

  HistoryViewHolder(View itemView, HistoryAdapter.UserClickListener clickListener) {
    super(itemView);
    ButterKnife.bind(this, itemView);
    this.clickListener = clickListener;
  }

  private void bindClick(QBUser user) {
    // The listener is replaced on every bind because holders are recycled; a listener set only
    // once would keep reporting the first user bound.
    itemView.setOnClickListener(v -> onItemClick(user, v));
  }

  private void onItemClick(QBUser user, View v) {
    if (clickListener != null) {
      clickListener.onUserSelected(user);
    }
  }

  void bind(final QBUser user, int position) {
    bindClick(user);
    // For example, full name "Test 01" with id 67785073 shows as "Test 01 - 67785073".
    String name = user.getFullName() + " - " + user.getId();
    nameText.setText(name);
  }
}
