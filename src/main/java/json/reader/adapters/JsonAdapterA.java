/*
 * Exposes JsonParsers.parseA as one shared JsonParsers.Adapter object that callers can pass
 * around.
 */
package json.reader.adapters;

import android.util.JsonReader;

public final class JsonAdapterA implements JsonParsers.Adapter {

    public static final JsonAdapterA INSTANCE = new JsonAdapterA();

    public static JsonParsers.Adapter getInstance(){
        return INSTANCE;
    }

    /**
     * Hands the reader straight to parseA and returns its result unchanged.
     */
    @Override
    public Object read(JsonReader in){
        return JsonParsers.parseA(in);
    }
}
