package vn.solvonix.doctor.mapper;

import vn.solvonix.core.common.model.Clinic;
import vn.solvonix.core.data.mapper.BaseMapper;
import vn.solvonix.doctor.response.ClinicItem;

/**
 * Maps a clinic response item to a Clinic; every field is copied as returned, with no conversion.
 */
public class ClinicMapper extends BaseMapper<ClinicItem, Clinic> {
    /**
     * Package-private, so code outside this package obtains a mapper through ClinicMapperFactory.
     */
    ClinicMapper() {}

    @Override
    public Clinic map(ClinicItem clinicItem) {
        Clinic clinic = new Clinic();

        // Each setter takes the getter's value as is, so a null from the response stays null here.
        clinic.setId(clinicItem.getClinicId());
        clinic.setName(clinicItem.getClinicName());
        clinic.setPrice(clinicItem.getClinicPrice());
        clinic.setAddress(clinicItem.getClinicAddress());
        // The response's hours become the clinic's schedule without parsing.
        clinic.setSchedule(clinicItem.getHours());

        return clinic;
    }
}
