package com.quickblox.auth.b;

import android.content.Context;

import com.quickblox.core.a_2;
import com.quickblox.core.j;

/**
 * Stand-in for the chat SDK's settings: the application's credentials, account key, end points,
 * service zone and log level, kept for this process.
 */
public class k {

    private static final k INSTANCE = new k();

    private Context context;
    private String applicationId;
    private String authorizationKey;
    private String authorizationSecret;
    private String accountKey;
    private String apiEndpoint;
    private String chatEndpoint;
    private j zone;
    private a_2 logLevel;

    public static k a() {
        return INSTANCE;
    }

    public k a(Context context, String applicationId, String authorizationKey, String authorizationSecret) {
        this.context = context;
        this.applicationId = applicationId;
        this.authorizationKey = authorizationKey;
        this.authorizationSecret = authorizationSecret;
        return this;
    }

    public k b(String accountKey) {
        this.accountKey = accountKey;
        return this;
    }

    public k a(String apiEndpoint, String chatEndpoint, j zone) {
        this.apiEndpoint = apiEndpoint;
        this.chatEndpoint = chatEndpoint;
        this.zone = zone;
        return this;
    }

    public k a(j zone) {
        this.zone = zone;
        return this;
    }

    public k a(a_2 logLevel) {
        this.logLevel = logLevel;
        return this;
    }
}
