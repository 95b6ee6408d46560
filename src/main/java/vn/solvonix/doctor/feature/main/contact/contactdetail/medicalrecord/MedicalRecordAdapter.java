/*
 * Backs one horizontal row of medical-record images that all share one type string. Every position
 * uses the item_image layout and an ImageViewHolder that reports taps to the listener. Besides the
 * list, the adapter keeps its type and a counter that gives out rising row ids for the images its
 * owner creates.
 */
package vn.solvonix.doctor.feature.main.contact.contactdetail.medicalrecord;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

import vn.solvonix.core.common.model.Document;
import vn.solvonix.doctor.R;

public class MedicalRecordAdapter extends RecyclerView.Adapter {
    /**
     * Type strings that the fragment hands to each row's adapter, which stamps them on that row's
     * placeholder images.
     */
    static final String SA_TYPE = "sa";
    static final String CXQ_TYPE = "cxq";
    static final String XNM_TYPE = "xnm";
    static final String XNNT_TYPE = "xnnt";
    static final String XNK_TYPE = "xnk";
    static final String HDT_TYPE = "hdt";

    private List<Document.Image> items;
    private OnImageClickListener listener;
    private String type;
    /**
     * Never reset, so ids stay unique within one adapter across every refill.
     */
    private int idCounter;

    MedicalRecordAdapter(OnImageClickListener listener, String type) {
        this.listener = listener;
        items = new ArrayList<>();
        this.type = type;
        this.idCounter = 0;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_image, parent, false);
        return new ImageViewHolder(view, listener);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ImageViewHolder imageView = (ImageViewHolder) holder;
        imageView.bind(getItem(position), position);
    }

    void setItems(List<Document.Image> items) {
        // Keeps the caller's list itself, not a copy, and redraws every row.
        this.items = items;
        notifyDataSetChanged();
    }

    String getType() {
        return type;
    }

    void clearItems() {
        // Sends no change notice, so a caller must follow this with setItems or a notify call
        // before the row redraws.
        items.clear();
    }

    int nextId() {
        // Returns the value before adding one: the first calls give 0, 1, 2 and so on.
        return idCounter++;
    }

    Document.Image getItem(int position) {
        return items.get(position);
    }

    public interface OnImageClickListener {
        void onImageClick(Document.Image image, int position);
    }
}
