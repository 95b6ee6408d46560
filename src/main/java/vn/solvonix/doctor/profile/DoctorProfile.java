/*
 * Builds an outgoing doctor profile: setters fill the fields and Gson writes them under snake_case
 * keys, with specialties sent as a list of integer ids under "specialties_id".
 * DoctorDetailResponse reads the hospital, level and specialties back as nested id-name objects
 * instead of bare ids.
 */
package vn.solvonix.doctor.profile;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class DoctorProfile {

    @Expose
    @SerializedName(value = "name")
    private String name;
    @Expose
    @SerializedName(value = "position")
    private String position;
    /**
     * Boxed Integer, so an unset id stays null. Gson by default leaves null fields out of the
     * JSON, whereas an int field is always sent, as 0 if never set.
     */
    @Expose
    @SerializedName(value = "hospital_id")
    private Integer hospitalId;
    @Expose
    @SerializedName(value = "birthday")
    private String birthday;
    @Expose
    @SerializedName(value = "address")
    private String address;
    /**
     * Primitive, so it is always written, as 0 when setGender was never called.
     */
    @Expose
    @SerializedName(value = "gender")
    private int gender;
    @Expose
    @SerializedName(value = "phone")
    private String phone;
    @Expose
    @SerializedName(value = "sub_phone")
    private String subPhone;
    @Expose
    @SerializedName(value = "email")
    private String email;
    /**
     * Same rule as hospitalId: a null level leaves "level_id" out of the payload.
     */
    @Expose
    @SerializedName(value = "level_id")
    private Integer levelId;
    @Expose
    @SerializedName(value = "experience")
    private int experience;
    @Expose
    @SerializedName(value = "bank_name")
    private String bankName;
    @Expose
    @SerializedName(value = "bank_address")
    private String bankAddress;
    @Expose
    @SerializedName(value = "bank_number")
    private String bankNumber;
    @Expose
    @SerializedName(value = "bank_owner")
    private String bankOwner;
    @Expose
    @SerializedName(value = "description")
    private String description;
    /**
     * The Java name differs from the key: the list holds ids and goes out as "specialties_id". It
     * starts empty, so a profile with no specialties sends an empty array.
     */
    @Expose
    @SerializedName(value = "specialties_id")
    private List<Integer> specialties = new ArrayList<Integer>();

    /**
     * No setter exists, so callers add ids to this returned list directly.
     */
    public List<Integer> getSpecialties() {
        return specialties;
    }

    public void setGender(int gender) {
        this.gender = gender;
    }

    public void setHospitalId(Integer hospitalId) {
        this.hospitalId = hospitalId;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setExperience(int experience) {
        this.experience = experience;
    }

    public void setLevelId(Integer levelId) {
        this.levelId = levelId;
    }

    public void setPosition(String position) {
        this.position = position;
    }

    public void setBirthday(String birthday) {
        this.birthday = birthday;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public void setSubPhone(String subPhone) {
        this.subPhone = subPhone;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public void setBankName(String bankName) {
        this.bankName = bankName;
    }

    public void setBankAddress(String bankAddress) {
        this.bankAddress = bankAddress;
    }

    public void setBankNumber(String bankNumber) {
        this.bankNumber = bankNumber;
    }

    public void setBankOwner(String bankOwner) {
        this.bankOwner = bankOwner;
    }

    public void setDescription(String description) {
        this.description = description;
    }
}
