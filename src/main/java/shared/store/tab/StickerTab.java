package shared.store.tab;

/**
 * The sticker store's tabs; NONE leaves the store's own order. Skeleton until the sticker picker
 * (issue 11) adds its tabs.
 */
public enum StickerTab {
    NONE
}
