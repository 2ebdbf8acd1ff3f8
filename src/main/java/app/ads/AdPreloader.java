/*
 * Inflates native ad views for the requested image-picker placements and stores them in the
 * AdManager singleton. Each placement inflates one AdMob 100dp view and one Facebook native layout
 * with the given activity, and stores them in a matching pair of slots: main and banner for
 * detail, secondary and native for category, tertiary and media for sticker.
 */
package app.ads;

import android.app.Activity;

import app.ads2.AdManager;

public class AdPreloader {
    public static void preloadAds(Activity activity, PickImageAdPlacement... placements) {
        // A null or empty array does nothing; a call with no arguments passes an empty array, not
        // null.
        if (placements == null || placements.length == 0) return;

        // Placements are handled in order, and a repeated placement inflates again and replaces
        // the same pair of slots. A null element makes the switch throw NullPointerException.
        for (PickImageAdPlacement placement : placements) {
            switch (placement) {
                case PICK_IMAGE_CATEGORY:
                    AdManager.getInstance().setAdViewSecondary(NativeAdViewFactory.inflateAdmobAppInstall100(activity));
                    AdManager.getInstance().setNativeContainer(NativeAdViewFactory.inflateFacebookNative(activity));
                    break;

                case PICK_IMAGE_DETAIL:
                    AdManager.getInstance().setAdViewMain(NativeAdViewFactory.inflateAdmobAppInstall100(activity));
                    AdManager.getInstance().setBannerContainer(NativeAdViewFactory.inflateFacebookNative(activity));
                    break;

                case PICK_IMAGE_STICKER:
                    AdManager.getInstance().setAdViewTertiary(NativeAdViewFactory.inflateAdmobAppInstall100(activity));
                    AdManager.getInstance().setMediaContainer(NativeAdViewFactory.inflateFacebookNative(activity));
                    break;
                case ALL:
                    // ALL fills every slot, so the remaining placements are skipped
                    AdManager.getInstance().setAdViewMain(NativeAdViewFactory.inflateAdmobAppInstall100(activity));
                    AdManager.getInstance().setBannerContainer(NativeAdViewFactory.inflateFacebookNative(activity));
                    AdManager.getInstance().setAdViewSecondary(NativeAdViewFactory.inflateAdmobAppInstall100(activity));
                    AdManager.getInstance().setNativeContainer(NativeAdViewFactory.inflateFacebookNative(activity));
                    AdManager.getInstance().setAdViewTertiary(NativeAdViewFactory.inflateAdmobAppInstall100(activity));
                    AdManager.getInstance().setMediaContainer(NativeAdViewFactory.inflateFacebookNative(activity));
                    return;
            }
        }
    }
}
