/*
 * Builds and caches Retrofit clients for the content server. getInstance keeps one client per
 * service class in a static map and replaces it when NetworkConfig.BASE_URL has changed. Each
 * client holds one Retrofit from createRetrofit, whose Gson understands the NetResponse envelope,
 * loose booleans and Base64 bitmaps. NetworkConfig.init must run first, because the base URL is
 * read when a client is built.
 */
package com.privoza.networklibs.core.network;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;

import com.google.gson.FieldNamingPolicy;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.privoza.networklibs.NetworkConfig;
import com.privoza.networklibs.core.ApiService;
import com.privoza.networklibs.core.network.serialize.BitmapSerializer;
import com.privoza.networklibs.core.network.serialize.BooleanSerializer;
import com.privoza.networklibs.core.network.serialize.ResponseDeserializer;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Executor;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * One Retrofit client per service interface on NetworkConfig.BASE_URL; snake_case JSON, replies
 * handed to the callbacks on the main thread.
 */
public class RestClient<S> {
    /**
     * Used for both the connect and the read timeout of the cached clients; RestClientTimeout
     * passes its own value instead.
     */
    public static final int TIMEOUT_SECONDS = 60;

    /** Retrofit posts to the main thread only where it detects Android's VM; this does it everywhere. */
    public static final Executor MAIN_THREAD = new Executor() {
        // Bound to the main looper when the class loads. A command posted from any thread
        // therefore runs on the UI thread.
        private final Handler handler = new Handler(Looper.getMainLooper());

        @Override
        public void execute(Runnable command) {
            handler.post(command);
        }
    };

    /**
     * Keyed by service interface and only touched inside the synchronized getInstance.
     */
    private static final Map<Class<?>, RestClient<?>> clients = new HashMap<>();

    /**
     * The address this client was built with, compared in getInstance to detect a change.
     */
    private final String baseUrl;
    private final Retrofit retrofit;
    private final S service;

    private RestClient(Class<S> serviceClass) {
        baseUrl = NetworkConfig.BASE_URL;
        retrofit = createRetrofit(TIMEOUT_SECONDS);
        service = retrofit.create(serviceClass);
    }

    public static RestClient<ApiService> getInstance() {
        return getInstance(ApiService.class);
    }

    /** Built again when NetworkConfig.init has changed the address since. */
    @SuppressWarnings("unchecked")
    public static synchronized <S> RestClient<S> getInstance(Class<S> serviceClass) {
        RestClient<S> client = (RestClient<S>) clients.get(serviceClass);
        // Example: after init with a new address, the cached client's baseUrl no longer matches,
        // so a new client replaces the map entry for later callers. Callers that already hold the
        // old client keep using it.
        if (client == null || !client.baseUrl.equals(NetworkConfig.BASE_URL)) {
            client = new RestClient<>(serviceClass);
            clients.put(serviceClass, client);
        }
        return client;
    }

    /**
     * Creates a new ApiService proxy from this client's Retrofit on every call, whatever S is;
     * getCustomService returns the proxy built for S.
     */
    public ApiService getService() {
        return retrofit.create(ApiService.class);
    }

    public S getCustomService() {
        return service;
    }

    /**
     * The naming policy maps JSON key url_target to field urlTarget. The hierarchy adapter sends
     * every NetResponse of any type argument through ResponseDeserializer. The boolean adapter is
     * registered for both Boolean and boolean, because Gson looks up the boxed and primitive types
     * separately.
     */
    public static Gson createGson() {
        BooleanSerializer booleanSerializer = new BooleanSerializer();
        return new GsonBuilder()
                .setFieldNamingPolicy(FieldNamingPolicy.LOWER_CASE_WITH_UNDERSCORES)
                .registerTypeHierarchyAdapter(NetResponse.class, new ResponseDeserializer())
                .registerTypeAdapter(Boolean.class, booleanSerializer)
                .registerTypeAdapter(boolean.class, booleanSerializer)
                .registerTypeAdapter(Bitmap.class, new BitmapSerializer())
                // getLocalISO's reply is a bare word, not a JSON string.
                .setLenient()
                .create();
    }

    /**
     * Each call builds a new OkHttpClient and Retrofit, so clients made here share no connection
     * pool or settings.
     */
    static Retrofit createRetrofit(int timeoutSeconds) {
        OkHttpClient client = new OkHttpClient.Builder()
                .connectTimeout(timeoutSeconds, TimeUnit.SECONDS)
                .readTimeout(timeoutSeconds, TimeUnit.SECONDS)
                .build();
        return new Retrofit.Builder()
                .baseUrl(NetworkConfig.BASE_URL)
                .client(client)
                .addConverterFactory(GsonConverterFactory.create(createGson()))
                .callbackExecutor(MAIN_THREAD)
                .build();
    }
}
