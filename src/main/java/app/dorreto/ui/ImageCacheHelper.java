/*
 * Sets up the shared Universal Image Loader singleton and checks its disk cache for a URL.
 * isImageCached calls preloadImageCache first, so the loader is initialized before getDiskCache is
 * read. Once init has run, isInited turns true and later calls skip the setup.
 */
package app.dorreto.ui;

import android.app.Activity;

import com.nostra13.universalimageloader.cache.disc.DiskCache;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.download.BaseImageDownloader;

import java.io.File;

public class ImageCacheHelper {

    /**
     * Returns at once while ImageLoader.getInstance().isInited() is true, so the setup below runs only when that check is
     * false.
     */
    public static void preloadImageCache(Activity activity) {
        if (ImageLoader.getInstance().isInited()) {
            return;
        }

        DisplayImageOptions.Builder builder = new DisplayImageOptions.Builder();
        builder.cacheOnDisk(true);
        DisplayImageOptions option = builder.build();

        ImageLoaderConfiguration.Builder imgBuilder = new ImageLoaderConfiguration.Builder(activity);
        imgBuilder.threadPoolSize(10);
        // The two numbers are connect and read timeouts in milliseconds, so a download may take 10
        // s to connect and 20 s to read.
        imgBuilder.imageDownloader(new BaseImageDownloader(activity, 10000, 20000));
        imgBuilder.defaultDisplayImageOptions(option);
        imgBuilder.denyCacheImageMultipleSizesInMemory();
        ImageLoader.getInstance().init(imgBuilder.build());
    }

    public static boolean isImageCached(Activity activity, String url) {
        preloadImageCache(activity);
        DiskCache diskCache = ImageLoader.getInstance().getDiskCache();
        if (diskCache!= null) {
            //check cache
            File f = diskCache.get(url);
            // A missing disk cache, a null file or a zero-length file all lead to false.
            if (f!= null && f.length()>0) {
               return true;
            }
        }
        return false;
    }
}
