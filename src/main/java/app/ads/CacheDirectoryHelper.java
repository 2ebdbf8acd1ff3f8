package app.ads;

import android.content.Context;

import androidx.core.content.ContextCompat;

import java.io.File;

/** Resolves the app's external files directory, falling back to the default save directory */
public class CacheDirectoryHelper {
    /** Returns the first usable external files directory path, else AppConstants.saveDirectory; both end with a separator */
    public static String getCacheDirPath(Context context) {
        if (context == null) return AppConstants.saveDirectory;

        // Entries may be null for storage that is not currently mounted, so each index is checked.
        File[] cacheFiles = ContextCompat.getExternalFilesDirs(context, null);

        if ((cacheFiles != null) && (cacheFiles.length > 0)) {
            if ((cacheFiles[0] != null) && (cacheFiles[0].getAbsolutePath().length() > 0)) {
                return cacheFiles[0].getAbsolutePath() + File.separator;
            } else if ((cacheFiles.length > 1) && (cacheFiles[1] != null) && (cacheFiles[1].getAbsolutePath().length() > 0)) {
                return cacheFiles[1].getAbsolutePath() + File.separator;
            } else {
                return AppConstants.saveDirectory;
            }
        } else {
            return AppConstants.saveDirectory;
        }
    }
}
