package task.listener;

/**
 * The ad network that served an ad.
 */
public enum AdNetwork {
    ADMOB,
    FACEBOOK
}
