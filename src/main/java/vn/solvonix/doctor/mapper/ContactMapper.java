/*
 * Passes a patient's seven fields one-to-one to the setters of a new Contact, with no conversion
 * or checks.
 */
package vn.solvonix.doctor.mapper;

import vn.solvonix.core.data.mapper.BaseMapper;
import vn.solvonix.doctor.model.Contact;
import vn.solvonix.doctor.response.PatientListResponse;

/**
 * Maps a patient from the list response to a Contact.
 */
public class ContactMapper extends BaseMapper<PatientListResponse.Patient, Contact> {
    ContactMapper() {}

    @Override
    public Contact map(PatientListResponse.Patient patient) {
        Contact contact = new Contact();

        contact.setId(patient.getId());
        // The quickId keeps its name here, while AppointmentMapper stores an appointment's quickId
        // as chatUserId.
        contact.setQuickId(patient.getQuickId());
        contact.setAddress(patient.getAddress());
        contact.setAge(patient.getAge());
        contact.setAvatar(patient.getAvatar());
        contact.setGender(patient.getGender());
        contact.setName(patient.getName());

        return contact;
    }
}
