/*
 * getInstance() returns the one shared factory, which holds no state; get() calls the static
 * create(), and create() alone is enough to build a mapper when no factory is wanted.
 */
package vn.solvonix.doctor.mapper;

import dagger.internal.Factory;

/**
 * Factory for ReminderMapper; get() builds a new mapper on every call.
 */
public final class ReminderMapperFactory implements Factory<ReminderMapper> {
    private static final ReminderMapperFactory instance = new ReminderMapperFactory();

    public static ReminderMapper create() {
        return new ReminderMapper();
    }

    public static ReminderMapperFactory getInstance() {
        return ReminderMapperFactory.instance;
    }

    @Override
    public ReminderMapper get() {
        return ReminderMapperFactory.create();
    }
}
