/*
 * Holds the hospital, level and specialty lists that make up a catalog.
 */
package vn.solvonix.doctor.model;

import java.util.ArrayList;
import java.util.List;

import vn.solvonix.core.common.model.Option;

public class Catalog {
    /**
     * The lists start empty, so a new Catalog yields empty lists, not null. The getters return the
     * stored list itself, so changes made by callers show here.
     */
    private List<Hospital> hospitals = new ArrayList<Hospital>();
    private List<Level> levels = new ArrayList<Level>();
    private List<Option> specialties = new ArrayList<Option>();

    public List<Hospital> getHospitals() {
        return hospitals;
    }

    public List<Level> getLevels() {
        return levels;
    }

    public List<Option> getSpecialties() {
        return specialties;
    }
}
