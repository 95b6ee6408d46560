package vn.solvonix.doctor.feature.main.contact;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindString;
import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;

import vn.solvonix.doctor.R;
import vn.solvonix.doctor.model.Contact;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

/**
 * Row for one Contact, showing name, gender with an optional age, address and avatar.
 */
class ContactViewHolder extends RecyclerView.ViewHolder {

    @BindView(R.id.text_name) TextView nameText;

    @BindView(R.id.text_gender_age) TextView genderAgeText;

    @BindView(R.id.text_address) TextView addressText;

    @BindView(R.id.image_avatar) ImageView avatarImage;

    @BindString(R.string.text_gender_male) String male;

    @BindString(R.string.text_gender_female) String female;

    @BindString(R.string.text_years_old) String yearsOld;

    private ContactAdapter.OnContactClickListener listener;

    private RequestManager imageLoader;

    ContactViewHolder(View view, ContactAdapter.OnContactClickListener listener) {
        super(view);
        ButterKnife.bind(this, view);
        this.listener = listener;
        imageLoader = Glide.with(view.getContext());
    }

    void bind(Contact contact, int position) {
        bindClickListener(contact, position);
        nameText.setText(contact.getName());
        // Gender 0 shows the female label and any other gender shows the male label.
        String gender = contact.getGender() == 0 ? female : male;

        // The age is appended only when it is positive. For example, age 35 gives "<male> -
        // 35 <yearsOld>".
        if (contact.getAge() > 0) {
            gender = gender + " - " + contact.getAge() + " " + yearsOld;
        }

        genderAgeText.setText(gender);
        addressText.setText(contact.getAddress());
        // The contact's avatar is passed to the image loader.
        imageLoader.load(contact.getAvatar())
                .diskCacheStrategy(DiskCacheStrategy.RESULT)
                .placeholder(R.drawable.avatar_default)
                .into(avatarImage);
    }

    private void bindClickListener(Contact contact, int position) {
        // The listener is replaced on every bind, so a recycled row reports the contact and
        // position from its latest bind.
        itemView.setOnClickListener(view -> onItemClicked(contact, position, view));
    }

    private void onItemClicked(Contact contact, int position, View view) {
        // Without a listener, clicks do nothing.
        if (listener != null) {
            listener.onItemClick(contact, position);
        }
    }
}
