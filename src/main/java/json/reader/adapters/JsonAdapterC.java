/*
 * Exposes JsonParsers.parseC as one shared JsonParsers.Adapter object that callers can pass
 * around.
 */
package json.reader.adapters;

import android.util.JsonReader;

public final class JsonAdapterC implements JsonParsers.Adapter {

    public static final JsonAdapterC INSTANCE = new JsonAdapterC();

    public static JsonParsers.Adapter getInstance(){
        return INSTANCE;
    }

    /**
     * Hands the reader straight to parseC and returns its result unchanged.
     */
    @Override
    public Object read(JsonReader in){
        return JsonParsers.parseC(in);
    }

}
