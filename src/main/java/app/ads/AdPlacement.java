/*
 * Lists placement names grouped by prefix: house ad, rate prompt, more-app and save slots.
 */
package app.ads;

public enum AdPlacement {
    AD_HOUSE_MENU,
    AD_HOUSE_SAVE,
    AD_HOUSE_SHARE,
    
    RATE_IN_MENU,
    RATE_IN_SAVE,
    
    MORE_APP_MENU,
    SAVE_NORMAL,
    SAVE_HD
}
