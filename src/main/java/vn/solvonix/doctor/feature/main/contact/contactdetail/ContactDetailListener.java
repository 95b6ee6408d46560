/*
 * Host callback for when a call started from the contact detail screen ends.
 */
package vn.solvonix.doctor.feature.main.contact.contactdetail;

public interface ContactDetailListener {

    void onCallEnded();
}
