package vn.solvonix.doctor.mapper;

import dagger.internal.Factory;

/**
 * Factory for ClinicMapper; every call to get() builds a new mapper and never reuses one.
 */
public final class ClinicMapperFactory implements Factory<ClinicMapper> {
    /**
     * This factory holds no state, so one shared instance serves every caller.
     */
    private static final ClinicMapperFactory instance = new ClinicMapperFactory();

    /**
     * Static create() builds a mapper and getInstance() returns the factory; MainNavigator_Factory
     * uses create() for the factory instead.
     */
    public static ClinicMapper create() {
        return new ClinicMapper();
    }

    public static ClinicMapperFactory getInstance() {
        return ClinicMapperFactory.instance;
    }

    @Override
    public ClinicMapper get() {
        return ClinicMapperFactory.create();
    }
}
