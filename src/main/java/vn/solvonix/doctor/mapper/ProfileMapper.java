/*
 * Builds a Catalog by walking the filter response's three option lists in turn. For each entry it
 * appends a new model object, copying only the id and name.
 */
package vn.solvonix.doctor.mapper;

import vn.solvonix.core.common.model.Option;
import vn.solvonix.core.data.mapper.BaseMapper;
import vn.solvonix.doctor.model.Catalog;
import vn.solvonix.doctor.model.Level;
import vn.solvonix.doctor.model.Hospital;
import vn.solvonix.doctor.response.FilterOptionsResponse;

/**
 * Turns filter options into a Catalog: hospitals become Hospitals, levels become Levels,
 * specialties become options.
 */
public class ProfileMapper extends BaseMapper<FilterOptionsResponse.FilterOptions, Catalog> {
    ProfileMapper() {}

    @Override
    public Catalog map(FilterOptionsResponse.FilterOptions filterOptions) {
        Catalog catalog = new Catalog();

        // Each source list and each Catalog list must be non-null. An empty source list adds
        // nothing, and duplicates are appended as they come.
        for (FilterOptionsResponse.FilterOptions.HospitalOption h : filterOptions.getHospitals()) {
            Hospital hospital = new Hospital();

            hospital.setId(h.getId());
            hospital.setName(h.getName());

            catalog.getHospitals().add(hospital);
        }

        for (FilterOptionsResponse.FilterOptions.LevelOption l : filterOptions.getLevels()) {
            Level level = new Level();

            level.setId(l.getId());
            level.setName(l.getName());

            catalog.getLevels().add(level);
        }

        for (FilterOptionsResponse.FilterOptions.SpecialtyOption s : filterOptions.getSpecialties()) {
            Option option = new Option();

            option.setId(s.getId());
            // The specialty name becomes the option label, the same way DoctorDetailMapper builds
            // its specialty options.
            option.setLabel(s.getName());

            catalog.getSpecialties().add(option);
        }

        return catalog;
    }
}
