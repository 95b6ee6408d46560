/*
 * Dagger factory for LoginMapper: get and create both build a new mapper on every call, while the
 * factory itself is one shared instance from getInstance.
 */
package vn.solvonix.core.data.mapper;

import dagger.internal.Factory;

public final class LoginMapperProvider implements Factory<LoginMapper> {

    private static final LoginMapperProvider INSTANCE = new LoginMapperProvider();

    public static LoginMapper createMapper() {
        return new LoginMapper();
    }

    public static LoginMapperProvider getInstance() {
        return INSTANCE;
    }

    @Override
    public LoginMapper get() {
        return create();
    }

    public LoginMapper create() {
        return createMapper();
    }
}
