/*
 * Holds one public constant, the string "Loader", named as a log tag.
 */
package app.util.loader.core;

public class LoaderConstants {
    public static final String LOG_TAG = "Loader";
}
