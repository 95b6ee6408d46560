package vn.solvonix.core.feature.time;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;

import butterknife.BindView;
import butterknife.ButterKnife;

import vn.solvonix.core.ResourceIds;
import vn.solvonix.core.common.model.Choice;

/**
 * Row holder for one time choice; its checkbox click is forwarded to the adapter's listener with
 * the bound position.
 */
class TimeViewHolder extends RecyclerView.ViewHolder {
    @BindView(ResourceIds.IdRes.checkbox_time)
    CheckBox timeCheckbox;
    private TimeAdapter.TimeChangeListener listener;

    TimeViewHolder(View itemView, TimeAdapter.TimeChangeListener listener) {
        super(itemView);
        ButterKnife.bind(this, itemView);
        this.listener = listener;
    }

    private void clearClickListener() {
        timeCheckbox.setOnClickListener(null);
    }

    private void onCheckboxClicked(int position, View v) {
        if (listener != null) {
            // Reads the checkbox state after the click has toggled it, so the listener gets the
            // new value.
            listener.onTimeChanged(position, timeCheckbox.isChecked());
        }
    }

    private void bindClickListener(int position) {
        timeCheckbox.setOnClickListener((View v) -> this.onCheckboxClicked(position, v));
    }

    /**
     * Only available choices are enabled; outside indicator mode they stay clickable and keep their
     * listener, every other path ends with the click listener removed.
     */
    void bind(Choice choice, boolean indicatorMode, int position) {
        timeCheckbox.setText(choice.getName());
        timeCheckbox.setEnabled(choice.isAvailable());
        if (choice.isAvailable()) {
            if (!indicatorMode) {
                timeCheckbox.setChecked(choice.isChecked());
                timeCheckbox.setClickable(true);
                timeCheckbox.setLongClickable(true);
                // Returns early so the listener just bound is not cleared below; a recycled holder
                // rebinds it with the new position.
                bindClickListener(position);
                return;
            } else {
                // In indicator mode enabled items are shown unchecked and cannot be toggled
                timeCheckbox.setChecked(false);
                timeCheckbox.setClickable(false);
                timeCheckbox.setLongClickable(false);
            }
        } else {
            // Unavailable choices still show their checked state, but disabled and without a
            // listener.
            timeCheckbox.setChecked(choice.isChecked());
        }
        clearClickListener();
    }
}
