package app.dorreto.ui;

import android.app.Activity;

import d.h.a.b.c_2;
import d.h.a.b.d_2;

import java.io.File;

public class ImageCacheHelper {

    /**
     * Returns at once while c_2.d().c() is true, so the setup below runs only when that check is
     * false.
     */
    public static void preloadImageCache(Activity activity) {
        if (c_2.d().c()) {
            return;
        }

        d.h.a.b.b.b_2 builder = new d.h.a.b.b.b_2();
        builder.a(true);
        d.h.a.b.b option = builder.a();

        d_2.b imgBuilder = new d_2.b(activity);
        imgBuilder.a(10);
        imgBuilder.a(new d.h.a.b.i.a(activity, 10000, 20000));
        imgBuilder.a(option);
        imgBuilder.c();
        c_2.d().a(imgBuilder.a());
    }

    /**
     * Runs the setup first so the lookup below has a configured instance.
     */
    public static boolean isImageCached(Activity activity, String url) {
        preloadImageCache(activity);
        d.h.a.a.a.a diskCache = c_2.d().b();
        if (diskCache!= null) {
            //check cache
            File f = diskCache.a(url);
            // A missing or zero-length file counts as not cached.
            if (f!= null && f.length()>0) {
               return true;
            }
        }
        return false;
    }
}
