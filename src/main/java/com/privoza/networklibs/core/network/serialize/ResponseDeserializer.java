package com.privoza.networklibs.core.network.serialize;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.privoza.networklibs.core.network.NetResponse;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

/**
 * Reads the envelope {"data": ...}, the data as the NetResponse's type argument (a JSON tree when
 * the raw type is asked for).
 */
public class ResponseDeserializer implements JsonDeserializer<NetResponse<?>> {

    @Override
    public NetResponse<?> deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) {
        Type dataType = typeOfT instanceof ParameterizedType
                ? ((ParameterizedType) typeOfT).getActualTypeArguments()[0] : JsonElement.class;
        JsonObject envelope = json.getAsJsonObject();
        NetResponse<Object> response = new NetResponse<>();
        response.data = context.deserialize(envelope.get("data"), dataType);
        return response;
    }
}
