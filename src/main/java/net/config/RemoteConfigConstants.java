package net.config;

public class RemoteConfigConstants {
    /** Seconds a fetched config stays cached before fetch asks the server again. */
    public static final long CACHE_EXPIRATION = 3600;
}
