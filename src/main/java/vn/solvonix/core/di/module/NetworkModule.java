package vn.solvonix.core.di.module;

import e.n;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import okhttp3.aa;
import okhttp3.ac;
import okhttp3.u;
import okhttp3.x;

import vn.solvonix.core.common.model.FileInfo;
import vn.solvonix.core.common.util.AppConfig;
import vn.solvonix.core.data.local.source.UserLocalSource;

public class NetworkModule {

    /**
     * Create gson (used to parse json to java object).
     *
     * @return available gson.
     */

    com.google.a.f_2 createGson() {
        // Dates must match this pattern, with milliseconds and a literal Z, and field names map to
        // lower case with underscores.
        return new com.google.a.g()
                .a()
                .a("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'")
                .a(com.google.a.d_2.LOWER_CASE_WITH_UNDERSCORES)
                .b();
    }

    /**
     * Create retrofit (used to make served API request).
     *
     * @param okhttpClient available okhttpClient.
     * @param gson         available gson object (json with java conversion)
     * @param config       available application properties (serve API url and other key)
     * @return available retrofit object.
     */

    n createRetrofit(x okhttpClient, com.google.a.f_2 gson, AppConfig config) {
        // Every relative API path resolves against the website URL from the config.
        return new n.a_2()
                .a(config.getWebsiteUrl())
                .a(okhttpClient)
                .a(e.a.a.h.a())
                .a(e.b.a.a_2.a(gson)).a();
    }

    /**
     * Create HTTP logging interceptor (used to log request to console).
     *
     * @param appConfig available application properties (used to decide log level)
     * @return available interceptor.
     */

    okhttp3.a.a_2 createLoggingInterceptor(AppConfig appConfig) {
        okhttp3.a.a_2 interceptor = new okhttp3.a.a_2();
        // BODY logs full request and response bodies in debug; release logs nothing.
        interceptor.a(appConfig.isDebug() ? okhttp3.a.a_2.a_3.BODY : okhttp3.a.a_2.a_3.NONE);
        return interceptor;
    }

    /***
     * Add header for auth data.
     *
     * @param userLocalSource available local user source
     * @param chain available chain
     * @return chain
     */

    private static ac attachAuthHeader(UserLocalSource userLocalSource, u.a_2 chain) throws IOException {
        // The request is rebuilt only when a session exists; otherwise the original goes on
        // unchanged, without an Authorization header.
        aa origin = chain.a();
        // The session is read on every request, so a newly saved or cleared session applies to the
        // next call.
        FileInfo keyPair = (FileInfo) userLocalSource.loadSession().a();
        if (keyPair != null) {
            // The header is the session name and path joined by one space, e.g. name "Bearer" and
            // path "abc" give "Bearer abc".
            String headerValue = String.format("%s %s", keyPair.getName(), keyPair.getPath());
            aa request = origin.e()
                    .a("Authorization", headerValue)
                    .a();
            return chain.a(request);
        } else {
            return chain.a(origin);
        }
    }

    /**
     * Create okhttp3 client (used to make all network like retrofit).
     *
     * @param loggingInterceptor available interceptor (logging request)
     * @param store              available local user source (auth data)
     * @return available okhttp3 client.
     */

    x createOkHttpClient(okhttp3.a.a_2 loggingInterceptor, UserLocalSource store) {
        // The logging interceptor is added before the auth one, so logged requests do not show the
        // Authorization header.
        return new x.a_2()
                .a(loggingInterceptor)
                .a(120, TimeUnit.SECONDS)
                .b(120, TimeUnit.SECONDS)
                .a(chain -> attachAuthHeader(store, chain))
                .a();
    }
}
