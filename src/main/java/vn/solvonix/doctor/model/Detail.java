/*
 * Holds a profile: name, position, hospital, birthday, gender, contact data, specialties, level,
 * experience, bank data and a description. It does no checking; every field is stored and returned
 * as given. Unset strings and objects stay null, and unset ints stay 0.
 */
package vn.solvonix.doctor.model;

import java.util.ArrayList;
import java.util.List;

import vn.solvonix.core.common.model.Option;

public class Detail {

    private String name;
    private String position;
    /**
     * Hospital and level are whole objects, so a caller sets one by passing a Hospital or Level
     * that holds both id and name.
     */
    private Hospital hospital;
    /**
     * Kept as a string with no format check, so parsing is left to callers.
     */
    private String birthday;
    /**
     * Any int is accepted; there is no range check.
     */
    private int gender;
    private String address;
    private String phone;
    private String subPhone;
    private String email;
    /**
     * Starts as an empty list and has no setter. getSpecialties returns this same list, so callers
     * fill it by adding to it, and the list is never replaced from here.
     */
    private List<Option> specialties = new ArrayList<Option>();
    private Level level;
    /**
     * Any int is accepted, including negative values.
     */
    private int experience;
    /**
     * The four bank fields have separate setters, so nothing keeps them complete or consistent
     * with each other.
     */
    private String bankName;
    private String bankAddress;
    private String bankNumber;
    private String bankOwner;
    private String description;


    public String getName() {
        return name;
    }

    public void setGender(int gender) {
        this.gender = gender;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setHospital(Hospital hospital) {
        this.hospital = hospital;
    }

    public void setLevel(Level level) {
        this.level = level;
    }

    public String getPosition() {
        return position;
    }

    public void setPosition(String position) {
        this.position = position;
    }

    public void setExperience(int experience) {
        this.experience = experience;
    }

    /**
     * May be null when no hospital was set.
     */
    public Hospital getHospital() {
        return hospital;
    }

    public void setBirthday(String birthday) {
        this.birthday = birthday;
    }

    public String getBirthday() {
        return birthday;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public int getGender() {
        return gender;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getAddress() {
        return address;
    }

    public void setSubPhone(String subPhone) {
        this.subPhone = subPhone;
    }

    public String getPhone() {
        return phone;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getSubPhone() {
        return subPhone;
    }

    public void setBankName(String bankName) {
        this.bankName = bankName;
    }

    public String getEmail() {
        return email;
    }

    public void setBankAddress(String bankAddress) {
        this.bankAddress = bankAddress;
    }

    public List<Option> getSpecialties() {
        return specialties;
    }

    public void setBankNumber(String bankNumber) {
        this.bankNumber = bankNumber;
    }

    /**
     * May be null when no level was set.
     */
    public Level getLevel() {
        return level;
    }

    public void setBankOwner(String bankOwner) {
        this.bankOwner = bankOwner;
    }

    public int getExperience() {
        return experience;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getBankName() {
        return bankName;
    }

    public String getBankAddress() {
        return bankAddress;
    }

    public String getBankNumber() {
        return bankNumber;
    }

    public String getBankOwner() {
        return bankOwner;
    }

    public String getDescription() {
        return description;
    }
}
