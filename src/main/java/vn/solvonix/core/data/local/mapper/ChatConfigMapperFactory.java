package vn.solvonix.core.data.local.mapper;

import dagger.internal.Factory;

/**
 * Holds no state, so one shared factory instance serves all callers; each get builds a new mapper.
 */
public final class ProfileMapperFactory implements Factory<ProfileMapper> {
  private static final ProfileMapperFactory INSTANCE = new ProfileMapperFactory();

  public ProfileMapper get() {
    return newProfileMapper();
  }

  public static ProfileMapperFactory create() {
    return INSTANCE;
  }

  public static ProfileMapper newProfileMapper() {
    return new ProfileMapper();
  }
}
