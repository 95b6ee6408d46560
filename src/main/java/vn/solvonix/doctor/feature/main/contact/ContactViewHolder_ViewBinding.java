/*
 * Fills a ContactViewHolder's views and label strings from its row view. The four views are looked
 * up by id and must exist, and the gender and age labels are read once from resources at bind
 * time. unbind clears the view fields one time only and throws if called again.
 */
package vn.solvonix.doctor.feature.main.contact;

import android.content.Context;
import android.content.res.Resources;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import vn.solvonix.doctor.R;

public class ContactViewHolder_ViewBinding implements Unbinder {
  private ContactViewHolder target;

  public ContactViewHolder_ViewBinding(ContactViewHolder target, View source) {
    this.target = target;

    target.nameText = Utils.findRequiredViewAsType(source, R.id.text_name, "field 'nameText'", TextView.class);
    target.genderAgeText = Utils.findRequiredViewAsType(source, R.id.text_gender_age, "field 'genderAgeText'", TextView.class);
    target.addressText = Utils.findRequiredViewAsType(source, R.id.text_address, "field 'addressText'", TextView.class);
    target.avatarImage = Utils.findRequiredViewAsType(source, R.id.image_avatar, "field 'avatarImage'", ImageView.class);
    Context context = source.getContext();
    Resources res = context.getResources();
    // The strings are stored as plain values, so unbind leaves them set and nulls only the view
    // references.
    target.male = res.getString(R.string.text_gender_male);
    target.female = res.getString(R.string.text_gender_female);
    target.yearsOld = res.getString(R.string.text_years_old);
  }

  @Override
  public void unbind() {
    ContactViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.nameText = null;
    target.genderAgeText = null;
    target.addressText = null;
    target.avatarImage = null;
  }
}
