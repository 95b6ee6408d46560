/*
 * Dagger factory for MonthMapper: create and get build a fresh mapper on every call, and
 * getInstance returns the single shared factory.
 */
package vn.solvonix.doctor.mapper;

import dagger.internal.Factory;

public final class MonthMapperFactory implements Factory<MonthMapper> {
    private static final MonthMapperFactory instance = new MonthMapperFactory();

    public static MonthMapper create() {
        return new MonthMapper();
    }

    public static MonthMapperFactory getInstance() {
        return instance;
    }

    @Override
    public MonthMapper get() {
        return create();
    }
}
