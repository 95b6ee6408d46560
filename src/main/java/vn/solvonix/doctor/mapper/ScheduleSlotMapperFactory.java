/*
 * A stateless factory shared through one static instance from getInstance(); get() hands off to
 * the static create(), which other code may call directly to build a mapper without going through
 * the factory.
 */
package vn.solvonix.doctor.mapper;

import dagger.internal.Factory;

/**
 * Factory for ScheduleSlotMapper; get() builds a new mapper on every call.
 */
public final class ScheduleSlotMapperFactory implements Factory<ScheduleSlotMapper> {
    private static final ScheduleSlotMapperFactory instance = new ScheduleSlotMapperFactory();

    public static ScheduleSlotMapper create() {
        return new ScheduleSlotMapper();
    }

    public static ScheduleSlotMapperFactory getInstance() {
        return ScheduleSlotMapperFactory.instance;
    }

    @Override
    public ScheduleSlotMapper get() {
        return ScheduleSlotMapperFactory.create();
    }
}
