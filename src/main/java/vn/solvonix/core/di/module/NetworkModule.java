package vn.solvonix.core.di.module;

import retrofit2.Retrofit;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import okhttp3.Request;
import okhttp3.Response;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;

import vn.solvonix.core.common.model.ApiSession;
import vn.solvonix.core.common.util.AppConfig;
import vn.solvonix.core.data.local.source.UserLocalSource;
import com.google.gson.FieldNamingPolicy;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import okhttp3.logging.HttpLoggingInterceptor;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

public class NetworkModule {

    /**
     * Create gson (used to parse json to java object).
     *
     * @return available gson.
     */

    Gson createGson() {
        // Dates must match this pattern, with milliseconds and a literal Z, and field names map to
        // lower case with underscores.
        return new GsonBuilder()
                .setLenient()
                .setDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'")
                .setFieldNamingPolicy(FieldNamingPolicy.LOWER_CASE_WITH_UNDERSCORES)
                .create();
    }

    /**
     * Create retrofit (used to make served API request).
     *
     * @param okhttpClient available okhttpClient.
     * @param gson         available gson object (json with java conversion)
     * @param config       available application properties (serve API url and other key)
     * @return available retrofit object.
     */

    Retrofit createRetrofit(OkHttpClient okhttpClient, Gson gson, AppConfig config) {
        // Every relative API path resolves against the website URL from the config.
        return new Retrofit.Builder()
                .baseUrl(config.getWebsiteUrl())
                .client(okhttpClient)
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .addConverterFactory(GsonConverterFactory.create(gson)).build();
    }

    /**
     * Create HTTP logging interceptor (used to log request to console).
     *
     * @param appConfig available application properties (used to decide log level)
     * @return available interceptor.
     */

    HttpLoggingInterceptor createLoggingInterceptor(AppConfig appConfig) {
        HttpLoggingInterceptor interceptor = new HttpLoggingInterceptor();
        // BODY logs full request and response bodies in debug; release logs nothing.
        interceptor.setLevel(appConfig.isDebug() ? HttpLoggingInterceptor.Level.BODY : HttpLoggingInterceptor.Level.NONE);
        return interceptor;
    }

    /***
     * Add header for auth data.
     *
     * @param userLocalSource available local user source
     * @param chain available chain
     * @return chain
     */

    private static Response attachAuthHeader(UserLocalSource userLocalSource, Interceptor.Chain chain) throws IOException {
        // The request is rebuilt only when a session exists; otherwise the original goes on
        // unchanged, without an Authorization header.
        Request origin = chain.request();
        // The session is read on every request, so a newly saved or cleared session applies to the
        // next call.
        ApiSession session = userLocalSource.loadSession().blockingGet();
        if (session != null) {
            // The header is the token type and access token joined by one space, e.g. "Bearer" and
            // "abc" give "Bearer abc".
            String headerValue = String.format("%s %s", session.getTokenType(), session.getAccessToken());
            Request request = origin.newBuilder()
                    .header("Authorization", headerValue)
                    .build();
            return chain.proceed(request);
        } else {
            return chain.proceed(origin);
        }
    }

    /**
     * Create okhttp3 client (used to make all network like retrofit).
     *
     * @param loggingInterceptor available interceptor (logging request)
     * @param userLocalSource    available local user source (auth data)
     * @return available okhttp3 client.
     */

    OkHttpClient createOkHttpClient(HttpLoggingInterceptor loggingInterceptor, UserLocalSource userLocalSource) {
        // The logging interceptor is added before the auth one, so logged requests do not show the
        // Authorization header.
        return new OkHttpClient.Builder()
                .addInterceptor(loggingInterceptor)
                .connectTimeout(120, TimeUnit.SECONDS)
                .readTimeout(120, TimeUnit.SECONDS)
                .addInterceptor(chain -> attachAuthHeader(userLocalSource, chain))
                .build();
    }
}
