package com.renrenix;

import android.os.Environment;

public class AppConstEffects {
    /** Folder of the filtered photo when no save folder was set (FilterEffectsActivity.setFolderSave). */
    public static final String TEMP_PHOTO = Environment.getExternalStorageDirectory().getAbsolutePath() + "/.PhotoEffects/";
}
