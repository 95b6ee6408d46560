package vn.solvonix.core.di.module;

/**
 * Provider for Gson; each call asks the module to build a new instance.
 */
public final class GsonFactory implements dagger.internal.Factory<com.google.gson.Gson> {
  private final NetworkModule module;

  public GsonFactory(NetworkModule module) {
    this.module = module;
  }

  public com.google.gson.Gson get() {
    return provideInstance(module);
  }

  public static com.google.gson.Gson provideInstance(NetworkModule module) {
    return proxyProvideGson(module);
  }

  public static GsonFactory create(NetworkModule module) {
    return new GsonFactory(module);
  }

  public static com.google.gson.Gson proxyProvideGson(NetworkModule instance) {
    // A null from createGson fails with this message.
    return dagger.internal.Preconditions.checkNotNull(instance.createGson(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
