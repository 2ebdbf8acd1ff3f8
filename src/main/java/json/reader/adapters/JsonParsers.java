/*
 * Turns the next value of an android.util.JsonReader into plain Java objects by recursive descent.
 * readValue peeks the token and either builds a LinkedHashMap or ArrayList, calling itself for
 * each member, or reads a scalar. parseA through parseG all delegate to readValue, so each gives
 * the same result.
 */
package json.reader.adapters;

import android.util.JsonReader;

import java.io.IOException;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Readers behind JsonAdapterA..G. Each reads the next JSON value whole: an object as a Map, an
 * array as a List, a string, a number as a Double, a boolean, or null.
 */
public final class JsonParsers {

    /**
     * parseA through parseG each fit this shape as a method reference.
     */
    public interface Adapter {
        Object read(JsonReader in);
    }

    /**
     * Only static members, so no instances.
     */
    private JsonParsers() {
    }

    public static Object parseA(JsonReader in) {
        return readValue(in);
    }

    public static Object parseB(JsonReader in) {
        return readValue(in);
    }

    public static Object parseC(JsonReader in) {
        return readValue(in);
    }

    public static Object parseD(JsonReader in) {
        return readValue(in);
    }

    public static Object parseE(JsonReader in) {
        return readValue(in);
    }

    public static Object parseF(JsonReader in) {
        return readValue(in);
    }

    public static Object parseG(JsonReader in) {
        return readValue(in);
    }

    /** A read error surfaces as IllegalStateException, the same as a malformed document does. */
    static Object readValue(JsonReader in) {
        try {
            switch (in.peek()) {
                case BEGIN_OBJECT:
                    // Keeps member order; for a repeated name, put keeps the last value at the
                    // first name's position.
                    Map<String, Object> object = new LinkedHashMap<>();
                    in.beginObject();
                    // hasNext turns false at the closing brace, so {} gives an empty map and [] an
                    // empty list.
                    while (in.hasNext()) {
                        object.put(in.nextName(), readValue(in));
                    }
                    in.endObject();
                    return object;
                case BEGIN_ARRAY:
                    List<Object> array = new ArrayList<>();
                    in.beginArray();
                    while (in.hasNext()) {
                        array.add(readValue(in));
                    }
                    in.endArray();
                    return array;
                case STRING:
                    return in.nextString();
                case NUMBER:
                    // Every number becomes a Double: 3 reads as 3.0, and integers beyond 2^53 lose
                    // precision.
                    return in.nextDouble();
                case BOOLEAN:
                    return in.nextBoolean();
                case NULL:
                    in.nextNull();
                    return null;
                default:
                    // Reached when the reader is not at a value, for example at END_DOCUMENT.
                    throw new IllegalStateException("Expected a value but was " + in.peek());
            }
        } catch (IOException e) {
            // Wraps the checked IOException, so callers need no throws clause.
            throw new IllegalStateException(e);
        }
    }
}
