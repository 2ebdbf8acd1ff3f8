/*
 * Lets RestClient's Gson read booleans that arrive as numbers or strings. It checks for a JSON
 * boolean first, then a number, then text.
 */
package com.privoza.networklibs.core.network.serialize;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonPrimitive;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;

import java.lang.reflect.Type;

/**
 * Reads a boolean written as true/false, 1/0 or "true"/"1"/"0"; writes true/false.
 */
public class BooleanSerializer implements JsonSerializer<Boolean>, JsonDeserializer<Boolean> {

    @Override
    public JsonElement serialize(Boolean value, Type typeOfSrc, JsonSerializationContext context) {
        return new JsonPrimitive(value);
    }

    @Override
    public Boolean deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) {
        // Throws for a JSON object or array, which fails the whole parse.
        JsonPrimitive primitive = json.getAsJsonPrimitive();
        if (primitive.isBoolean()) {
            return primitive.getAsBoolean();
        }
        if (primitive.isNumber()) {
            // Any non-zero number counts as true: 2 gives true and 0 gives false.
            return primitive.getAsInt() != 0;
        }
        String text = primitive.getAsString();
        // Only "1" and any casing of "true" give true; for example "TRUE" gives true, while "yes"
        // and "0" give false.
        return "1".equals(text) || "true".equalsIgnoreCase(text);
    }
}
