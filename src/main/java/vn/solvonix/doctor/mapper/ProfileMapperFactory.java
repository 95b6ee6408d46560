/*
 * Dagger factory for ProfileMapper: getInstance always returns the one static factory, while
 * create and get each build a new, unshared mapper.
 */
package vn.solvonix.doctor.mapper;

import dagger.internal.Factory;

public final class ProfileMapperFactory implements Factory<ProfileMapper> {
    private static final ProfileMapperFactory instance = new ProfileMapperFactory();

    public static ProfileMapper create() {
        return new ProfileMapper();
    }

    public static ProfileMapperFactory getInstance() {
        return ProfileMapperFactory.instance;
    }

    @Override
    public ProfileMapper get() {
        return ProfileMapperFactory.create();
    }
}
