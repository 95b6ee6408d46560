package com.b.a.a;

import android.content.Context;
import android.content.pm.PackageManager;
import android.support.v4.content.ContextCompat;

import com.gun0912.tedpermission.TedPermissionResult;

import java.util.ArrayList;
import java.util.List;

import io.reactivex.Single;

/**
 * Stand-in for TedPermission's Rx2 form (obfuscated name kept): b(context) starts a request;
 * a(int) the message shown on denial, b(int) its settings button, c(int) its close button,
 * a(String...) the permissions; b() the request, a Single that, when subscribed, resolves each
 * asked permission with the platform's own check (ContextCompat.checkSelfPermission) and gives the
 * result: granted when none was denied. No dialog is shown.
 */
public class a_2 {

    public static Builder b(Context context) {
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

        public Builder a(int deniedMessage) {
            this.deniedMessage = deniedMessage;
            return this;
        }

        public Builder b(int gotoSettingButtonText) {
            this.gotoSettingButtonText = gotoSettingButtonText;
            return this;
        }

        public Builder c(int deniedCloseButtonText) {
            this.deniedCloseButtonText = deniedCloseButtonText;
            return this;
        }

        public Builder a(String... permissions) {
            this.permissions = permissions;
            return this;
        }

        public Single<TedPermissionResult> b() {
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
