package vn.solvonix.core.data.local.mapper;

import a.a.b_2;

/**
 * Holds no state, so one shared factory instance serves all callers; each get builds a new mapper.
 */
public final class ProfileMapperFactory implements b_2<ProfileMapper> {
  private static final ProfileMapperFactory INSTANCE = new ProfileMapperFactory();

  @Override
  public ProfileMapper a() {
    return get();
  }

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
