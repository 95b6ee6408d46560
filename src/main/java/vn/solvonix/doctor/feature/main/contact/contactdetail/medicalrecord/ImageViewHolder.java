package vn.solvonix.doctor.feature.main.contact.contactdetail.medicalrecord;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

import vn.solvonix.core.common.model.Document;
import vn.solvonix.doctor.R;

/**
 * Shows one medical-record image and reports taps with the image and the position it was bound
 * at.
 */
class ImageViewHolder extends RecyclerView.ViewHolder {
    @BindView(R.id.image) ImageView imageView;
    private MedicalRecordAdapter.OnImageClickListener listener;
    private RequestManager requestManager;

    ImageViewHolder(View itemView, MedicalRecordAdapter.OnImageClickListener listener) {
        super(itemView);
        ButterKnife.bind(this, itemView);
        this.listener = listener;

        requestManager = Glide.with(itemView.getContext());
    }

    private void onImageClicked(Document.Image image,
                                int position,
                                View view) {
        if (listener != null) {
            listener.onImageClick(image, position);
        }
    }

    private void setClickListener(Document.Image image, int position) {
        // The listener is set again on every bind, so a recycled holder reports the image it
        // holds now.
        itemView.setOnClickListener(view -> onImageClicked(image, position, view));
    }

    void bind(Document.Image image, int position) {
        setClickListener(image, position);
        // The image url is used as the image source. RESULT caches the transformed image on
        // disk, not the original.
        requestManager
                .load(image.getUrl())
                .diskCacheStrategy(DiskCacheStrategy.RESULT)
                .into(imageView);
    }
}
