package com.quickblox.core.helper;

import java.util.Collection;

/**
 * Stand-in for the chat SDK's collection helper.
 */
public class CollectionsUtil {

    /**
     * True for a null or empty collection.
     */
    public static boolean isEmpty(Collection<?> collection) {
        return collection == null || collection.isEmpty();
    }
}
