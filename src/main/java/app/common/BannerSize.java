package app.common;

/**
 * Height of a banner ad. HEIGHT_ADAPTIVE_BANNER takes a height fitted to the screen width.
 */
public enum BannerSize {
    HEIGHT_50DP,
    HEIGHT_100DP,
    HEIGHT_ADAPTIVE_BANNER
}
