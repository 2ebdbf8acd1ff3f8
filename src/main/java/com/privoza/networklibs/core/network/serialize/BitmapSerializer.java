/*
 * Converts Bitmap fields to and from JSON text for RestClient's Gson. serialize compresses the
 * bitmap to PNG and Base64-encodes the bytes, and deserialize decodes them back into a bitmap.
 */
package com.privoza.networklibs.core.network.serialize;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Base64;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonPrimitive;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;

import java.io.ByteArrayOutputStream;
import java.lang.reflect.Type;

/**
 * A Bitmap as a Base64 string of its PNG bytes.
 */
public class BitmapSerializer implements JsonSerializer<Bitmap>, JsonDeserializer<Bitmap> {

    @Override
    public JsonElement serialize(Bitmap bitmap, Type typeOfSrc, JsonSerializationContext context) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // PNG is lossless, so the quality value 100 has no effect and every pixel is kept.
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        // NO_WRAP keeps the whole Base64 text on one line with no line breaks.
        return new JsonPrimitive(Base64.encodeToString(out.toByteArray(), Base64.NO_WRAP));
    }

    @Override
    public Bitmap deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) {
        byte[] bytes = Base64.decode(json.getAsString(), Base64.DEFAULT);
        // BitmapFactory returns null when the bytes are not a decodable image, so the field ends
        // up null rather than the parse failing.
        return BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
    }
}
