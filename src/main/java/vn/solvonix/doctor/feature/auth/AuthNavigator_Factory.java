/*
 * Supplies AuthNavigator instances: create returns one shared factory with no state, and each get
 * builds a new navigator through the package-private constructor.
 */
package vn.solvonix.doctor.feature.auth;

import dagger.internal.Factory;

public final class AuthNavigator_Factory implements Factory<AuthNavigator> {
    private static final AuthNavigator_Factory INSTANCE = new AuthNavigator_Factory();

    public static AuthNavigator newInstance() {
        return new AuthNavigator();
    }

    public static AuthNavigator_Factory create() {
        return INSTANCE;
    }

    @Override
    public AuthNavigator get() {
        return provideNavigator();
    }

    public AuthNavigator provideNavigator() {
        return newInstance();
    }
}
