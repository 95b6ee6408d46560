/*
 * Builds a Detail from a doctor detail response. Profile and bank fields are copied as they are.
 * The nested hospital and level are rebuilt as the app's Hospital and Level only when they are
 * present. Each specialty is appended as an Option labelled with the specialty name.
 */
package vn.solvonix.doctor.mapper;

import vn.solvonix.core.common.model.Option;
import vn.solvonix.core.data.mapper.BaseMapper;
import vn.solvonix.doctor.model.Detail;
import vn.solvonix.doctor.model.Level;
import vn.solvonix.doctor.model.Hospital;
import vn.solvonix.doctor.response.DoctorDetailResponse;

public class DoctorDetailMapper extends BaseMapper<DoctorDetailResponse.DoctorDetail, Detail> {
    DoctorDetailMapper() {}

    @Override
    public Detail map(DoctorDetailResponse.DoctorDetail doctor) {
        Detail detail = new Detail();

        detail.setAddress(doctor.getAddress());
        detail.setBankAddress(doctor.getBankAddress());
        detail.setBankName(doctor.getBankName());
        detail.setBankNumber(doctor.getBankNumber());
        detail.setBankOwner(doctor.getBankOwner());
        detail.setBirthday(doctor.getBirthday());
        detail.setDescription(doctor.getDescription());
        detail.setEmail(doctor.getEmail());
        detail.setExperience(doctor.getExperience());
        detail.setGender(doctor.getGender());

        DoctorDetailResponse.DoctorDetail.DoctorHospital hospital = doctor.getHospital();
        // Without a hospital the detail's hospital is left unset rather than filled with an empty one.
        if (hospital != null) {
            Hospital detailHospital = new Hospital();
            detailHospital.setId(hospital.getId());
            detailHospital.setName(hospital.getName());

            detail.setHospital(detailHospital);
        }

        // getLevels returns a single level rather than a list, and only its id and name are
        // carried over.
        DoctorDetailResponse.DoctorDetail.DoctorLevel level = doctor.getLevels();
        // Without a level the detail's level is left unset.
        if (level != null) {
            Level detailLevel = new Level();
            detailLevel.setId(level.getId());
            detailLevel.setName(level.getName());

            detail.setLevel(detailLevel);
        }

        detail.setName(doctor.getName());
        detail.setPhone(doctor.getPhone());
        detail.setPosition(doctor.getPosition());
        detail.setSubPhone(doctor.getSubPhone());

        // The response's specialty list and the detail's specialty list must both be non-null,
        // because the loop reads one and adds to the other. An empty response list adds nothing.
        for (DoctorDetailResponse.DoctorDetail.DoctorSpecialty specialty : doctor.getSpecialties()) {
            Option option = new Option();

            option.setId(specialty.getId());
            option.setLabel(specialty.getName());

            detail.getSpecialties().add(option);
        }

        return detail;
    }
}
