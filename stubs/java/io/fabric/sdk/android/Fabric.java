package io.fabric.sdk.android;

import android.content.Context;

import com.crashlytics.android.Crashlytics;

/**
 * Stand-in for Fabric, which starts crash-reporting kits: with(...) records nothing, since no
 * crash reports leave this process.
 */
public class Fabric {

    public static void with(Context context, Crashlytics... kits) {
    }
}
