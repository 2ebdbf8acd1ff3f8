package com.renrenix;

/** The effects screen's side of a locked tile: the rewarded-ad unlock. */
public interface OnClickUnlockEffect {
    void onUnlockClick(LayoutEffects selectedLayout);

    void setThemeNew();
}
