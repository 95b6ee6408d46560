package vn.solvonix.core.di.module;

import android.app.Application;
import android.content.Context;

/**
 * Holds one Application and hands it out as both the Context and the Application, so both bindings
 * refer to the same object.
 */
public class AppModule {

    private final Application application;

    /**
     * Create application module.
     *
     * @param application available application object.
     */

    public AppModule(Application application) {
        this.application = application;
    }

    /**
     * Create application context.
     *
     * @return available application context.
     */

    Context getContext() {
        return application;
    }

    /**
     * Create application by providing object.
     *
     * @return available application object
     */

    Application getApplication() {
        return application;
    }
}
