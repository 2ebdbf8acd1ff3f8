// Replacement for the StickerView library (com.xiaopo.flying.sticker): kind of a drawable sticker.
package com.xiaopo.flying.sticker;

public enum StickerType {
    NORMAL
}
