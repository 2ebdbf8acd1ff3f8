/*
 * Loads and shows banner, native and interstitial ads from AdMob and Facebook behind one
 * process-wide singleton. Each public load call first checks the enabled flags and connectivity,
 * then passes a LoadStrategy to dispatchLoadAd, which reads the Advertisement settings and picks
 * one of four variants: Facebook only, AdMob only, or one network with the other tried after a
 * failure. Interstitial loaders record which network finished loading in showAdmobInterstitial and
 * showFacebookInterstitial, and showInterstitial reads those flags later, so a load has to
 * complete before a show has anything to show. Banner results go to a per-call AdsListener, while
 * interstitial events go to the shared listener field.
 */
package app.ads2;

import android.app.Activity;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.privoza.networklibs.core.model.Advertisement;
import com.facebook.ads.AdSettings;
import com.facebook.ads.internal.settings.AdInternalSettings;
import com.google.android.gms.ads.formats.UnifiedNativeAdView;

import app.common.BannerSize;
import app.common.DpHeight;
import app.util.AndroidUtils;
import app.util.ClickManager;
import app.util.Logger;
import dg.admob.ads.AdmobNativeListener;
import dg.admob.ads.AdmobNativeManager;
import dg.admob.ads.AdmobNativeOptions;
import dg.facebook.ads.FacebookAdManager;
import dg.facebook.ads.FacebookNativeListener;
import dg.facebook.ads.FacebookNativeManager;
import dg.facebook.ads.FacebookNativeOptions;
import dg.facebook.ads.TimeoutListener;
import task.listener.AdNetwork;
import task.listener.AdsListener;

public class AdManager {
    /**
     * Filled lazily by getInstance and cleared by release; a getInstance after release builds a
     * new manager with field defaults, so adConfig, advertisement and listener must be set again.
     */
    public static AdManager instance;
    /**
     * Master switch. When false, the load methods that check it return early, and showInterstitial
     * and the banner entry points report OnCloseAds instead. setEnabled also forwards it to the
     * AdMob and Facebook ad managers.
     */
    public boolean enabled = true;
    /**
     * Holds the ad unit ids for each network. dispatchLoadAd and the preload methods do nothing
     * while it is null, but the single-network and fallback loaders read it directly, so it must
     * be set before calling them.
     */
    public AdKeys adConfig;
    public boolean testMode = true;

    public boolean interstitialEnabled = true;
    public boolean bannerEnabled = true;
    public boolean nativeEnabled = true;
    /**
     * Only chooses between Facebook native ids for HEIGHT_100DP banners. It does not affect which
     * network is tried first; dispatchLoadAd decides that.
     */
    public boolean facebookFirst = false;
    public boolean adLoadAllowed = true;
    /**
     * Remote settings read on each dispatchLoadAd call. Null means Facebook is tried first, with
     * AdMob after a failure.
     */
    public Advertisement advertisement = null;

    public UnifiedNativeAdView adViewMain;
    public UnifiedNativeAdView adViewSecondary;
    public UnifiedNativeAdView adViewTertiary;
    public RelativeLayout nativeContainer;
    public RelativeLayout bannerContainer;
    public RelativeLayout mediaContainer;

    /**
     * These two flags record which network has an interstitial ready. Every load callback that
     * touches them writes both, so at most one is true afterwards. A failure callback that falls
     * back to the other network leaves them as they were.
     */
    public boolean showAdmobInterstitial = false;
    public boolean showFacebookInterstitial = false;

    /**
     * Receives interstitial display and close events and is replaced by setListener or
     * showInterstitial(AdsListener). The network listeners read this field when a callback fires,
     * so events go to whichever listener is set at that moment.
     */
    public AdsListener listener = null;


    /**
     * Order in which the ad networks are tried.
     */
    public interface LoadStrategy {
        void loadFacebookOnly();
        void loadAdmobOnly();
        void loadAdmobThenFacebook();
        void loadFacebookThenAdmob();
    }

    /**
     * Restores the flags to their field values and registers a timeout listener on the Facebook
     * native manager. enabled, facebookFirst and adConfig keep their initial values.
     */
    public AdManager() {
        this.testMode = true;
        this.interstitialEnabled = true;
        this.bannerEnabled = true;
        this.nativeEnabled = true;
        this.adLoadAllowed = true;
        this.showAdmobInterstitial = false;
        this.showFacebookInterstitial = false;
        this.listener = null;
        this.advertisement = null;

        FacebookNativeManager.getInstance().setTimeoutListener(new TimeoutListener() {
            @Override
            public void onTimeout() {
                if (getAdvertisement() != null) {
                    getAdvertisement().isAdMob();
                }
                Logger.logVerbose("AdManager", "Facebook is TIMEOUT, set AdMob is FIRST PRIORITY");
            }
        });
    }

    /**
     * Release AdManager instance.
     */
    public static void release() {
        // Tears down the network-level singletons before dropping this instance. The next
        // getInstance builds a new AdManager, whose constructor registers its timeout listener on
        // whatever FacebookNativeManager instance then exists.
        FacebookNativeManager.release();
        AdmobNativeManager.release();
        dg.admob.ads.AdManager.clearInstance();

        instance = null;
    }

    /**
     * Create or get AdManager singleton instance.
     *
     * @return AdManager instance
     */
    public static AdManager getInstance() {
        // Lazy creation. A fresh instance has a null adConfig, so dispatchLoadAd does nothing
        // until setAdConfig is called again.
        if (instance == null) {
            instance = new AdManager();
            Logger.logVerbose("AdManager", "Create new AdManager");
        }

        return instance;
    }

    public Advertisement getAdvertisement() {
        return advertisement;
    }

    public AdKeys getAdConfig() {
        return adConfig;
    }

    public boolean isAdLoadAllowed() {
        return adLoadAllowed;
    }

    public boolean isShowFacebookInterstitial() {
        return showFacebookInterstitial;
    }

    public boolean isTestMode() {
        return testMode;
    }

    /**
     * Turning test mode on also registers the Facebook test devices and the test ad type. Turning
     * it off only stores the flag, and this method leaves the Facebook settings untouched.
     */
    public void setTestMode(boolean testMode) {
        this.testMode = testMode;
        if (testMode) {
            applyFacebookTestDevices();
            applyFacebookTestAdType();
        }
    }

    public void applyFacebookTestAdType() {
        AdSettings.setTestAdType(AdSettings.TestAdType.IMG_16_9_LINK);
    }

    /**
     * Pushes the current testMode into Facebook's internal settings. The fixed test device ids are
     * added only when testMode is true.
     */
    public void applyFacebookTestDevices() {
        AdInternalSettings.setTestMode(testMode);
        if (testMode) {
            AdInternalSettings.addTestDevice("9FC27AF4D9575D212019F2C4FE428893");
            AdInternalSettings.addTestDevice("9FDDFFF68221C2A158057706190D74D8");
        }
    }

    /**
     * Unlike the banner entry points, an early exit here notifies no listener. The outcome of the
     * load shows only in the two interstitial flags.
     */
    public void loadInterstitial(Activity activity) {
        Logger.logVerbose("AdManager", "Start load initInterstitialAd");
        if (!enabled)
            return;

        if (!interstitialEnabled || !ClickManager.getInstance().isNetworkConnected(activity)) {
            Logger.logVerbose("AdManager", "isShowFull = false or network not connect : Stop load initInterstitialAd");
            return;
        }

        // Each branch maps to one interstitial loader. Every loader installs its own listener on
        // the network manager before starting, so the flags end up naming whichever network
        // reported success last.
        dispatchLoadAd(new LoadStrategy() {
            @Override
            public void loadFacebookOnly() {
                loadFacebookInterstitial(activity);
            }

            @Override
            public void loadAdmobOnly() {
                loadAdmobInterstitial(activity);
            }

            @Override
            public void loadAdmobThenFacebook() {
                loadInterstitialAdmobFirst(activity);
            }

            @Override
            public void loadFacebookThenAdmob() {
                loadInterstitialFacebookFirst(activity);
            }
        });
    }

    /**
     * Convenience form that passes null native options for both networks.
     */
    public void loadBanner(Activity activity, LinearLayout container, UnifiedNativeAdView adView, RelativeLayout adPlaceholder,
                           DpHeight heightType, AdsListener listener, String screen) {
        loadBannerByPriority(activity, container, adView, adPlaceholder, heightType, null, null, listener, screen);
    }

    /**
     * Load banner ad base on config priority.
     */
    public void loadBannerByPriority(final Activity activity, final LinearLayout adContainer,
                                     final UnifiedNativeAdView adView, final RelativeLayout adPlaceholder,
                                     final DpHeight heightType, final AdmobNativeOptions admobOptions,
                                     final FacebookNativeOptions facebookOptions, final AdsListener listener,
                                     final String screen) {
        // This native-style path is gated by nativeEnabled, while createBanner is gated by
        // bannerEnabled. The early exit reports OnCloseAds so the caller can react.
        if (!enabled || !nativeEnabled || !ClickManager.getInstance().isNetworkConnected(activity)) {
            if (listener != null) {
                listener.OnCloseAds();
            }
            return;
        }

        dispatchLoadAd(new LoadStrategy() {
            @Override
            public void loadFacebookOnly() {
                loadFacebookBanner(activity, adContainer, adPlaceholder, heightType, facebookOptions, listener, screen);
            }

            @Override
            public void loadAdmobOnly() {
                loadAdmobBanner(activity, adContainer, adView, heightType, admobOptions, listener, screen);
            }

            @Override
            public void loadAdmobThenFacebook() {
                loadBannerAdmobFirst(activity, adContainer, adView, adPlaceholder, heightType, admobOptions, facebookOptions, listener, screen);
            }

            @Override
            public void loadFacebookThenAdmob() {
                loadBannerFacebookFirst(activity, adContainer, adView, adPlaceholder, heightType, admobOptions, facebookOptions, listener, screen);
            }
        });
    }

    /**
     * Load facebook banner only.
     */
    public final void loadFacebookBanner(
            final Activity activity,
            final LinearLayout adContainer,
            final RelativeLayout adPlaceholder,
            final DpHeight heightType,
            FacebookNativeOptions facebookOptions,
            final AdsListener listener,
            String screen
    ) {
        if (!enabled)
            return;

        // load facebook
        String adId = adConfig.getFacebook().getNativeId();
        // The regular native id is the default. Only when facebookFirst is true and the height is
        // HEIGHT_100DP does the large native id replace it. For example, facebookFirst true with
        // HEIGHT_100DP picks getLargeNativeId(), while any other height, or facebookFirst false,
        // keeps getNativeId().
        if (facebookFirst) {
            if (heightType == DpHeight.HEIGHT_100DP) {
                adId = adConfig.getFacebook().getLargeNativeId();
            } else {
                adId = adConfig.getFacebook().getNativeId();
            }
        }
        // The result arrives asynchronously. A failure becomes OnLoadFail and a success becomes
        // OnLoaded(FACEBOOK); this path has no fallback network.
        FacebookNativeManager.getInstance().loadNativeBanner(
                activity,
                adId,
                adContainer,
                adPlaceholder,
                heightType,
                new FacebookNativeListener() {
                    @Override
                    public void onLoadFailed(String msg) {
                        if (listener != null) listener.OnLoadFail();
                    }

                    @Override
                    public void onLoaded() {
                        if (listener != null) listener.OnLoaded(AdNetwork.FACEBOOK);
                    }
                }, facebookOptions, screen
        );
    }

    /**
     * Load Admob banner only.
     */
    public final void loadAdmobBanner(
            final Activity activity,
            final LinearLayout adContainer,
            final UnifiedNativeAdView adView,
            final DpHeight heightType,
            AdmobNativeOptions admobOptions,
            final AdsListener listener,
            String screen
    ) {
        if (!enabled)
            return;

        // AdMob native banners use a single id, whatever the height type.
        String adId = adConfig.getAdmob().getNativeId();

        AdmobNativeManager.getInstance().loadNativeBanner(
                activity,
                adId,
                heightType,
                adContainer,
                adView,
                new AdmobNativeListener() {
                    @Override
                    public void onLoadFailed(String s) {
                        if (listener != null) listener.OnLoadFail();
                    }

                    @Override
                    public void onLoaded() {
                        if (listener != null) listener.OnLoaded(AdNetwork.ADMOB);
                    }
                },
                admobOptions,
                screen
        );
    }

    /**
     * Chains the two native managers. The Facebook request starts only inside AdMob's failure
     * callback, so the listener gets OnLoaded naming the network that succeeded, or OnLoadFail
     * after both have failed.
     */
    public final void loadBannerAdmobFirst(
            final Activity activity,
            final LinearLayout adContainer,
            final UnifiedNativeAdView adView,
            final RelativeLayout adPlaceholder,
            final DpHeight heightType, final AdmobNativeOptions admobOptions,
            final FacebookNativeOptions facebookOptions,
            final AdsListener listener,
            final String screen
    ) {
        if (!enabled)
            return;

        // if admob fail, load facebook
        String adId = adConfig.getAdmob().getNativeId();
        AdmobNativeManager.getInstance().loadNativeBanner(
                activity,
                adId,
                heightType,
                adContainer,
                adView,
                new AdmobNativeListener() {
                    @Override
                    public void onLoadFailed(String msg) {
                        // Repeats the id choice from loadFacebookBanner at failure time, so it
                        // uses the facebookFirst and adConfig values current at that moment.
                        String adId = adConfig.getFacebook().getNativeId();
                        if (facebookFirst) {
                            if (heightType == DpHeight.HEIGHT_100DP) {
                                adId = adConfig.getFacebook().getLargeNativeId();
                            } else {
                                adId = adConfig.getFacebook().getNativeId();
                            }
                        }

                        FacebookNativeManager.getInstance().loadNativeBanner(
                                activity,
                                adId,
                                adContainer,
                                adPlaceholder,
                                heightType,
                                new FacebookNativeListener() {
                                    @Override
                                    public void onLoadFailed(String msg) {
                                        if (listener != null) listener.OnLoadFail();
                                    }

                                    @Override
                                    public void onLoaded() {
                                        if (listener != null) listener.OnLoaded(AdNetwork.FACEBOOK);
                                    }
                                }, facebookOptions, screen
                        );
                    }

                    @Override
                    public void onLoaded() {
                        if (listener != null) listener.OnLoaded(AdNetwork.ADMOB);
                    }
                },
                admobOptions,
                screen
        );
    }

    /**
     * Mirrors loadBannerAdmobFirst with the order reversed. Facebook fills adPlaceholder and AdMob
     * fills adView, and both share adContainer.
     */
    public final void loadBannerFacebookFirst(
            final Activity activity,
            final LinearLayout adContainer,
            final UnifiedNativeAdView adView,
            final RelativeLayout adPlaceholder,
            final DpHeight heightType,
            final AdmobNativeOptions admobOptions,
            final FacebookNativeOptions facebookOptions,
            final AdsListener listener,
            final String screen
    ) {
        if (!enabled)
            return;

        Logger.logVerbose("AdManager", "LOAD_FACEBOOK_FAIL_LOAD_ADMOB \t Start load Facebook if fail then load AdMob");
        // if facebook fail, load admob
        String adId = adConfig.getFacebook().getNativeId();
        if (facebookFirst) {
            if (heightType == DpHeight.HEIGHT_100DP) {
                adId = adConfig.getFacebook().getLargeNativeId();
            } else {
                adId = adConfig.getFacebook().getNativeId();
            }
        }

        FacebookNativeManager.getInstance().loadNativeBanner(
                activity,
                adId,
                adContainer,
                adPlaceholder,
                heightType,
                new FacebookNativeListener() {
                    @Override
                    public void onLoadFailed(String msg) {
                        Logger.logVerbose("AdManager", "LOAD_FACEBOOK_FAIL_LOAD_ADMOB \t Load Facebook fail, start load AdMob");
                        // The AdMob id is read from adConfig only after Facebook fails. A config
                        // change made during the first attempt therefore applies to the fallback.
                        AdmobNativeManager.getInstance().loadNativeBanner(
                                activity,
                                adConfig.getAdmob().getNativeId(),
                                heightType,
                                adContainer,
                                adView,
                                new AdmobNativeListener() {
                                    @Override
                                    public void onLoadFailed(String msg) {
                                        Logger.logVerbose("AdManager", "LOAD_FACEBOOK_FAIL_LOAD_ADMOB \t Load AdMob fail messageError = " + msg);
                                        if (listener != null) listener.OnLoadFail();
                                    }

                                    @Override
                                    public void onLoaded() {
                                        if (listener != null) listener.OnLoaded(AdNetwork.ADMOB);
                                    }
                                },
                                admobOptions,
                                screen
                        );
                    }

                    @Override
                    public void onLoaded() {
                        if (listener != null) listener.OnLoaded(AdNetwork.FACEBOOK);
                    }
                }, facebookOptions, screen
        );
    }

    /**
     * No listener is passed, so early exits and results go unreported.
     */
    public void createBanner(Activity activity, LinearLayout container, BannerSize bannerSize, String screen) {
        createBanner(activity, container, bannerSize, null, screen);
    }

    /**
     * Standard (non-native) banners go through BannerLoader, which calls each network's own banner
     * loader with the BannerSize. The screen key is what destroyBanners later uses to find them.
     */
    public void createBanner(Activity activity, LinearLayout container, BannerSize bannerSize, AdsListener listener, String screen) {
        Logger.logVerbose("AdManager", "Start create banner");
        if (!enabled || !bannerEnabled || !ClickManager.getInstance().isNetworkConnected(activity)) {
            if (listener != null) listener.OnCloseAds();
            Logger.logVerbose("AdManager", "isShowBanner = false or network not connect. Stop create banner");
            return;
        }

        dispatchLoadAd(new BannerLoader(this, activity, container, bannerSize, listener, screen));
    }

    /**
     * Picks the network order from the advertisement settings.
     */
    public final void dispatchLoadAd(LoadStrategy strategy) {
        // Without adConfig the strategy is never called, and no listener is told.
        if (adConfig == null) {
            return;
        }
        if (!enabled)
            return;

        Advertisement adv = advertisement;
        // Decision table. Null settings give Facebook then AdMob. Both networks on with
        // isTypeAdFirst false give AdMob then Facebook. Both on with isTypeAdFirst true give AdMob
        // first only when getLocal() is in the Facebook target list, and Facebook first otherwise.
        // One network on loads that network only, and neither on calls nothing. For example,
        // getLocal() "US" and list "GB,US" split to ["GB","US"], which matches, so
        // loadAdmobThenFacebook runs.
        if (adv == null) {
            Logger.logVerbose("AdManager", "CallLoadAd: \t advertisement = null, First load Facebook, fail load AdMob");
            strategy.loadFacebookThenAdmob();
        } else if (adv.isAdMob() && adv.isFacebook()) {
            if (adv.isTypeAdFirst()) {
                Logger.logVerbose("AdManager", "CallLoadAd: \t  isTypeAdFirst = true");
                if (containsCountry(adv.getLocal(), splitCountries(adv.getListCountryFacebookTarget()))) {
                    Logger.logVerbose("AdManager",
                            "CallLoadAd: \t  Load AdMob if fail load Facebook. isContainTargetFacebookCountry = true");
                    strategy.loadAdmobThenFacebook();
                } else {
                    Logger.logVerbose("AdManager", "CallLoadAd: \t  Load Facebook if fail load AdMob");
                    strategy.loadFacebookThenAdmob();
                }
            } else {
                Logger.logVerbose("AdManager", "CallLoadAd: \t  isTypeAdFirst = false, Load AdMob if fail load Facebook");
                strategy.loadAdmobThenFacebook();
            }
        } else if (adv.isFacebook()) {
            Logger.logVerbose("AdManager", "CallLoadAd: \t  Load only Facebook");
            strategy.loadFacebookOnly();
        } else if (adv.isAdMob()) {
            Logger.logVerbose("AdManager", "CallLoadAd: \t  Load only AdMob");
            strategy.loadAdmobOnly();
        }
    }

    // INTERSTITIAL --------------------------------------------------------------------------------

    public void loadInterstitialAdmobFirst(final Activity activity) {
        Logger.logVerbose("AdManager", "Start load initInterstitialAd ADMOB");
        if (!enabled)
            return;

        // The listener is installed on the shared AdMob manager before initInterstitial starts the
        // load, so it replaces any listener an earlier load installed and is in place for the
        // first callback.
        dg.admob.ads.AdManager.getInstance().setInterstitialListener(new dg.admob.ads.AdManager.InterstitialListener() {
            @Override
            public void onAdLoaded() {
                Logger.logVerbose("AdManager", "Start load initInterstitialAd ADMOB > LOADED");
                showFacebookInterstitial = false;
                showAdmobInterstitial = true;
            }

            @Override
            public void onAdClosed() {
                if (listener != null) {
                    listener.OnCloseAds();
                }
            }

            @Override
            public void onAdFailedToLoad() {
                Logger.logVerbose("AdManager", "Start load initInterstitialAd ADMOB > Failed > Load FACEBOOK");
                // The flags are not cleared here. loadFacebookInterstitial sets both when Facebook
                // reports success or failure.
                loadFacebookInterstitial(activity);
            }

            @Override
            public void onAdOpened() {
                if (listener != null) {
                    listener.OnDisplayed();
                }
            }

            @Override
            public void onAdLeftApplication() {

            }
        });
        dg.admob.ads.AdManager.getInstance().initInterstitial(activity, adConfig.getAdmob().getInterstitialId());
    }

    public final void loadInterstitialFacebookFirst(final Activity activity) {
        if (!enabled)
            return;

        Logger.logVerbose("AdManager", "Start load initInterstitialAd Facebook if fail then load initInterstitialAd AdMob");
        // Mirrors loadInterstitialAdmobFirst with Facebook first. On Facebook failure,
        // loadAdmobInterstitial installs its own AdMob listener and starts the second load.
        FacebookAdManager.getInstance().setInterstitialListener(new FacebookAdManager.InterstitialListener() {
            @Override
            public void onAdFailed() {
                Logger.logVerbose("AdManager", "Load initInterstitialAd Facebook Error");
                // Flags stay as they were until the AdMob listener reports.
                loadAdmobInterstitial(activity);
            }

            @Override
            public void onAdDisplayed() {
                if (listener != null) {
                    listener.OnDisplayed();
                }
            }

            @Override
            public void onAdClosed() {
                if (listener != null) {
                    listener.OnCloseAds();
                }
                Logger.logVerbose("AdManager", "Close initInterstitialAd Facebook");
            }

            @Override
            public void onAdLoaded() {
                showFacebookInterstitial = true;
                showAdmobInterstitial = false;
                Logger.logVerbose("AdManager", "Load initInterstitialAd Facebook done");

            }

            @Override
            public void onAdClicked() {
            }
        });

        FacebookAdManager.getInstance().initInterstitial(activity, adConfig.getFacebook().getInterstitialId());
    }

    /**
     * Single-network load. A failure clears both flags, so a later showInterstitial falls through
     * to OnCloseAds rather than calling either network.
     */
    public final void loadFacebookInterstitial(Activity activity) {
        Logger.logVerbose("AdManager", "Start load initInterstitialAd Facebook");
        if (!enabled)
            return;

        FacebookAdManager.getInstance().setInterstitialListener(new FacebookAdManager.InterstitialListener() {
            @Override
            public void onAdFailed() {
                showFacebookInterstitial = false;
                showAdmobInterstitial = false;

                Logger.logVerbose("AdManager", "Load initInterstitialAd Facebook Error");
            }

            @Override
            public void onAdDisplayed() {
                if (listener != null) {
                    listener.OnDisplayed();
                }
            }

            @Override
            public void onAdClosed() {
                if (listener != null) {
                    listener.OnCloseAds();
                }
                Logger.logVerbose("AdManager", "Close initInterstitialAd Facebook");
            }

            @Override
            public void onAdLoaded() {
                showFacebookInterstitial = true;
                showAdmobInterstitial = false;
                Logger.logVerbose("AdManager", "Load initInterstitialAd Facebook done");

            }

            @Override
            public void onAdClicked() {
            }
        });

        FacebookAdManager.getInstance().initInterstitial(activity, adConfig.getFacebook().getInterstitialId());
    }

    /**
     * Single-network AdMob load and the end of the Facebook-first chain. A failure clears both
     * flags and tries nothing further.
     */
    public final void loadAdmobInterstitial(final Activity activity) {
        Logger.logVerbose("AdManager", "Start load initInterstitialAd AdMob");
        if (!enabled)
            return;

        dg.admob.ads.AdManager.getInstance().setInterstitialListener(new dg.admob.ads.AdManager.InterstitialListener() {
            @Override
            public void onAdLoaded() {
                showFacebookInterstitial = false;
                showAdmobInterstitial = true;
                Logger.logVerbose("AdManager", "Load initInterstitialAd AdMob done");

            }

            @Override
            public void onAdClosed() {
                if (listener != null) {
                    listener.OnCloseAds();
                }
                Logger.logVerbose("AdManager", "Close initInterstitialAd AdMob");
            }

            @Override
            public void onAdFailedToLoad() {
                showFacebookInterstitial = false;
                showAdmobInterstitial = false;
                Logger.logVerbose("AdManager", "Load initInterstitialAd AdMob Error");
            }

            @Override
            public void onAdOpened() {
                if (listener != null) {
                    listener.OnDisplayed();
                }
            }

            @Override
            public void onAdLeftApplication() {

            }
        });
        dg.admob.ads.AdManager.getInstance().initInterstitial(activity, adConfig.getAdmob().getInterstitialId());
    }

    /**
     * With the master or interstitial switch off, or with no network flagged ready, the listener
     * gets OnCloseAds at once so the caller can continue. AdMob is checked first, although the
     * load callbacks never leave both flags true.
     */
    public final void showInterstitial() {
        if (!enabled || !interstitialEnabled) {
            if (listener != null) {
                listener.OnCloseAds();

            }
            return;
        }

        Logger.logVerbose("AdManager", "Show InterstitialAd: \t  Call Show Full showInterstitialAdMob = "
                + showAdmobInterstitial + " showInterstitialFacebook = " + showFacebookInterstitial);
        if (showAdmobInterstitial) {
            Logger.logVerbose("AdManager", "Show InterstitialAd: \t  Show Full AdMob");
            dg.admob.ads.AdManager.getInstance().showInterstitial();
        } else if (showFacebookInterstitial) {
            Logger.logVerbose("AdManager", "Show InterstitialAd: \t  Show Full Facebook");
            FacebookAdManager.getInstance().showInterstitial();
        } else if (listener != null) {
            listener.OnCloseAds();
        }
    }

    /**
     * Sets the shared listener first, so display and close callbacks from the network listener
     * already installed reach this listener.
     */
    public void showInterstitial(AdsListener listener) {
        setListener(listener);
        showInterstitial();
    }

    /**
     * Skips silently when adConfig is null. Unlike the load paths, it checks neither enabled nor
     * connectivity, and count goes through unchanged.
     */
    public void preloadAdmobNativeAds(Activity activity, int count) {
        if (getAdConfig() == null) {
            return;
        }

        AdmobNativeManager.getInstance().preloadNativeAds(activity, getAdConfig().getAdmob().getNativeId(), count);
    }

    /**
     * Same guard as the AdMob preload; the callback is handed to the Facebook native manager as
     * is.
     */
    public void preloadFacebookNativeAds(Activity activity, int count, AdCallback callback) {
        if (getAdConfig() == null) {
            return;
        }

        FacebookNativeManager.getInstance().preloadNativeAds(activity, getAdConfig().getFacebook().getNativeId(), count, callback);
    }

    public UnifiedNativeAdView getAdViewMain() {
        return adViewMain;
    }

    public void setAdViewMain(UnifiedNativeAdView adViewMain) {
        this.adViewMain = adViewMain;
    }

    public UnifiedNativeAdView getAdViewSecondary() {
        return adViewSecondary;
    }

    public void setAdViewSecondary(UnifiedNativeAdView adViewSecondary) {
        this.adViewSecondary = adViewSecondary;
    }

    public UnifiedNativeAdView getAdViewTertiary() {
        return adViewTertiary;
    }

    public void setAdViewTertiary(UnifiedNativeAdView adViewTertiary) {
        this.adViewTertiary = adViewTertiary;
    }

    public RelativeLayout getNativeContainer() {
        return nativeContainer;
    }

    public void setNativeContainer(RelativeLayout container) {
        this.nativeContainer = container;
    }

    public RelativeLayout getBannerContainer() {
        return bannerContainer;
    }

    public void setBannerContainer(RelativeLayout container) {
        this.bannerContainer = container;
    }

    public void setMediaContainer(RelativeLayout container) {
        this.mediaContainer = container;
    }

    public RelativeLayout getMediaContainer() {
        return mediaContainer;
    }

    // =============================================================================================
    // Getter Setter
    // =============================================================================================

    public void setListener(AdsListener listener) {
        this.listener = listener;
    }

    public void setInterstitialEnabled(boolean showInterstitial) {
        this.interstitialEnabled = showInterstitial;
    }

    public void setBannerEnabled(boolean showBanner) {
        this.bannerEnabled = showBanner;
    }

    public void setNativeEnabled(boolean showNative) {
        this.nativeEnabled = showNative;
    }

    /**
     * Forwards the switch to the AdMob and Facebook ad managers. The native managers are gated
     * only by this class's own checks.
     */
    public void setEnabled(boolean enabled) {
        this.enabled = enabled;

        dg.admob.ads.AdManager.getInstance().setEnabled(this.enabled);
        FacebookAdManager.getInstance().setEnabled(this.enabled);
    }

    /**
     * Takes effect on the next dispatchLoadAd; loads already in flight keep the order they were
     * given.
     */
    public void setAdvertisement(Advertisement advertisement) {
        this.advertisement = advertisement;
    }

    public void setAdConfig(AdKeys adConfig) {
        this.adConfig = adConfig;
    }

    /**
     * Exact, case-sensitive match with no trimming. For example, "US, GB" splits to "US" and "
     * GB", so the needle "GB" is not found. A blank needle, or a null or empty list, gives false.
     */
    public final boolean containsCountry(String needle, String[] haystack) {
        if (AndroidUtils.isBlank(needle)) return false;
        if (haystack == null || haystack.length <= 0) return false;

        for (String item : haystack) {
            if (item.equals(needle)) {
                return true;
            }
        }

        return false;
    }

    /**
     * Returns null rather than an empty array for a blank list; containsCountry treats both as no
     * match.
     */
    public final String[] splitCountries(String countries) {
        if (!AndroidUtils.isBlank(countries)) {
            return countries.split(",");
        }
        return null;
    }

    /**
     * Asks all four managers to drop the banners tied to this screen key, which covers both
     * native-style and standard banners loaded with the same screen value.
     */
    public void destroyBanners(String screen) {
        AdmobNativeManager.getInstance().destroyBanner(screen);
        FacebookNativeManager.getInstance().destroyBanner(screen);
        dg.admob.ads.AdManager.getInstance().destroyBanner(screen);
        FacebookAdManager.getInstance().destroyBanner(screen);
    }
}
