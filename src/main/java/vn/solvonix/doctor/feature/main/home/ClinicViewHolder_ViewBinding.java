/*
 * Connects a ClinicViewHolder to its item view. The constructor looks up five views by id and
 * resolves five color resources into the holder's int fields using the item view's context. unbind
 * clears the view references.
 */
package vn.solvonix.doctor.feature.main.home;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import vn.solvonix.doctor.R;

public class ClinicViewHolder_ViewBinding implements Unbinder {
  private ClinicViewHolder target;

  public ClinicViewHolder_ViewBinding(ClinicViewHolder target, View source) {
    this.target = target;

    target.nameText = Utils.findRequiredViewAsType(source, R.id.text_clinic_name, "field 'nameText'", TextView.class);
    target.addressText = Utils.findRequiredViewAsType(source, R.id.text_clinic_address, "field 'addressText'", TextView.class);
    target.priceText = Utils.findRequiredViewAsType(source, R.id.text_clinic_price_value, "field 'priceText'", TextView.class);
    target.editImage = Utils.findRequiredViewAsType(source, R.id.image_edit, "field 'editImage'", ImageView.class);
    // Each of these lookups fails at once if its id is absent from the item layout or the view has
    // another type, and the field is named in the error.
    target.timeRecycler = Utils.findRequiredViewAsType(source, R.id.recycler_time, "field 'timeRecycler'", RecyclerView.class);

    Context context = source.getContext();
    // Colors are read once here, so each holder keeps plain ints instead of looking them up on
    // every bind.
    target.greenColor = ContextCompat.getColor(context, R.color.green500);
    target.redColor = ContextCompat.getColor(context, R.color.red500);
    target.textColor = ContextCompat.getColor(context, R.color.colorTextDark);
    target.textSecondaryColor = ContextCompat.getColor(context, R.color.colorTextDarkSecondary);
    target.primaryColor = ContextCompat.getColor(context, R.color.colorPrimary);
  }

  @Override
  public void unbind() {
    ClinicViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes a second unbind throw. The color ints are not reset because they
    // hold no references to views.
    this.target = null;

    target.nameText = null;
    target.addressText = null;
    target.priceText = null;
    target.editImage = null;
    target.timeRecycler = null;
  }
}
