package vn.solvonix.doctor.mapper;

import dagger.internal.Factory;

/**
 * Factory for DoctorMapper; get() builds a new mapper on every call.
 */
public final class DoctorMapperFactory implements Factory<DoctorMapper> {
    /**
     * This factory holds no state, so one shared instance is enough.
     */
    private static final DoctorMapperFactory instance = new DoctorMapperFactory();

    public static DoctorMapper create() {
        return new DoctorMapper();
    }

    public static DoctorMapperFactory getInstance() {
        return DoctorMapperFactory.instance;
    }

    @Override
    public DoctorMapper get() {
        return DoctorMapperFactory.create();
    }
}
