package com.google.firebase.iid;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

/**
 * Stand-in for Firebase's FirebaseInstanceId: hands out a push token per sender and scope, made
 * here and kept in memory until deleted.
 */
public class FirebaseInstanceId {
    /**
     * The token is made here and never fetched; Firebase asks its servers.
     */
    private static final FirebaseInstanceId INSTANCE = new FirebaseInstanceId();

    private final Map<String, String> tokens = new HashMap<>();

    public static FirebaseInstanceId getInstance() {
        return INSTANCE;
    }

    public synchronized String getToken(String authorizedEntity, String scope) {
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
