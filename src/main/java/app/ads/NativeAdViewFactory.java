package app.ads;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.widget.RelativeLayout;

import com.jalberia.photoeditor.dorreto.R;
import com.google.android.gms.ads.formats.UnifiedNativeAdView;

/**
 * Factory for inflating native ad view layouts.
 */
public class NativeAdViewFactory {
    
    /**
     * Created once from the first Context passed and then reused by every method, so later
     * inflations keep that first Activity's context.
     */
    public static LayoutInflater inflater;
    
    public static void initInflater(Context context) {
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }
    
    public static UnifiedNativeAdView inflateAdmobAppInstall100(Activity activity) {
        // Inflating with a null parent drops the root's layout_* attributes until the view is
        // added to a container.
        if (inflater == null) initInflater(activity);
        return (UnifiedNativeAdView) inflater.inflate(R.layout.admob_custom_ad_app_install_100dp, null);
    }
    
    public static UnifiedNativeAdView inflateAdmobAppInstall300(Activity activity) {
        if (inflater == null) initInflater(activity);
        return (UnifiedNativeAdView) inflater.inflate(R.layout.admob_custom_ad_app_install_300dp, null);
    }
    
    public static UnifiedNativeAdView inflateAdmobAppInstallMenuLeft(Activity activity) {
        if (inflater == null) initInflater(activity);
        return (UnifiedNativeAdView) inflater.inflate(R.layout.admob_custom_ad_app_install_300dp_for_menuleft_or_save, null);
    }
    
    public static RelativeLayout inflateFacebookNative(Activity activity) {
        if (inflater == null) initInflater(activity);
        // Unlike the others, this inflates with the caller's own Activity. The cached inflater is
        // set up but not used here.
        return (RelativeLayout) LayoutInflater.from(activity).inflate(R.layout.facebook_custom_advanced_layout_native, null);
    }
    
    public static RelativeLayout inflateFacebook300(Activity activity) {
        if (inflater == null) initInflater(activity);
        return (RelativeLayout) inflater.inflate(R.layout.facebook_custom_advanced_layout_300dp, null);
    }
    
    public static RelativeLayout inflateFacebookMenuLeft(Activity activity) {
        if (inflater == null) initInflater(activity);
        return (RelativeLayout) inflater.inflate(R.layout.facebook_custom_advanced_layout_300dp_for_menuleft_or_save, null);
    }
}
