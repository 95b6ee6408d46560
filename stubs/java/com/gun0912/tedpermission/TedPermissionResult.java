package com.gun0912.tedpermission;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for TedPermission's TedPermissionResult: the outcome of a permission request, granted
 * when no asked permission was denied.
 */
public class TedPermissionResult {
    private final List<String> deniedPermissions;

    public TedPermissionResult(List<String> deniedPermissions) {
        this.deniedPermissions = deniedPermissions == null
                ? new ArrayList<String>() : new ArrayList<>(deniedPermissions);
    }

    public boolean isGranted() {
        return deniedPermissions.isEmpty();
    }
}
