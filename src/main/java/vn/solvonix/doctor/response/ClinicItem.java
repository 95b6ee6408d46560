/*
 * Read-side clinic entry: Gson fills the id, name, price, address and hour list from keys prefixed
 * "clinic_", and callers read them through getters only.
 */
package vn.solvonix.doctor.response;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class ClinicItem {

    @Expose
    @SerializedName(value = "clinic_id")
    private int clinicId;
    @Expose
    @SerializedName(value = "clinic_name")
    private String clinicName;
    @Expose
    @SerializedName(value = "clinic_price")
    private double clinicPrice;
    @Expose
    @SerializedName(value = "clinic_address")
    private String clinicAddress;
    /**
     * Starts as an empty list, so a missing "hours" key yields an empty list rather than null. An
     * explicit JSON null still replaces it with null.
     */
    @Expose
    @SerializedName(value = "hours")
    private List<Integer> hours = new ArrayList<>();

    public int getClinicId() {
        return clinicId;
    }

    public String getClinicName() {
        return clinicName;
    }

    public double getClinicPrice() {
        return clinicPrice;
    }

    public String getClinicAddress() {
        return clinicAddress;
    }

    public List<Integer> getHours() {
        return hours;
    }
}
