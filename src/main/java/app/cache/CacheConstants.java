/*
 * Holds string keys for stored cache and tutorial flags, a map of default values, and the image
 * file extensions to accept, listed in both upper and lower case.
 */
package app.cache;

import java.util.HashMap;

public class CacheConstants {

    public static String cacheDataKey = "CACHE_DATA_STORE_IMAGE";

    public static String tutorialShownKey = "IS_SHOW_TUT_ON_PIC_IMG";

    public static String lastCacheKey = "LAST_CACHE_STORE_IMAGE";

    /**
     * Each call returns a new map with a single entry, so callers may change it freely.
     */
    public static HashMap<String, Object> getDefaultValues() {
        HashMap<String, Object> values = new HashMap<>();
        values.put("FIRE_BASE_STORE_IMAGE", 1);
        return values;
    }

    public static String[] imageExtensions = {".PNG", ".JPEG", ".jpg", ".png", ".jpeg", ".JPG", ".GIF", ".gif"};
}
