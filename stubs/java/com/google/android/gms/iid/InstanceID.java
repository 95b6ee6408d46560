package com.google.android.gms.iid;

import android.content.Context;
import android.os.Bundle;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

/**
 * Stand-in for Google Play services' InstanceID: hands out a push token per sender and scope, made
 * here and kept in memory until deleted.
 */
public class InstanceID {
    private static final InstanceID INSTANCE = new InstanceID();

    private final Map<String, String> tokens = new HashMap<>();

    public static InstanceID getInstance(Context context) {
        return INSTANCE;
    }

    /**
     * Unlike Play services, which fetches the token over the network and may throw IOException,
     * this stub never blocks or fails.
     */
    public synchronized String getToken(String authorizedEntity, String scope, Bundle extras) {
        String key = authorizedEntity + "/" + scope;
        String token = tokens.get(key);
        if (token == null) {
            token = UUID.randomUUID().toString().replace("-", "");
            tokens.put(key, token);
        }
        return token;
    }

    public synchronized void deleteToken(String authorizedEntity, String scope) {
        tokens.remove(authorizedEntity + "/" + scope);
    }
}
