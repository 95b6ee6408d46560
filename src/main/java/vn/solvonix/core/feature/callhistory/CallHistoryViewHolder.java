/*
 * Displays one call history row with the name, start time, an outcome label and an avatar. bind
 * sets a click listener that captures the item and its position, picks the label and name color
 * from the numeric call type, and loads the avatar with a default placeholder. The Glide request
 * manager is created once per holder and reused for every bind.
 */
package vn.solvonix.core.feature.callhistory;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindColor;
import butterknife.BindString;
import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;

import vn.solvonix.core.R;
import vn.solvonix.core.common.model.CallHistoryItem;

class CallHistoryViewHolder extends RecyclerView.ViewHolder {

    @BindView(R.id.text_name)
    TextView nameText;

    @BindView(R.id.text_call_type)
    TextView callTypeText;

    @BindView(R.id.text_date_time)
    TextView dateTimeText;

    @BindView(R.id.image_avatar)
    ImageView avatarImage;

    @BindColor(R.color.red500)
    int red500;

    @BindColor(R.color.colorPrimary)
    int colorPrimary;

    @BindString(R.string.text_call_type_reject_call)
    String rejectCall;

    @BindString(R.string.text_call_type_no_answer)
    String noAnswer;

    @BindString(R.string.text_call_type_hung_up)
    String hungUp;

    private CallHistoryAdapter.OnItemClickListener listener;
    /**
     * Created once in the constructor from the item view's context and reused on each bind.
     */
    private RequestManager glideRequests;

    CallHistoryViewHolder(View itemView, CallHistoryAdapter.OnItemClickListener listener) {
        super(itemView);
        ButterKnife.bind(this, itemView);
        this.listener = listener;
        this.glideRequests = Glide.with(itemView.getContext());
    }

    private void onItemClick(CallHistoryItem info, int position, View view) {
        // With a null listener, taps on the row do nothing.
        if (listener != null) {
            listener.onItemClick(info, position);
        }
    }

    private void bindClickListener(final CallHistoryItem info, final int position) {
        // Set again on each bind so the click reports the item and position shown now, not those
        // of the row this holder showed before being recycled.
        itemView.setOnClickListener(view -> onItemClick(info, position, view));
    }

    void bind(CallHistoryItem info, int position) {
        bindClickListener(info, position);
        nameText.setText(info.getPatientName());
        dateTimeText.setText(info.getStartTime());

        // Codes 3 and 1 use the primary color and code 2 uses red. Any other code changes neither
        // the label nor the color, so both stay as the holder last set them.
        switch (info.getCallType()) {
            case 3:
                callTypeText.setText(hungUp);
                nameText.setTextColor(colorPrimary);
                break;
            case 2:
                callTypeText.setText(noAnswer);
                nameText.setTextColor(red500);
                break;
            case 1:
                callTypeText.setText(rejectCall);
                nameText.setTextColor(colorPrimary);
                break;
        }

        // Load avatar image
        glideRequests.load(info.getAvatarUrl())
                .diskCacheStrategy(DiskCacheStrategy.RESULT)
                .placeholder(R.drawable.avatar_default)
                .into(avatarImage);
    }
}
