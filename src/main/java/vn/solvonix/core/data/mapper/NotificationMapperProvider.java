/*
 * Dagger factory for NotificationMapper; get, create and createMapper each return a fresh mapper
 * per call, and getInstance hands out the single shared factory.
 */
package vn.solvonix.core.data.mapper;

import dagger.internal.Factory;

public final class NotificationMapperProvider implements Factory<NotificationMapper> {

    private static final NotificationMapperProvider INSTANCE = new NotificationMapperProvider();

    public static NotificationMapper createMapper() {
        return new NotificationMapper();
    }

    public static NotificationMapperProvider getInstance() {
        return INSTANCE;
    }

    @Override
    public NotificationMapper get() {
        return create();
    }

    public NotificationMapper create() {
        return createMapper();
    }
}
