package vn.solvonix.doctor.feature.main.contact.contactdetail;

/**
 * Callback for a tapped file button of a contact-detail row, passing the row's patient file id.
 */
public interface ContactDetailItemListener {
    void onFileSelected(int filePatientId);
}
