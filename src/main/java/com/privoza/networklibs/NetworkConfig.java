package com.privoza.networklibs;

/**
 * The content server's address and the debug switch, set once at start by the application.
 */
public class NetworkConfig {
    public static String BASE_URL;
    public static boolean DEBUG;

    public static void init(String baseUrl, boolean debug) {
        BASE_URL = baseUrl;
        DEBUG = debug;
    }
}
