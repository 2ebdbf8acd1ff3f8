/*
 * Sets up the ad system held by the AdManager singleton. It picks the Advertisement set-up, builds
 * the unit IDs for each network, starts the AdMob SDK and starts native-ad preloading. initAds
 * loads the KeyAds IDs, puts the manager in non-test mode and installs the AdKeys that the other
 * methods read and update. setAdvertisement hands a set-up to the manager, then lets
 * updateKeyParameters merge in its Facebook IDs and save the keys as JSON in SharedPrefs.
 * initAndPreloadNetwork reads that set-up back from the manager to choose which network to
 * preload.
 */
package app.ads;

import android.app.Activity;
import android.content.Context;

import com.privoza.networklibs.core.model.Advertisement;
import com.jalberia.photoeditor.dorreto.KeyAds;
import com.google.gson.Gson;
import com.google.gson.JsonParseException;

import app.ads2.AdKeys;
import app.ads2.AdManager;
import app.ads2.AdMobKeys;
import app.ads2.FacebookKeys;
import app.util.AndroidUtils;
import app.util.Logger;
import app.util.SharedPrefs;

import dg.admob.ads.AdMobInitializer;

import app.ads2.AdCallback;

import net.zendezo.AdvertisementParser;

public class AdConfigs {
    /**
     * Shared instance, created on the first getInstance call and kept afterwards unless
     * reassigned.
     */
    public static AdConfigs instance;

    public static AdConfigs getInstance() {
        if (instance == null) {
            instance = new AdConfigs();
        }
        return instance;
    }

    public void setAdvertisement(Advertisement advertisement) {
        Logger.logInfo("AdCommonConfigs", "setAdInfo");
        // With no advertisement given, the built-in one from KeyAds is used. If a cached set-up is
        // present and parses to a non-null result, that result replaces it. A parse failure keeps
        // the built-in one.
        if (advertisement == null) {
            advertisement = KeyAds.buildAdvertisement();

            String navigateAdJson = getCachedNavigateAd();
            if (!AndroidUtils.isBlank(navigateAdJson)) {
                try {
                    Advertisement result = AdvertisementParser.parseAdvertisement(navigateAdJson);
                    if (result != null) advertisement = result;
                } catch (JsonParseException e) {
                    e.printStackTrace();
                }
            }
        }
        AdManager.getInstance().setAdvertisement(advertisement);
        // Runs after the manager holds the set-up, so the Facebook IDs it carries are merged into
        // the installed keys and then saved.
        updateKeyParameters(advertisement);
    }

    public void initAds(Activity activity) {
        Logger.logInfo("AdCommonConfigs", "initAds");
        // Order matters: the KeyAds IDs are loaded before buildAdParameters reads them, and the
        // manager is released and set to non-test mode first, so buildAdParameters takes its
        // non-test branch and installs the KeyAds IDs.
        KeyAds.loadAdIds(activity);
        AdManager.release();
        AdManager.getInstance().setTestMode(false);
        AdManager.getInstance().setEnabled(true);
        AdManager.getInstance().setAdConfig(buildAdParameters());
        AdManager.getInstance().setInterstitialEnabled(true);
        AdManager.getInstance().setNativeEnabled(true);
        AdManager.getInstance().setBannerEnabled(true);
        initAdmobSdk(activity);
    }

    /**
     * Test mode picks fixed test IDs for AdMob and placeholder strings for Facebook. Otherwise
     * both take the current KeyAds fields, so the result reflects whatever loadAdIds last set.
     */
    public final AdKeys buildAdParameters() {
        AdMobKeys adMob = new AdMobKeys();
        if (AdManager.getInstance().isTestMode()) {
            adMob.setBanner  ("ca-app-pub-3940256099942544/6300978111");
            adMob.setFull    ("ca-app-pub-3940256099942544/1033173712");
            adMob.setAdvanced("ca-app-pub-3940256099942544/2247696110");
            adMob.setReward  ("ca-app-pub-3940256099942544/5224354917");
        } else {
            adMob.setBanner  (KeyAds.admobBannerId);
            adMob.setFull    (KeyAds.admobFullId);
            adMob.setAdvanced(KeyAds.admobNativeId);
            adMob.setReward  (KeyAds.admobRewardedId);
        }
        FacebookKeys facebook = new FacebookKeys();
        if (AdManager.getInstance().isTestMode()) {
            facebook.setBanner      ("YOUR_PLACEMENT_ID");
            facebook.setFull        ("YOUR_PLACEMENT_ID");
            facebook.setAdvanced    ("YOUR_PLACEMENT_ID");
            facebook.setReward      ("YOUR_PLACEMENT_ID");
            facebook.setAdvancedBanner("YOUR_PLACEMENT_ID");
        } else {
            facebook.setBanner      (KeyAds.facebookBannerId);
            facebook.setFull        (KeyAds.facebookFullId);
            facebook.setAdvanced    (KeyAds.facebookNativeId);
            facebook.setReward      (KeyAds.facebookRewardedId);
            facebook.setAdvancedBanner(KeyAds.facebookBannerNativeId);
        }
        return new AdKeys(adMob, facebook);
    }

    public final void preloadAdmob(Activity activity) {
        if (isAdRemoved(activity)) return;
        Logger.logInfo("AdCommonConfigs", "start > preloadAdmob");
        // Preloads 3 AdMob native ads. Unlike preloadFacebook, no callback is passed, so a
        // caller's AdCallback hears nothing about AdMob loads.
        AdManager.getInstance().preloadAdmobNativeAds(activity, 3);
    }

    /**
     * Returns the cached advertisement JSON, or an empty string when none is stored;
     * setAdvertisement treats a blank value as absent.
     */
    public final String getCachedNavigateAd() {
        return SharedPrefs.getString("CACHE_NAVIGATE_APP", "");
    }

    public void initAndPreloadNetwork(Activity activity, AdCallback callback) {
        if (isAdRemoved(activity)) return;
        Logger.logInfo("AdCommonConfigs", "initAndPreloadNetwork > isRemoveAd False");

        // Choice of network: with both enabled, Facebook is chosen when isTypeAdFirst is true and
        // AdMob otherwise. With only Facebook enabled, Facebook is chosen. Any other case,
        // including neither flag set, picks AdMob. With no set-up at all, Facebook is preloaded.
        Advertisement ad = AdManager.getInstance().getAdvertisement();
        if (ad != null) {
            if (ad.isAdMob() && ad.isFacebook()) {
                if (ad.isTypeAdFirst()) {
                    preloadFacebook(activity, callback);
                } else {
                    preloadAdmob(activity);
                }
            } else if (ad.isFacebook()) {
                preloadFacebook(activity, callback);
            } else {
                preloadAdmob(activity);
            }
        } else {
            preloadFacebook(activity, callback);
        }
    }

    public final boolean isAdRemoved(Context context) {
        return false;
    }

    public final void updateKeyParameters(Advertisement ad) {
        if (ad == null) return;

        // In test mode the test IDs from buildAdParameters are kept and nothing is saved.
        if (AdManager.getInstance().isTestMode())
            return;

        // If initAds has not run yet, the keys are built here from KeyAds and installed before
        // merging.
        AdKeys adParameter = AdManager.getInstance().getAdConfig();
        if (adParameter == null) {
            Logger.logInfo("AdCommonConfigs", "setKeyChanges > KeyAdParameter: NULL");
            adParameter = buildAdParameters();
            AdManager.getInstance().setAdConfig(adParameter);
        }

        // This is the object held by the installed config, so the setters below change it in
        // place.
        FacebookKeys facebook = adParameter.getFacebook();

        // Each server ID is compared with the built-in KeyAds value, not with the value already
        // held. Example: a server banner "X" against the default "D" counts as changed and is set;
        // a blank server banner counts as unchanged, and the held banner stays.
        boolean isAdBannerChanged = isDifferent(ad.getFbAdsBanner(), KeyAds.facebookBannerId);
        boolean isAdFullChanged = isDifferent(ad.getFbAdsFull(), KeyAds.facebookFullId);
        boolean isAdNativeChanged = isDifferent(ad.getFbAdsNative(), KeyAds.facebookNativeId);
        boolean isAdRewardChanged = isDifferent(ad.getFbAdsRewarded(), KeyAds.facebookRewardedId);
        boolean isAdAdvBannerChanged = isDifferent(ad.getFbAdsNativeBanner(), KeyAds.facebookBannerNativeId);

        if (isAdBannerChanged) facebook.setBanner(ad.getFbAdsBanner());
        if (isAdFullChanged) facebook.setFull(ad.getFbAdsFull());
        if (isAdNativeChanged) facebook.setAdvanced(ad.getFbAdsNative());
        if (isAdRewardChanged) facebook.setReward(ad.getFbAdsRewarded());
        if (isAdAdvBannerChanged) facebook.setAdvancedBanner(ad.getFbAdsNativeBanner());

        boolean isAdChanged = isAdBannerChanged || isAdFullChanged || isAdNativeChanged ||
                isAdRewardChanged || isAdAdvBannerChanged;

        Logger.logInfo("AdCommonConfigs","isAdChanged: " + isAdChanged);
        if (isAdChanged) {
            // A new AdKeys wraps the same AdMob keys and the updated Facebook keys before it is
            // installed and saved.
            AdKeys updatedParameter = new AdKeys(adParameter.getAdmob(), facebook);
            AdManager.getInstance().setAdConfig(updatedParameter);
            saveAdParameters(updatedParameter);
        } else {
            // Even with no change the current keys are written, so outside test mode the cache
            // matches the config after every call.
            saveAdParameters(adParameter);
        }
    }

    public final void initAdmobSdk(Activity activity) {
        if (activity != null) {
            if (AdManager.getInstance().isTestMode()) {
                // Fixed app ID in test mode; otherwise the ID comes from KeyAds, which loadAdIds
                // fills.
                AdMobInitializer.initialize(activity, "ca-app-pub-3940256099942544~3347511713");
            } else {
                AdMobInitializer.initialize(activity, KeyAds.admobAppId);
            }
        }
    }

    public final boolean isDifferent(String serverId, String defaultId) {
        // A blank serverId always counts as unchanged. defaultId may be null.
        return !AndroidUtils.isBlank(serverId) && !serverId.equals(defaultId);
    }


    public void loadInterstitial(Activity activity) {
        if (activity != null) {
            AdManager.getInstance().loadInterstitial(activity);
        }
    }

    /**
     * Serialises the whole AdKeys with Gson under CACHE_AD_PARAMETERS. This is a different key
     * from the advertisement JSON that getCachedNavigateAd reads. A null argument writes nothing.
     */
    public final void saveAdParameters(AdKeys adParameter) {
        if (adParameter == null) return;
        Gson gson = new Gson();
        String text = gson.toJson(adParameter);
        SharedPrefs.putString("CACHE_AD_PARAMETERS", text);
    }

    public final void preloadFacebook(Activity activity, AdCallback callback) {
        if (isAdRemoved(activity)) return;
        Logger.logInfo("AdCommonConfigs", "start > preloadFacebook");
        AdManager.getInstance().preloadFacebookNativeAds(activity, 3, callback);
    }

    /**
     * True when no config is installed or when either network's keys are null.
     */
    public boolean isKeyParameterMissing() {
        AdKeys adParameter = AdManager.getInstance().getAdConfig();
        return adParameter == null || adParameter.getAdmob() == null || adParameter.getFacebook() == null;
    }

}
