package task.listener;

/**
 * The ad network that served an ad.
 */
public enum AdView2 {
    ADMOB,
    FACEBOOK
}
