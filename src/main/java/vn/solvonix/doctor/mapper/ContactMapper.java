package vn.solvonix.doctor.mapper;

import vn.solvonix.core.data.mapper.BaseMapper;
import vn.solvonix.doctor.model.Record;
import vn.solvonix.doctor.response.PatientListResponse;

/**
 * Maps a patient from the list response to a Record.
 */
public class ContactMapper extends BaseMapper<PatientListResponse.Patient, Record> {
    ContactMapper() {}

    @Override
    public Record map(PatientListResponse.Patient patient) {
        Record record = new Record();

        // Values pass through as returned, so nulls from the response carry over.
        record.setId(patient.getId());
        record.setQuickId(patient.getQuickId());
        record.setAddress(patient.getAddress());
        record.setAge(patient.getAge());
        record.setAvatar(patient.getAvatar());
        record.setGender(patient.getGender());
        record.setName(patient.getName());

        return record;
    }
}
