package vn.solvonix.doctor.mapper;

import vn.solvonix.core.common.model.Reading;
import vn.solvonix.core.data.mapper.BaseMapper;
import vn.solvonix.doctor.response.ClinicItem;

/**
 * Maps a clinic response item to a Reading; every field is copied as returned, with no conversion.
 */
public class ClinicMapper extends BaseMapper<ClinicItem, Reading> {
    ClinicMapper() {}

    @Override
    public Reading map(ClinicItem clinicItem) {
        Reading source = new Reading();

        // Each setter takes the getter's value as is, so a null from the response stays null here.
        source.setCount(clinicItem.getClinicId());
        source.setLabel(clinicItem.getClinicName());
        source.setWeight(clinicItem.getClinicPrice());
        source.setNote(clinicItem.getClinicAddress());
        source.setTags(clinicItem.getHours());

        return source;
    }
}
