package vn.solvonix.doctor.data.source;

import dagger.internal.Factory;
import javax.inject.Provider;
import retrofit2.Retrofit;

/**
 * Dagger factory producing a new NearbyRepository per get(), built from whatever Retrofit the
 * provider returns at that moment.
 */
public final class NearbyRepositoryFactory implements Factory<NearbyRepository> {
  private final Provider<Retrofit> provider;

  public NearbyRepositoryFactory(Provider<Retrofit> provider) {
    this.provider = provider;
  }

  @Override
  public NearbyRepository get() {
    return provide(provider);
  }

  /**
   * Resolves the Retrofit provider on each call; a scoped provider therefore shares one Retrofit
   * across repositories.
   */
  public static NearbyRepository provide(Provider<Retrofit> provider) {
    return new NearbyRepository(provider.get());
  }

  public static NearbyRepositoryFactory create(Provider<Retrofit> provider) {
    return new NearbyRepositoryFactory(provider);
  }
}
