/*
 * Exposes JsonParsers.parseD as one shared JsonParsers.Adapter object that callers can pass
 * around.
 */
package json.reader.adapters;

import android.util.JsonReader;

public final class JsonAdapterD implements JsonParsers.Adapter {

    public static final JsonAdapterD INSTANCE = new JsonAdapterD();

    /**
     * Always returns the same INSTANCE, since the class holds no per-object state.
     */
    public static JsonParsers.Adapter getInstance(){
        return INSTANCE;
    }

    @Override
    public Object read(JsonReader in){
        return JsonParsers.parseD(in);
    }

}
