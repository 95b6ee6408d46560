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
public class DoctorDetailMapper extends BaseMapper<DoctorDetailResponse.DoctorDetail, Detail> {
    DoctorDetailMapper() {}

    @Override
    public Detail map(DoctorDetailResponse.DoctorDetail doctor) {
        Detail d = new Detail();

        // Scalar fields are copied as returned, without any conversion.
        d.setAddress(doctor.getAddress());
        d.setBankAddress(doctor.getBankAddress());
        d.setBankName(doctor.getBankName());
        d.setBankNumber(doctor.getBankNumber());
        d.setBankOwner(doctor.getBankOwner());
        d.setBirthday(doctor.getBirthday());
        d.setDescription(doctor.getDescription());
        d.setEmail(doctor.getEmail());
        d.setExperience(doctor.getExperience());
        d.setGender(doctor.getGender());

        DoctorDetailResponse.DoctorDetail.DoctorHospital hos = doctor.getHospital();
        // Without a hospital the section is left unset rather than filled with an empty one.
        if (hos != null) {
            Section section = new Section();
            section.setId(hos.getId());
            section.setName(hos.getName());

            d.setHospital(section);
        }

        DoctorDetailResponse.DoctorDetail.DoctorLevel level = doctor.getLevels();
        // Without a level the metadata is left unset.
        if (level != null) {
            Metadata metadata = new Metadata();
            metadata.setId(level.getId());
            metadata.setName(level.getName());

            d.setLevel(metadata);
        }

        d.setName(doctor.getName());
        d.setPhone(doctor.getPhone());
        d.setPosition(doctor.getPosition());
        d.setSubPhone(doctor.getSubPhone());

        // Specialties are iterated without a null check, so the response must carry a list; they
        // are appended in response order.
        for (DoctorDetailResponse.DoctorDetail.DoctorSpecialty specialty : doctor.getSpecialties()) {
            Option o = new Option();

            o.setIndex(specialty.getId());
            o.setLabel(specialty.getName());

            d.getSpecialties().add(o);
        }

        return d;
    }
}
