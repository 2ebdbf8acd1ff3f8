package com.libsticker;

import android.app.Activity;
import android.os.Bundle;

/**
 * The sticker picker the editor starts. Skeleton until the sticker picker (issue 11) is written:
 * it closes at once, so the editor gets RESULT_CANCELED and stays as it was.
 */
public class StickerActivityLibSticker extends Activity {
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        finish();
    }
}
