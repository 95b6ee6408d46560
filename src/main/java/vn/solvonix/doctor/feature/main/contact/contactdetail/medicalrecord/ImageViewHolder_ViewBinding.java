/*
 * Connects an ImageViewHolder to its layout. The constructor finds the view with id image in the
 * source view and stores it in the holder's imageView field. unbind clears that field and may run
 * only once.
 */
package vn.solvonix.doctor.feature.main.contact.contactdetail.medicalrecord;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import vn.solvonix.doctor.R;

public class ImageViewHolder_ViewBinding implements Unbinder {
    private ImageViewHolder target;

    public ImageViewHolder_ViewBinding(ImageViewHolder target, View source) {
        this.target = target;

        target.imageView = Utils.findRequiredViewAsType(source, R.id.image, "field 'imageView'", ImageView.class);
    }

    @Override
    public void unbind() {
        ImageViewHolder target = this.target;
        // The target is cleared on the first unbind, so a second call finds null and throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.imageView = null;
    }
}
