/*
 * Application that registers crash reporting and builds the dependency component from an AppModule
 * holding this application; getComponent and getInjector return that same instance.
 */
package vn.solvonix.doctor;

import com.crashlytics.android.Crashlytics;

import io.fabric.sdk.android.Fabric;

import vn.solvonix.core.BaseApplication;
import vn.solvonix.core.di.module.AppModule;
import vn.solvonix.doctor.di.AppComponent;
import vn.solvonix.doctor.di.DaggerAppComponent;

public class DoctorApp extends BaseApplication {
    private AppComponent component;

    /**
     * Builds the component; it must run before getComponent or getInjector, which return null
     * until then.
     */
    @Override
    protected void initComponent() {
        component = DaggerAppComponent.builder()
                .appModule(new AppModule(this))
                .build();
    }

    @Override
    public AppComponent getComponent() {
        return component;
    }


    public AppComponent getInjector() {
        return component;
    }

    @Override
    public void onCreate() {
        // Fabric is started before super.onCreate, so crashes during the base application's
        // startup are reported.
        Fabric.with(this, new Crashlytics());
        super.onCreate();
    }
}
