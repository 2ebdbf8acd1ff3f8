/*
 * Builds and holds one shared Retrofit service for StoreImageApi. getInstance creates the instance
 * on its first call and then runs initService, which wires a Gson converter from createGson and an
 * OkHttp client from createHttpClient into a Retrofit built on NetworkConfig.BASE_URL. Every later
 * call returns the same object, so apiService is set exactly once for that instance. Calls to the
 * service deliver their callbacks through RestClient.MAIN_THREAD.
 */
package app.cache;

import android.graphics.Bitmap;

import com.privoza.networklibs.NetworkConfig;
import com.privoza.networklibs.core.network.NetResponse;
import com.privoza.networklibs.core.network.RestClient;
import com.privoza.networklibs.core.network.serialize.BitmapSerializer;
import com.privoza.networklibs.core.network.serialize.BooleanSerializer;
import com.privoza.networklibs.core.network.serialize.ResponseDeserializer;
import com.google.gson.FieldNamingPolicy;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import app.dorreto.network.StoreImageApi;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class ApiClient {
    /**
     * Public and mutable, so code that assigns this field directly skips the lazy setup in
     * getInstance.
     */
    public static ApiClient instance;
    /**
     * Null until initService has run on this instance.
     */
    public StoreImageApi apiService;

    public static ApiClient getInstance() {
        // Only the first call builds the client; initService runs right after construction so that
        // no caller gets an instance without a service.
        if (instance == null) {
            instance = new ApiClient();
            instance.initService();
        }
        return instance;
    }

    public final Gson createGson() {
        BooleanSerializer booleanSerializer = new BooleanSerializer();
        GsonBuilder gsonBuilder = new GsonBuilder();
        // Maps Java field names to snake_case JSON keys, for example folderName to folder_name, so
        // model fields need no per-field name annotations.
        gsonBuilder.setFieldNamingPolicy(FieldNamingPolicy.LOWER_CASE_WITH_UNDERSCORES);
        gsonBuilder.registerTypeAdapter(NetResponse.class, new ResponseDeserializer());
        // One serializer instance covers both boxed and primitive booleans, so both decode the
        // same way.
        gsonBuilder.registerTypeAdapter(Boolean.class, booleanSerializer);
        gsonBuilder.registerTypeAdapter(boolean.class, booleanSerializer);
        gsonBuilder.registerTypeAdapter(Bitmap.class, new BitmapSerializer());
        return gsonBuilder.create();
    }

    public final OkHttpClient createHttpClient() {
        OkHttpClient.Builder okClientBuilder = new OkHttpClient.Builder();
        // Both timeouts are 60 seconds.
        okClientBuilder.readTimeout(60, TimeUnit.SECONDS);
        okClientBuilder.connectTimeout(60, TimeUnit.SECONDS);
        if (NetworkConfig.DEBUG) {
            HttpLoggingInterceptor loggingInterceptor = new HttpLoggingInterceptor();
            // At BODY level the full request and response bodies are logged, which only happens
            // when NetworkConfig.DEBUG is true.
            loggingInterceptor.setLevel(HttpLoggingInterceptor.Level.BODY);
            okClientBuilder.addInterceptor(loggingInterceptor);
        }
        return okClientBuilder.build();
    }

    public final void initService() {
        Retrofit.Builder retrofitBuilder = new Retrofit.Builder();
        retrofitBuilder.baseUrl(NetworkConfig.BASE_URL);
        retrofitBuilder.addConverterFactory(GsonConverterFactory.create(createGson()));
        retrofitBuilder.client(createHttpClient());
        // Retrofit hands Call callbacks to this executor instead of running them on the network
        // thread.
        retrofitBuilder.callbackExecutor(RestClient.MAIN_THREAD);
        Retrofit retrofit = retrofitBuilder.build();
        apiService = retrofit.create(StoreImageApi.class);
    }

    public StoreImageApi getApiService() {
        return apiService;
    }
}
