package vn.solvonix.doctor.mapper;

import dagger.internal.Factory;

/**
 * Factory for SpecialtyMapper; get() builds a new mapper on every call.
 */
public final class SpecialtyMapperFactory implements Factory<SpecialtyMapper> {
    /**
     * This factory holds no state, so one shared instance is enough.
     */
    private static final SpecialtyMapperFactory instance = new SpecialtyMapperFactory();

    public static SpecialtyMapper create() {
        return new SpecialtyMapper();
    }

    public static SpecialtyMapperFactory getInstance() {
        return SpecialtyMapperFactory.instance;
    }

    @Override
    public SpecialtyMapper get() {
        return SpecialtyMapperFactory.create();
    }
}
