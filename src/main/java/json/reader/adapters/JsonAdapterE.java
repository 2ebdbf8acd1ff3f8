/*
 * Exposes JsonParsers.parseE as one shared JsonParsers.Adapter object that callers can pass
 * around.
 */
package json.reader.adapters;

import android.util.JsonReader;

public final class JsonAdapterE implements JsonParsers.Adapter {

    public static final JsonAdapterE INSTANCE = new JsonAdapterE();

    public static JsonParsers.Adapter getInstance(){
        return INSTANCE;
    }

    /**
     * Hands the reader straight to parseE and returns its result unchanged.
     */
    @Override
    public Object read(JsonReader in){
        return JsonParsers.parseE(in);
    }

}
