package com.quickblox.core.b;

import java.util.Collection;

/**
 * Stand-in for the chat SDK's collection helper.
 */
public class c_2 {

    /**
     * True for a null or empty collection.
     */
    public static boolean a(Collection<?> collection) {
        return collection == null || collection.isEmpty();
    }
}
