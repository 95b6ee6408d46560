package vn.solvonix.doctor.feature.main;

import dagger.internal.Factory;

/**
 * Stateless, so one shared INSTANCE serves every request, while each get() still returns a new
 * MainNavigator.
 */
public final class MainNavigator_Factory implements Factory<MainNavigator> {
    private static final MainNavigator_Factory INSTANCE = new MainNavigator_Factory();

    public static MainNavigator newInstance() {
        return new MainNavigator();
    }

    /**
     * Returns the shared factory, not a MainNavigator; a new MainNavigator comes from get() or
     * newInstance().
     */
    public static MainNavigator_Factory create() {
        return INSTANCE;
    }

    @Override
    public MainNavigator get() {
        return newInstance();
    }
}
