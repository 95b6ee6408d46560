/*
 * Response holding three option lists: hospitals, levels and specialties. Each entry is an id with
 * a name, and Gson fills the lists from keys of the same names.
 */
package vn.solvonix.doctor.response;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import vn.solvonix.core.data.model.ApiResponse;

import java.util.ArrayList;
import java.util.List;

public class FilterOptionsResponse extends ApiResponse<FilterOptionsResponse.FilterOptions> {

    public static class FilterOptions {
        /**
         * Each list starts empty, so a missing key gives an empty list. An explicit JSON null in
         * the response still sets it to null.
         */
        @Expose
        @SerializedName(value = "hospitals")
        private List<HospitalOption> hospitals = new ArrayList<>();
        @Expose
        @SerializedName(value = "levels")
        private List<LevelOption> levels = new ArrayList<>();
        @Expose
        @SerializedName(value = "specialties")
        private List<SpecialtyOption> specialties = new ArrayList<>();

        /**
         * Returns the live list, so callers that sort or filter it in place change this object.
         */
        public List<HospitalOption> getHospitals() {
            return hospitals;
        }

        public List<LevelOption> getLevels() {
            return levels;
        }

        public List<SpecialtyOption> getSpecialties() {
            return specialties;
        }

        /**
         * The three option classes have identical fields and keys but are separate types, so a
         * list of one cannot be passed where another is expected.
         */
        public static class SpecialtyOption {
            @Expose
            @SerializedName(value = "id")
            private int id;
            @Expose
            @SerializedName(value = "name")
            private String name;

            /**
             * A missing "id" leaves 0, which callers cannot tell apart from a real id of 0.
             */
            public int getId() {
                return id;
            }

            public String getName() {
                return name;
            }
        }

        public static class LevelOption {
            @Expose
            @SerializedName(value = "id")
            private int id;
            @Expose
            @SerializedName(value = "name")
            private String name;

            public int getId() {
                return id;
            }

            public String getName() {
                return name;
            }
        }

        public static class HospitalOption {
            @Expose
            @SerializedName(value = "id")
            private int id;
            @Expose
            @SerializedName(value = "name")
            private String name;

            public int getId() {
                return id;
            }

            public String getName() {
                return name;
            }
        }
    }
}
