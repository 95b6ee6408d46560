/*
 * Read-side view of a doctor profile, carried as ApiResponse's payload. It has the same personal
 * and bank fields that DoctorProfile sends, but the hospital, level and specialties arrive as
 * nested objects with an id and a name instead of bare ids. Gson fills every field and there are
 * no setters, so callers only read through getters.
 */
package vn.solvonix.doctor.response;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import vn.solvonix.core.data.model.ApiResponse;

import java.util.ArrayList;
import java.util.List;

public class DoctorDetailResponse extends ApiResponse<DoctorDetailResponse.DoctorDetail> {

    public static class DoctorDetail {
        @Expose
        @SerializedName(value = "name")
        private String name;

        @Expose
        @SerializedName(value = "position")
        private String position;

        /**
         * A nested object, unlike the bare "hospital_id" integer in DoctorProfile. It is null when
         * the key is absent, so check it before calling getId.
         */
        @Expose
        @SerializedName(value = "hospital")
        private DoctorHospital hospital;

        /**
         * Raw string; no date parsing happens here.
         */
        @Expose
        @SerializedName(value = "birthday")
        private String birthday;

        /**
         * Primitive, so it reads 0 both for an explicit 0 and for a missing key.
         */
        @Expose
        @SerializedName(value = "gender")
        private int gender;

        @Expose
        @SerializedName(value = "address")
        private String address;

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
         * The key is plural "levels", but it maps to one DoctorLevel object, not a list. It is
         * null when absent.
         */
        @Expose
        @SerializedName(value = "levels")
        private DoctorLevel levels;

        /**
         * Like gender, this is 0 when the key is absent.
         */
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
         * A list of id-name objects under "specialties", where DoctorProfile writes plain integers
         * under "specialties_id". It is empty rather than null when the key is missing.
         */
        @Expose
        @SerializedName(value = "specialties")
        private List<DoctorSpecialty> specialties = new ArrayList<DoctorSpecialty>();

        public String getName() {
            return name;
        }

        public String getPosition() {
            return position;
        }

        public DoctorHospital getHospital() {
            return hospital;
        }

        public String getBirthday() {
            return birthday;
        }

        public int getGender() {
            return gender;
        }

        public String getAddress() {
            return address;
        }

        public String getPhone() {
            return phone;
        }

        public String getSubPhone() {
            return subPhone;
        }

        public String getEmail() {
            return email;
        }

        /**
         * Returns the parsed list itself, so changes made by a caller alter this instance.
         */
        public List<DoctorSpecialty> getSpecialties() {
            return specialties;
        }

        public DoctorLevel getLevels() {
            return levels;
        }

        public int getExperience() {
            return experience;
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

        /**
         * Same id-name shape as DoctorLevel and DoctorHospital, but a distinct type, so a change
         * here affects only the specialties list.
         */
        public static class DoctorSpecialty {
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

        public static class DoctorLevel {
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

        public static class DoctorHospital {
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
