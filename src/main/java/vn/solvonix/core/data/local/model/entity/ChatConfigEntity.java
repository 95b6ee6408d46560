/*
 * Holds the chat settings as plain fields that Gson fills by reflection from the keys named in
 * each @SerializedName. There are no setters and no constructor logic, so the getters hand back
 * only what was read. A key absent from the JSON leaves its field at the Java default, which is
 * null for the strings.
 */
package vn.solvonix.core.data.local.model.entity;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * The bundled chat config (assets/qb_config.json) as read by Gson: application id and keys, API
 * and chat hosts, and the chat account.
 */
public class ChatConfigEntity {

    /**
     * Read as a number. A missing app_id leaves 0 here, and getAppId returns that 0 unchanged.
     */
    @Expose
    @SerializedName("app_id")
    private int appId;

    @Expose
    @SerializedName("auth_key")
    private String authKey;

    @Expose
    @SerializedName("auth_secret")
    private String authSecret;

    @Expose
    @SerializedName("account_key")
    private String accountKey;

    @Expose
    @SerializedName("api_domain")
    private String apiDomain;

    @Expose
    @SerializedName("chat_domain")
    private String chatDomain;

    @Expose
    @SerializedName("user_login")
    private String userLogin;

    @Expose
    @SerializedName("user_password")
    private String userPassword;

    public int getAppId() {
        return appId;
    }

    public String getAuthKey() {
        return authKey;
    }

    public String getAuthSecret() {
        return authSecret;
    }

    public String getAccountKey() {
        return accountKey;
    }

    public String getApiDomain() {
        return apiDomain;
    }

    public String getChatDomain() {
        return chatDomain;
    }

    public String getUserLogin() {
        return userLogin;
    }

    public String getUserPassword() {
        return userPassword;
    }
}
