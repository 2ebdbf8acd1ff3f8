package shared.store.tab;

/**
 * The sticker store's tab the editor may ask to put first (BUNDLE_KEY_FIRST_TAB_NAME, with
 * IS_SORT_TAB); NONE, the editor's default, leaves the server's order.
 */
public enum StickerTab {
    NONE
}
