package vn.solvonix.core.di.module;

/**
 * Provider for Gson; each call asks the module to build a new instance.
 */
public final class GsonFactory implements a.a.b_2<com.google.a.f_2> {
  private final NetworkModule module;

  public GsonFactory(NetworkModule module) {
    this.module = module;
  }

  @Override
  public com.google.a.f_2 a() {
    return get();
  }

  public com.google.a.f_2 get() {
    return provideInstance(module);
  }

  public static com.google.a.f_2 provideInstance(NetworkModule module) {
    return proxyProvideGson(module);
  }

  public static GsonFactory create(NetworkModule module) {
    return new GsonFactory(module);
  }

  public static com.google.a.f_2 proxyProvideGson(NetworkModule instance) {
    // A null from createGson fails with this message.
    return a.a.d_2.a(instance.createGson(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
