package app.cache;

import android.graphics.Bitmap;

import com.privoza.networklibs.NetworkConfig;
import com.privoza.networklibs.core.network.NetResponse;
import com.privoza.networklibs.core.network.serialize.BitmapSerializer;
import com.privoza.networklibs.core.network.serialize.BooleanSerializer;
import com.privoza.networklibs.core.network.serialize.ResponseDeserializer;
import com.google.gson.FieldNamingPolicy;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import app.dorreto.network.StoreImageApi;

import java.util.concurrent.TimeUnit;

import l.x;

import n.m_2;

public class ApiClient {
    public static ApiClient instance;
    public StoreImageApi apiService;

    /**
     * Created lazily on first call. initService runs before the instance is returned, so
     * apiService is set from then on.
     */
    public static ApiClient getInstance() {
        if (instance == null) {
            instance = new ApiClient();
            instance.initService();
        }
        return instance;
    }

    public final Gson createGson() {
        BooleanSerializer booleanSerializer = new BooleanSerializer();
        GsonBuilder gsonBuilder = new GsonBuilder();
        // Field names map to lower case with underscores, so folderName reads and writes as
        // "folder_name".
        gsonBuilder.setFieldNamingPolicy(FieldNamingPolicy.LOWER_CASE_WITH_UNDERSCORES);
        gsonBuilder.registerTypeAdapter(NetResponse.class, new ResponseDeserializer());
        // One serializer instance is registered for both boxed and primitive booleans, so the two
        // are handled the same way.
        gsonBuilder.registerTypeAdapter(Boolean.class, booleanSerializer);
        gsonBuilder.registerTypeAdapter(boolean.class, booleanSerializer);
        gsonBuilder.registerTypeAdapter(Bitmap.class, new BitmapSerializer());
        return gsonBuilder.create();
    }

    public final x createHttpClient() {
        x.b okClientBuilder = new x.b();
        // Both builder calls take 60 seconds.
        okClientBuilder.c(60, TimeUnit.SECONDS);
        okClientBuilder.b(60, TimeUnit.SECONDS);
        // loggingInterceptor is added only when NetworkConfig.DEBUG is set.
        if (NetworkConfig.DEBUG) {
            l.h0.a loggingInterceptor = new l.h0.a();
            loggingInterceptor.a(l.h0.a.a_2.BODY);
            okClientBuilder.a(loggingInterceptor);
        }
        return okClientBuilder.a();
    }

    public final void initService() {
        m_2.b retrofitBuilder = new m_2.b();
        retrofitBuilder.a(NetworkConfig.BASE_URL);
        retrofitBuilder.a(n.p.a.a.a(createGson()));
        retrofitBuilder.a(createHttpClient());
        m_2 retrofit = retrofitBuilder.a();
        apiService = retrofit.a(StoreImageApi.class);
    }

    public StoreImageApi getApiService() {
        return apiService;
    }
}
