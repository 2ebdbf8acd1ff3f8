package net.zendezo;

import com.privoza.networklibs.core.model.Advertisement;
import com.privoza.networklibs.core.network.serialize.BooleanSerializer;
import com.google.gson.FieldNamingPolicy;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

public class AdvertisementParser {
    /**
     * Builds a new Gson on each call and returns its result for this JSON.
     */
    public static Advertisement parseAdvertisement(String jsonString) {
        final Gson gson = createGson().create();
        return gson.fromJson(jsonString, Advertisement.class);
    }

    public static GsonBuilder createGson() {
        final GsonBuilder gsonBuilder = new GsonBuilder();
        // snake_case JSON keys map to camelCase fields.
        gsonBuilder.setFieldNamingPolicy(FieldNamingPolicy.LOWER_CASE_WITH_UNDERSCORES);
        final BooleanSerializer booleanSerializer = new BooleanSerializer();
        // Registered for both the boxed and primitive type so every boolean field uses
        // BooleanSerializer.
        gsonBuilder.registerTypeAdapter(Boolean.class, booleanSerializer);
        gsonBuilder.registerTypeAdapter(boolean.class, booleanSerializer);
        return gsonBuilder;
    }
}
