package app.analytics.core;

/**
 * App-open ad events sent to analytics under their names.
 */
public enum AdEvent {
    AOA_START_LOAD,
    AOA_LOADED_SUCCESS,
    AOA_LOADED_FAILED,
    AOA_LOAD_IN_SPLASH,
    AOA_SHOW_IN_SPLASH,
    AOA_SHOW_FROM_START
}
