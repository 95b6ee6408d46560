/*
 * Checks only each permission's current grant state and never asks the user, unlike TedPermission,
 * which requests any permission not yet granted; the denied message and button texts set here are
 * stored but never read.
 */
package com.gun0912.tedpermission.rx2;

import android.content.Context;
import android.content.pm.PackageManager;
import android.support.v4.content.ContextCompat;

import com.gun0912.tedpermission.TedPermissionResult;

import java.util.ArrayList;
import java.util.List;

import io.reactivex.Single;

/**
 * Stand-in for TedPermission's Rx2 form: with(context) starts a request; request() gives a Single
 * that, when subscribed, resolves each asked permission with the platform's own check
 * (ContextCompat.checkSelfPermission) and gives the result: granted when none was denied. No
 * dialog is shown.
 */
public class TedRx2Permission {

    public static Builder with(Context context) {
        return new Builder(context);
    }

    public static class Builder {
        private final Context context;
        private int deniedMessage;
        private int gotoSettingButtonText;
        private int deniedCloseButtonText;
        private String[] permissions = new String[0];

        Builder(Context context) {
            this.context = context;
        }

        public Builder setDeniedMessage(int deniedMessage) {
            this.deniedMessage = deniedMessage;
            return this;
        }

        public Builder setGotoSettingButtonText(int gotoSettingButtonText) {
            this.gotoSettingButtonText = gotoSettingButtonText;
            return this;
        }

        public Builder setDeniedCloseButtonText(int deniedCloseButtonText) {
            this.deniedCloseButtonText = deniedCloseButtonText;
            return this;
        }

        public Builder setPermissions(String... permissions) {
            this.permissions = permissions;
            return this;
        }

        public Single<TedPermissionResult> request() {
            final String[] asked = permissions;
            return Single.fromCallable(() -> {
                List<String> denied = new ArrayList<>();
                for (String permission : asked) {
                    if (ContextCompat.checkSelfPermission(context, permission)
                            != PackageManager.PERMISSION_GRANTED) {
                        denied.add(permission);
                    }
                }
                return new TedPermissionResult(denied);
            });
        }
    }
}
