package vn.solvonix.doctor.data.source;

import dagger.internal.Factory;
import javax.inject.Provider;
import retrofit2.Retrofit;

/**
 * Dagger factory producing a new PriceRepository per get(), built from whatever Retrofit the
 * provider returns at that moment.
 */
public final class PriceRepositoryFactory implements Factory<PriceRepository> {
  private final Provider<Retrofit> provider;

  public PriceRepositoryFactory(Provider<Retrofit> provider) {
    this.provider = provider;
  }

  @Override
  public PriceRepository get() {
    // Two get() calls give two repositories, each with its own API proxy.
    return provide(provider);
  }

  /**
   * Resolves the Retrofit provider on each call; a scoped provider therefore shares one Retrofit
   * across repositories.
   */
  public static PriceRepository provide(Provider<Retrofit> provider) {
    return new PriceRepository(provider.get());
  }

  /**
   * Only keeps the provider; no Retrofit is resolved until get() runs.
   */
  public static PriceRepositoryFactory create(Provider<Retrofit> provider) {
    return new PriceRepositoryFactory(provider);
  }
}
