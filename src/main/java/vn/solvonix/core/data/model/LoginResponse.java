/*
 * Gson model of the login reply: the data payload nests a user profile, quick-account credentials
 * and a token session, each a static class read by LoginMapper. A section missing from the JSON
 * stays null, which LoginMapper checks before copying.
 */
package vn.solvonix.core.data.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class LoginResponse extends ApiResponse<LoginResponse.LoginData> {

    public static class LoginData {

        /**
         * JSON key names come from SerializedName, so a Java field can be renamed only while its
         * annotation value stays the same.
         */
        @Expose
        @SerializedName("user")
        private DoctorInfo user;

        @Expose
        @SerializedName("accountQuick")
        private Credentials accountQuick;

        @Expose
        @SerializedName("session")
        private TokenInfo session;

        public DoctorInfo getUser() {
            return user;
        }

        public Credentials getAccountQuick() {
            return accountQuick;
        }

        public TokenInfo getSession() {
            return session;
        }
    }

    /**
     * Profile of the logged-in doctor under user; every field is read by LoginMapper, and the
     * string fields are null when absent.
     */
    public static class DoctorInfo {

        @Expose
        @SerializedName("name")
        private String name;

        @Expose
        @SerializedName("hospital")
        private String hospital;

        @Expose
        @SerializedName("position")
        private String position;

        /**
         * Prices and money are doubles, so fractional JSON numbers are kept; absent numeric fields
         * stay at 0.
         */
        @Expose
        @SerializedName("price_chat")
        private double priceChat;

        @Expose
        @SerializedName("price_call")
        private double priceCall;

        @Expose
        @SerializedName("vote")
        private int vote;

        @Expose
        @SerializedName("rate")
        private int rate;

        @Expose
        @SerializedName("money")
        private double money;

        /**
         * Status is kept as a raw int and passed through unchanged.
         */
        @Expose
        @SerializedName("status")
        private int status;

        /**
         * image_link and avatar are both image sources; LoginMapper prefers avatar when it is
         * non-empty.
         */
        @Expose
        @SerializedName("image_link")
        private String imageLink;

        @Expose
        @SerializedName("telephone")
        private String telephone;

        @Expose
        @SerializedName("avatar")
        private String avatar;

        public String getName() {
            return name;
        }

        public String getHospital() {
            return hospital;
        }

        public String getPosition() {
            return position;
        }

        public double getPriceChat() {
            return priceChat;
        }

        public double getPriceCall() {
            return priceCall;
        }

        public int getVote() {
            return vote;
        }

        public int getRate() {
            return rate;
        }

        public double getMoney() {
            return money;
        }

        public int getStatus() {
            return status;
        }

        public String getImageLink() {
            return imageLink;
        }

        public String getTelephone() {
            return telephone;
        }

        public String getAvatar() {
            return avatar;
        }
    }

    /**
     * Username and password found under accountQuick, which LoginMapper copies into the holder's
     * chat account.
     */
    public static class Credentials {

        @Expose
        @SerializedName("username")
        private String username;

        @Expose
        @SerializedName("password")
        private String password;

        public String getUsername() {
            return username;
        }

        public String getPassword() {
            return password;
        }
    }

    /**
     * Session tokens found under session; LoginMapper copies all four values into the holder's API
     * session.
     */
    public static class TokenInfo {

        @Expose
        @SerializedName("token_type")
        private String tokenType;

        /**
         * Read as an int; an absent expires_in stays 0.
         */
        @Expose
        @SerializedName("expires_in")
        private int expiresIn;

        @Expose
        @SerializedName("access_token")
        private String accessToken;

        @Expose
        @SerializedName("refresh_token")
        private String refreshToken;

        public String getTokenType() {
            return tokenType;
        }

        public int getExpiresIn() {
            return expiresIn;
        }

        public String getAccessToken() {
            return accessToken;
        }

        public String getRefreshToken() {
            return refreshToken;
        }
    }
}
