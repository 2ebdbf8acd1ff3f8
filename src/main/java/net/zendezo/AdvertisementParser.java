/*
 * Turns a JSON string into an Advertisement with Gson, configured by createGsonBuilder to read
 * lower-case underscore keys and to send both boxed and primitive booleans through one shared
 * BooleanSerializer.
 */
package net.zendezo;

import com.privoza.networklibs.core.model.Advertisement;
import com.privoza.networklibs.core.network.serialize.BooleanSerializer;
import com.google.gson.FieldNamingPolicy;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonParseException;

public class AdvertisementParser {
    /**
     * Builds a new Gson on each call and returns its result for this JSON, or null for JSON that
     * does not parse.
     */
    public static Advertisement parseAdvertisement(String jsonString) {
        final Gson gson = createGsonBuilder().create();
        try {
            return gson.fromJson(jsonString, Advertisement.class);
        } catch (JsonParseException e) {
            return null;
        }
    }

    /**
     * Each call returns a new builder, so adapters added to it by a caller do not affect
     * parseAdvertisement.
     */
    public static GsonBuilder createGsonBuilder() {
        final GsonBuilder gsonBuilder = new GsonBuilder();
        // With this policy a field named isActive is read from the JSON key is_active.
        gsonBuilder.setFieldNamingPolicy(FieldNamingPolicy.LOWER_CASE_WITH_UNDERSCORES);
        final BooleanSerializer booleanSerializer = new BooleanSerializer();
        gsonBuilder.registerTypeAdapter(Boolean.class, booleanSerializer);
        // Gson matches adapters by exact type, so primitive boolean fields need this second
        // registration.
        gsonBuilder.registerTypeAdapter(boolean.class, booleanSerializer);
        return gsonBuilder;
    }
}
