package vn.solvonix.doctor.mapper;

import dagger.internal.Factory;

/**
 * Factory for ScheduleMapper; get() always returns a new mapper.
 */
public final class ScheduleMapperFactory implements Factory<ScheduleMapper> {
    /**
     * This factory holds no state, so one shared instance serves every caller.
     */
    private static final ScheduleMapperFactory instance = new ScheduleMapperFactory();

    public static ScheduleMapper create() {
        return new ScheduleMapper();
    }

    public static ScheduleMapperFactory getInstance() {
        return ScheduleMapperFactory.instance;
    }

    @Override
    public ScheduleMapper get() {
        return ScheduleMapperFactory.create();
    }
}
