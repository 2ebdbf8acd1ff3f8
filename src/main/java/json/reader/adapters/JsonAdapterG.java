/*
 * Exposes JsonParsers.parseG as one shared JsonParsers.Adapter object that callers can pass
 * around.
 */
package json.reader.adapters;

import android.util.JsonReader;

public final class JsonAdapterG implements JsonParsers.Adapter {

    public static final JsonAdapterG INSTANCE = new JsonAdapterG();

    public static JsonParsers.Adapter getInstance(){
        return INSTANCE;
    }

    /**
     * Hands the reader straight to parseG and returns its result unchanged.
     */
    @Override
    public Object read(JsonReader in){
        return JsonParsers.parseG(in);
    }

}
