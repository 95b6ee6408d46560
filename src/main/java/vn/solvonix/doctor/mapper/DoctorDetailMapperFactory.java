/*
 * A single shared instance, returned by getInstance(), serves every caller because the factory
 * holds no state; get() only delegates to the static create(), which code can also call to build a
 * mapper without the factory.
 */
package vn.solvonix.doctor.mapper;

import dagger.internal.Factory;

/**
 * Factory for DoctorDetailMapper; get() builds a new mapper on every call.
 */
public final class DoctorDetailMapperFactory implements Factory<DoctorDetailMapper> {
    private static final DoctorDetailMapperFactory instance = new DoctorDetailMapperFactory();

    public static DoctorDetailMapper create() {
        return new DoctorDetailMapper();
    }

    public static DoctorDetailMapperFactory getInstance() {
        return DoctorDetailMapperFactory.instance;
    }

    @Override
    public DoctorDetailMapper get() {
        return DoctorDetailMapperFactory.create();
    }
}
