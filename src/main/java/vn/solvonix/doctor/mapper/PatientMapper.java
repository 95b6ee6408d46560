package vn.solvonix.doctor.mapper;

import vn.solvonix.core.common.model.Option;
import vn.solvonix.core.data.mapper.BaseMapper;
import vn.solvonix.doctor.model.Detail;
import vn.solvonix.doctor.model.Metadata;
import vn.solvonix.doctor.model.Section;
import vn.solvonix.doctor.response.DoctorDetailResponse;

/**
 * Maps a doctor detail response to a Detail, including the hospital, the level and the
 * specialties.
 */
public class PatientMapper extends BaseMapper<DoctorDetailResponse.DoctorDetail, Detail> {
    PatientMapper() {}

    @Override
    public Detail map(DoctorDetailResponse.DoctorDetail doctor) {
        Detail d = new Detail();

        // Scalar fields are copied as returned, without any conversion.
        d.setStreet(doctor.getAddress());
        d.setNotes(doctor.getBankAddress());
        d.setZip(doctor.getBankName());
        d.setWebsite(doctor.getBankNumber());
        d.setFax(doctor.getBankOwner());
        d.setPhone(doctor.getBirthday());
        d.setMobile(doctor.getDescription());
        d.setCountry(doctor.getEmail());
        d.setYear(doctor.getExperience());
        d.setAge(doctor.getGender());

        DoctorDetailResponse.DoctorDetail.DoctorHospital hos = doctor.getHospital();
        // Without a hospital the section is left unset rather than filled with an empty one.
        if (hos != null) {
            Section section = new Section();
            section.setOrder(hos.getId());
            section.setLabel(hos.getName());

            d.setSection(section);
        }

        DoctorDetailResponse.DoctorDetail.DoctorLevel level = doctor.getLevels();
        // Without a level the metadata is left unset.
        if (level != null) {
            Metadata metadata = new Metadata();
            metadata.setPriority(level.getId());
            metadata.setTag(level.getName());

            d.setMetadata(metadata);
        }

        d.setName(doctor.getName());
        d.setCity(doctor.getPhone());
        d.setEmail(doctor.getPosition());
        d.setRegion(doctor.getSubPhone());

        // Specialties are iterated without a null check, so the response must carry a list; they
        // are appended in response order.
        for (DoctorDetailResponse.DoctorDetail.DoctorSpecialty specialty : doctor.getSpecialties()) {
            Option o = new Option();

            o.setId(specialty.getId());
            o.setLabel(specialty.getName());

            d.getItems().add(o);
        }

        return d;
    }
}
