package app.ads;

import android.app.Activity;
import android.view.LayoutInflater;
import android.widget.RelativeLayout;

import com.jalberia.photoeditor.dorreto.R;
import com.google.android.gms.ads.formats.UnifiedNativeAdView;

/**
 * Factory for inflating native ad view layouts. Each method inflates with the Activity it is
 * given, so no closed Activity is kept here and each ad view gets its own screen's context and
 * theme.
 */
public class NativeAdViewFactory {
    
    public static UnifiedNativeAdView inflateAdmobAppInstall100(Activity activity) {
        // Inflating with a null parent drops the root's layout_* attributes until the view is
        // added to a container.
        return (UnifiedNativeAdView) LayoutInflater.from(activity).inflate(R.layout.admob_custom_ad_app_install_100dp, null);
    }
    
    public static UnifiedNativeAdView inflateAdmobAppInstall300(Activity activity) {
        return (UnifiedNativeAdView) LayoutInflater.from(activity).inflate(R.layout.admob_custom_ad_app_install_300dp, null);
    }
    
    public static UnifiedNativeAdView inflateAdmobAppInstallMenuLeft(Activity activity) {
        return (UnifiedNativeAdView) LayoutInflater.from(activity).inflate(R.layout.admob_custom_ad_app_install_300dp_for_menuleft_or_save, null);
    }
    
    public static RelativeLayout inflateFacebookNative(Activity activity) {
        return (RelativeLayout) LayoutInflater.from(activity).inflate(R.layout.facebook_custom_advanced_layout_native, null);
    }
    
    public static RelativeLayout inflateFacebook300(Activity activity) {
        return (RelativeLayout) LayoutInflater.from(activity).inflate(R.layout.facebook_custom_advanced_layout_300dp, null);
    }
    
    public static RelativeLayout inflateFacebookMenuLeft(Activity activity) {
        return (RelativeLayout) LayoutInflater.from(activity).inflate(R.layout.facebook_custom_advanced_layout_300dp_for_menuleft_or_save, null);
    }
}
