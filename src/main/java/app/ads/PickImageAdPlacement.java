package app.ads;

/**
 * Ad slots of the image picker that can be preloaded.
 */
public enum PickImageAdPlacement {
    /**
     * Each of these fills one AdMob view and one Facebook container in AdPreloader.
     */
    PICK_IMAGE_DETAIL,
    
    PICK_IMAGE_STICKER,
    
    PICK_IMAGE_CATEGORY,
    
    /** Preloads every slot */
    ALL
}
