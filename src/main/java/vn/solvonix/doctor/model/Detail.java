package vn.solvonix.doctor.model;

import java.util.ArrayList;
import java.util.List;

import vn.solvonix.core.common.model.Option;

/**
 * Mutable holder; unset strings and nested objects stay null, and ints stay 0.
 */
public class Detail {

    private String name;
    private String email;
    private Section section;
    private String phone;
    private int age;
    private String street;
    private String city;
    private String region;
    private String country;
    /**
     * Starts empty, never null, and has no setter; callers add to the returned list.
     */
    private List<Option> items = new ArrayList<Option>();
    private Metadata metadata;
    private int year;
    private String zip;
    private String notes;
    private String website;
    private String fax;
    private String mobile;


    public String getName() {
        return name;
    }

    public void setAge(int age) {
        this.age = age;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setSection(Section section) {
        this.section = section;
    }

    public void setMetadata(Metadata metadata) {
        this.metadata = metadata;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public void setYear(int year) {
        this.year = year;
    }

    /**
     * May be null when no section was set.
     */
    public Section getSection() {
        return section;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getPhone() {
        return phone;
    }

    public void setStreet(String street) {
        this.street = street;
    }

    public int getAge() {
        return age;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getStreet() {
        return street;
    }

    public void setRegion(String region) {
        this.region = region;
    }

    public String getCity() {
        return city;
    }

    public void setCountry(String country) {
        this.country = country;
    }

    public String getRegion() {
        return region;
    }

    public void setZip(String zip) {
        this.zip = zip;
    }

    public String getCountry() {
        return country;
    }

    public void setNotes(String notes) {
        this.notes = notes;
    }

    /**
     * Returns the live list, so changes made by callers change this object.
     */
    public List<Option> getItems() {
        return items;
    }

    public void setWebsite(String website) {
        this.website = website;
    }

    /**
     * May be null when no metadata was set.
     */
    public Metadata getMetadata() {
        return metadata;
    }

    public void setFax(String fax) {
        this.fax = fax;
    }

    public int getYear() {
        return year;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getZip() {
        return zip;
    }

    public String getNotes() {
        return notes;
    }

    public String getWebsite() {
        return website;
    }

    public String getFax() {
        return fax;
    }

    public String getMobile() {
        return mobile;
    }
}
