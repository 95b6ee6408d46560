/*
 * Dagger factory for AppointmentMapper: create and get build a new mapper on every call, while
 * getInstance always returns the one shared factory.
 */
package vn.solvonix.doctor.mapper;

import dagger.internal.Factory;

public final class AppointmentMapperFactory implements Factory<AppointmentMapper> {
    private static final AppointmentMapperFactory instance = new AppointmentMapperFactory();

    public static AppointmentMapper create() {
        return new AppointmentMapper();
    }

    public static AppointmentMapperFactory getInstance() {
        return AppointmentMapperFactory.instance;
    }

    @Override
    public AppointmentMapper get() {
        return AppointmentMapperFactory.create();
    }
}
