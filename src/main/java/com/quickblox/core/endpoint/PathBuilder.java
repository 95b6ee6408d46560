/*
 * Contract for turning a path value plus optional ids into a path string.
 */
package com.quickblox.core.endpoint;

public interface PathBuilder<T> {
    public String buildPath(T path, Object... ids);
}
