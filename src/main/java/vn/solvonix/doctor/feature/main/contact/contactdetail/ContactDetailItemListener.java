package vn.solvonix.doctor.feature.main.contact.contactdetail;

/**
 * Callback for a tapped contact-detail row, passing its adapter position.
 */
public interface ContactDetailItemListener {
    void onItemSelected(int position);
}
