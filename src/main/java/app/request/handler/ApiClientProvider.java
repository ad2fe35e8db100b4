/*
 * Builds and caches one shared Retrofit instance with a Gson converter, replacing it only when
 * getService is asked for a different base URL. Each build gets a new OkHttp client from
 * buildHttpClient, with fixed timeouts, a logging interceptor set to log nothing, and redirects
 * turned off. getService writes baseUrl and defaultService as static state, so every caller in the
 * process shares the same instance.
 */
package app.request.handler;


import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * This class returns the Retrofit base client instance.
 */
public class ApiClientProvider {
    public static String baseUrl;
    public static Retrofit defaultService;
    public static Retrofit busService;
    public static Retrofit promoService;
    public static Retrofit faqService;


    /**
     * Returns the default service instance, rebuilding it when the base URL changes.
     */
    public static Retrofit getService(String url) {
        // The first call builds the instance from the given url and stores that url, so later
        // calls can compare against it.
        if (defaultService == null) {
            baseUrl = url;
            Retrofit.Builder builder = new Retrofit.Builder();
            builder.baseUrl(baseUrl);
            builder.client(buildHttpClient());
            builder.addConverterFactory(GsonConverterFactory.create());
            defaultService = builder.build();
        }
        else {
            if(baseUrl !=null && !baseUrl.equalsIgnoreCase(url)){
                baseUrl = url;
                Retrofit.Builder builder = new Retrofit.Builder();
                builder.baseUrl(baseUrl);
                builder.client(buildHttpClient());
                builder.addConverterFactory(GsonConverterFactory.create());
                defaultService = builder.build();
            }
        }
        return defaultService;
    }

    /**
     * Builds the HTTP client with timeout values and a logging interceptor that logs nothing.
     * @return OkHttpClient Httpclient.
     */
    public static OkHttpClient buildHttpClient() {
        OkHttpClient.Builder httpClient = new OkHttpClient.Builder();
        TimeUnit u = TimeUnit.SECONDS;
        // Connecting may take up to 30 seconds, and each read or write may wait up to 45 seconds.
        httpClient.connectTimeout(30, u);
        httpClient.readTimeout(45, u);
        httpClient.writeTimeout(45, u);
        HttpLoggingInterceptor net_logging_interceptor = new HttpLoggingInterceptor();
        // At level NONE the interceptor adds nothing to the log; raising the level here would log
        // every call made through these clients.
        net_logging_interceptor.setLevel(HttpLoggingInterceptor.Level.NONE);
        httpClient.interceptors().add(net_logging_interceptor);
        // With redirects off, a 3xx reply reaches the caller as is and is not followed.
        httpClient.followRedirects(false);
        return httpClient.build();
    }
}
