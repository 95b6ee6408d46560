/*
 * Renders one call entry of the contact history. The start time is reformatted from the server
 * pattern to the display pattern, and the duration is formatted with localised unit words for day,
 * hour, minute and second. bind fills the row for whichever item the adapter passes in.
 */
package vn.solvonix.doctor.feature.main.contact.contactdetail;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.BindString;
import butterknife.BindView;
import butterknife.ButterKnife;

import vn.solvonix.core.common.util.DateUtils;
import vn.solvonix.core.common.util.StringUtils;
import vn.solvonix.doctor.R;
import vn.solvonix.doctor.model.ContactHistoryItem;

class PatientCallHistoryViewHolder extends RecyclerView.ViewHolder {

    /**
     * The start time is parsed with this pattern and shown with the output one, e.g. "2020-01-02
     * 13:05:00" becomes "13:05 - 02/01/2020".
     */
    private final String inputDateFormat = "yyyy-MM-dd HH:mm:ss";
    private final String outputDateFormat = "HH:mm - dd/MM/yyyy";

    @BindView(R.id.text_price)
    TextView priceText;
    @BindView(R.id.text_duration)
    TextView durationText;
    @BindView(R.id.text_start_time)
    TextView startTimeText;

    @BindString(R.string.text_day)
    String day;
    @BindString(R.string.text_hour)
    String hour;
    @BindString(R.string.text_minute)
    String minute;
    @BindString(R.string.text_second)
    String second;

    /**
     * Binding here fills both the views and the four unit strings once per holder, so bind does no
     * resource lookups.
     */
    PatientCallHistoryViewHolder(View itemView) {
        super(itemView);

        ButterKnife.bind(this, itemView);
    }

    void bind(ContactHistoryItem historyItem, int position) {
        // View startTimeText.
        String startTimeString = DateUtils.reformatDate(historyItem.getStartTime(), inputDateFormat, outputDateFormat);
        startTimeText.setText(startTimeString);

        // View duration.
        String durationString = StringUtils.formatDuration(historyItem.getDuration(), day, hour, minute, second);
        // The unit words come from string resources, so the duration text follows the app's
        // language.
        durationText.setText(durationString);
    }
}
