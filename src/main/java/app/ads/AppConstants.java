/*
 * Shared constants: output folders under the public DCIM directory, a color palette, image
 * extensions and the storage permissions. The final paths are built from saveDirectory once, when
 * the class initializes. Assigning saveDirectory later therefore leaves imageDirectory,
 * tempDirectory and imageNoMediaPath pointing at the old folder.
 */
package app.ads;

import android.Manifest;
import android.os.Environment;

import java.util.Arrays;
import java.util.List;

/**
 * Application specific constants that are used throughout the application.
 */
public class AppConstants {
    public static String videoSlideshowPackage = "com.videomaker.videoslideshow.videoeditor";
    public static String musicVideoPackage = "com.acmestudio.videoeditor.musicvideomaker";
    public static String companyName = "Acme+Studio.";

    /**
     * Null until some caller assigns it.
     */
    public static String tempPath;
    /**
     * Read from Environment when the class loads. It ends with a slash, so the derived paths
     * append names directly.
     */
    public static String saveDirectory = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM).toString() + "/DorreTo/";

    public static String sdcardShareDirectory = "mnt/sdcard/Share/";
    public final static String imageDirectory = saveDirectory+".IMG/";
    private final static String cropTmpPath = imageDirectory + ".cropTmp.jpg";
    public final static String imageNoMediaPath = imageDirectory + ".nomedia";
    public final static String shareNoMediaPath = sdcardShareDirectory + ".nomedia";
    public final static String tempDirectory = saveDirectory+".Temp";
    private final static String packPath = saveDirectory+".Pack";
    private final static String fontsPath = saveDirectory+".Fonts";

    /**
     * Index 0 holds the "header" marker, not a color. Six grays follow, then groups of 5 shades
     * running from light to dark. Entries have no leading #, unlike backgroundColors.
     */
    public static final String[] colorPalette = new String[]{
            "header", "FFFFFF", "F5F5F5", "E0E0E0", "9E9E9E", "616161", "212121",
            "FFF9C4", "FFF176", "FFEB3B", "FBC02D", "F57F17",
            "FFECB3", "FFD54F", "FFC107", "FFA000", "FF6F00",
            "FFCCBC", "FF8A65", "FF5722", "E64A19", "BF360C", // deep orange
            "F0F4C3", "DCE775", "CDDC39", "AFB42B", "827717", // lime
            "DCEDC8", "AED581", "8BC34A", "689F38", "33691E", // green
            "C8E6C9", "81C784", "4CAF50", "388E3C", "1B5E20", // green
            "B2DFDB", "4DB6AC", "009688", "00796B", "004D40", // teal
            "B2EBF2", "4DD0E1", "00BCD4", "0097A7", "006064", // cyan
            "BBDEFB", "64B5F6", "2196F3", "1976D2", "0D47A1", // blue
            "C5CAE9", "7986CB", "3F51B5", "303F9F", "1A237E", // indigo blue
            "D1C4E9", "9575CD", "673AB7", "512DA8", "311B92", // deep purple
            "E1BEE7", "BA68C8", "9C27B0", "7B1FA2", "4A148C", // purple
            "F8BBD0", "F06292", "E91E63", "C2185B", "880E4F"  // pink
    };

    /**
     * Lowercase and without the leading dot.
     */
    public static String[] imageExtensions =  new String[] {"jpg", "png", "gif","jpeg"};
    /**
     * Arrays.asList gives a fixed-size list, so add or remove throws
     * UnsupportedOperationException.
     */
    public static final List<String> requiredPermissions = Arrays.asList(
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.READ_EXTERNAL_STORAGE
    );

    public static String[] backgroundColors = new String[] {"#f5f5f5","#e7e7e7"};

    public static final Boolean saveHdPhotoDefault = false;

}
