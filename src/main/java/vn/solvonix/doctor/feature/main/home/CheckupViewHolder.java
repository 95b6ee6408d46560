/*
 * Row holder that binds just the item's name text view, looking it up in the constructor; it keeps
 * no data or listeners of its own.
 */
package vn.solvonix.doctor.feature.main.home;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import vn.solvonix.doctor.R;

class CheckupViewHolder extends RecyclerView.ViewHolder {

  @BindView(R.id.text_name) TextView nameText;

  protected CheckupViewHolder(View itemView) {
    super(itemView);
    ButterKnife.bind(this, itemView);
  }
}
