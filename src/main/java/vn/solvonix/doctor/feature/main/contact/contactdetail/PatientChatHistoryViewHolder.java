/*
 * Renders one chat entry of the contact history and reports file requests back to the screen. bind
 * shows either a formatted duration or, when the duration is zero, a start-to-end time range. It
 * always sets the placeholder description and points the file button at the entry's file patient
 * id. A click on that button goes to the ContactDetailItemListener. In the contact detail screen,
 * that listener opens the file or shows a snackbar when the id is 0 or below.
 */
package vn.solvonix.doctor.feature.main.contact.contactdetail;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindString;
import butterknife.BindView;
import butterknife.ButterKnife;

import java.util.Locale;

import vn.solvonix.core.common.util.DateUtils;
import vn.solvonix.core.common.util.StringUtils;
import vn.solvonix.doctor.R;
import vn.solvonix.doctor.model.ContactHistoryItem;

class PatientChatHistoryViewHolder extends RecyclerView.ViewHolder {

    private final String inputDateFormat = "yyyy-MM-dd HH:mm:ss";
    private final String outputDateFormat = "HH:mm - dd/MM/yyyy";

    @BindView(R.id.text_price)
    TextView priceText;
    @BindView(R.id.text_duration)
    TextView durationText;
    @BindView(R.id.text_description)
    TextView descriptionText;
    @BindView(R.id.button_file)
    Button fileButton;

    @BindString(R.string.text_description_empty)
    String descriptionEmpty;
    @BindString(R.string.text_day)
    String day;
    @BindString(R.string.text_hour)
    String hour;
    @BindString(R.string.text_minute)
    String minute;
    @BindString(R.string.text_second)
    String second;
    @BindString(R.string.text_to)
    String to;

    /**
     * With a null listener, file button clicks are ignored.
     */
    private ContactDetailItemListener listener;

    PatientChatHistoryViewHolder(View itemView, ContactDetailItemListener listener) {
        super(itemView);

        ButterKnife.bind(this, itemView);

        this.listener = listener;
    }

    private void onFileClick(int filePatientId, View v) {
        if (listener != null) {
            listener.onFileSelected(filePatientId);
        }
    }

    void bind(ContactHistoryItem historyItem, int position) {
        // View durationText.
        String durationString;
        // A duration of zero means no measured duration, so the start and end times are shown as a
        // range joined by the "to" label instead.
        if (historyItem.getDuration() == 0) {
            String startTimeString = DateUtils.reformatDate(historyItem.getStartTime(), inputDateFormat, outputDateFormat);
            String endTimeString = DateUtils.reformatDate(historyItem.getEndTime(), inputDateFormat, outputDateFormat);
            // For example, a chat from "2020-01-02 09:00:00" to "2020-01-02 09:30:00" shows "09:00
            // - 02/01/2020", then the "to" text, then "09:30 - 02/01/2020".
            durationString = String.format(Locale.getDefault(),
                "%s %s %s",
                startTimeString,
                to,
                endTimeString
            );
        } else {
            durationString = StringUtils.formatDuration(historyItem.getDuration(), day, hour, minute, second);
        }
        durationText.setText(durationString);

        // View descriptionText.
        descriptionText.setText(descriptionEmpty);

        // View fileButton.
        int filePatientId = historyItem.getFilePatientId();
        // The listener is replaced on every bind, so a recycled row reports the id of the item it
        // currently shows rather than an earlier one.
        fileButton.setOnClickListener(v -> onFileClick(filePatientId, v));
    }
}
