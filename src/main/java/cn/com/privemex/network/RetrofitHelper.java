/*
 * Builds Retrofit service proxies whose methods return RxJava 2 Observables, with Gson, scalar or
 * XML converters. One static OkHttpClient is built in the static initializer and shared by every
 * factory except createGsonService. That client uses TrustAllSslFactory and a host-name verifier,
 * logs full bodies and has 10-second timeouts. reset evicts that client's idle pooled connections.
 * All members are static, and the singleton instance holds no state.
 */
package cn.com.privemex.network;

import cn.com.privemex.network.ssl.TrustAllSslFactory;
import cn.com.privemex.util.CalveRelLog;

import java.util.concurrent.TimeUnit;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;

import org.apache.http.conn.ssl.SSLSocketFactory;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.converter.scalars.ScalarsConverterFactory;
import retrofit2.converter.simplexml.SimpleXmlConverterFactory;

public class RetrofitHelper {

    /**
     * Tag passed to CalveRelLog for every line the logging interceptor writes.
     */
    private static String TAG = "RetrofitCreateHelper";

    private static OkHttpClient client;

    // shared client that accepts every certificate and host name
    static {

        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        builder.sslSocketFactory(TrustAllSslFactory.createSslSocketFactory());
        // The verifier comes from the Apache HTTP package rather than from OkHttp.
        builder.hostnameVerifier(SSLSocketFactory.ALLOW_ALL_HOSTNAME_VERIFIER);

        // Application interceptors run in the order they are added; this one forwards the request
        // unchanged, so the logger still sees exactly what is sent.
        builder.addInterceptor(createPassThroughInterceptor());
        // At BODY level the logger prints headers and full request and response bodies.
        builder.addInterceptor(createLoggingInterceptor());

        builder.connectTimeout(10, TimeUnit.SECONDS);
        builder.readTimeout(10, TimeUnit.SECONDS);
        builder.writeTimeout(10, TimeUnit.SECONDS);
        // A failed connection reaches the caller as an error instead of OkHttp retrying it on
        // another route.
        builder.retryOnConnectionFailure(false);
        client = builder.build();

    }

    /**
     * Holder idiom: the instance is created the first time getInstance touches this class, and
     * class loading guarantees that only one instance is created.
     */
    private static class SingletonHolder {
        private static final RetrofitHelper instance = new RetrofitHelper();
    }

    private static Interceptor createPassThroughInterceptor() {
        return chain -> chain.proceed(chain.request());
    }

    /**
     * Sets no client, so Retrofit creates its own default OkHttpClient without the shared client's
     * interceptors, timeouts or TLS settings; FileDownloader uses this factory.
     */
    public static <T> T createGsonService(String BASE_URL, Class<T> service) {
        // Retrofit throws IllegalArgumentException when the base URL's path does not end in "/",
        // so callers pass it with a trailing slash.
        return new Retrofit.Builder()
                .baseUrl(BASE_URL)
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .build()
                .create(service);
    }

    /**
     * The scalars converter maps String and primitive bodies directly, without JSON parsing.
     */
    public static <T> T createScalarsService(String BASE_URL, Class<T> service) {
        return new Retrofit.Builder()
                .baseUrl(BASE_URL)
                .client(client)
                .addConverterFactory(ScalarsConverterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .build()
                .create(service);
    }

    public static <T> T createGsonClientService(String BASE_URL, Class<T> service) {
        return new Retrofit.Builder()
                .baseUrl(BASE_URL)
                .client(client)
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .build()
                .create(service);
    }

    /**
     * Uses the Simple XML converter for XML request and response bodies.
     */
    public static <T> T createXmlService(String BASE_URL, Class<T> service) {
        return new Retrofit.Builder()
                .baseUrl(BASE_URL)
                .client(client)
                .addConverterFactory(SimpleXmlConverterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .build()
                .create(service);
    }

    /**
     * Drops the pooled connections, so the next request opens a new one (the camera's Wi-Fi may
     * have changed since).
     */
    public static void reset() {
        // Only idle connections are closed; calls already in progress keep their connection until
        // they finish.
        client.connectionPool().evictAll();
    }

    public static RetrofitHelper getInstance() {
        return SingletonHolder.instance;
    }

    private static HttpLoggingInterceptor createLoggingInterceptor() {
        // Every log line goes to CalveRelLog.logError under TAG, prefixed with "log: ".
        HttpLoggingInterceptor logger = new HttpLoggingInterceptor(message -> CalveRelLog.logError(TAG, "log: " + message));
        logger.setLevel(HttpLoggingInterceptor.Level.BODY);
        return logger;
    }

    private RetrofitHelper() {

    }
}
