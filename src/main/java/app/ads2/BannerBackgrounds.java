/*
 * Chooses banner frame backgrounds by network. Facebook gets the bordered drawable, and every
 * other value, including null, gets the plain banner drawable.
 */
package app.ads2;

import android.graphics.Color;
import android.view.View;

import task.listener.AdNetwork;

public class BannerBackgrounds {

    public static int getBannerBackgroundRes(AdNetwork adNetworkType) {
        return adNetworkType == AdNetwork.FACEBOOK
                ? R.drawable.border_facebook_ad_banner
                : R.drawable.bg_banner_ad;
    }

    public static void applyBannerBackground(View target, AdNetwork adNetworkType) {
        if (target == null) return;
        target.setBackgroundResource(getBannerBackgroundRes(adNetworkType));
    }

    /**
     * In dark mode the Facebook border stays, but other networks are painted solid black instead
     * of the plain drawable. Light mode uses getBannerBackgroundRes.
     */
    public static void applyBannerBorder(View target, AdNetwork adNetworkType, boolean isDark) {
        if (target == null) return;
        if (isDark) {
            if (adNetworkType == AdNetwork.FACEBOOK) {
                target.setBackgroundResource(R.drawable.border_facebook_ad_banner);
            } else {
                target.setBackgroundColor(Color.BLACK);
            }
        } else {
            applyBannerBackground(target, adNetworkType);
        }
    }
}
