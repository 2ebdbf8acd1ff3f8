/*
 * Runs the splash screen that loads ad settings and then opens MenuActivity. fetchRemoteConfig
 * races a Firebase Remote Config fetch against FetchTimeout. Whichever finishes first picks the
 * advertisement source: the freshly fetched string, the copy cached in SharedPrefs, or the
 * built-in one from KeyAds. initAd hands that advertisement to AdConfigs, and resolveAdCountry
 * tags it with a country code and caches it again. Navigation follows an app-open ad being
 * dismissed or failing, or a fixed delay; the activity finishes only after both the menu has
 * started and an ad has been initialised.
 */
package com.jalberia.photoeditor.dorreto.activity;

import android.content.Intent;
import android.os.Bundle;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.privoza.networklibs.core.model.Advertisement;
import com.jalberia.photoeditor.dorreto.KeyAds;
import com.jalberia.photoeditor.dorreto.R;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;

import app.ads2.AdManager;
import ads.timer.AdTimer;
import app.ads.AdConfigs;
import app.ads.AppUtils;
import app.ads.RemoteConfigDefaults;
import ui.base.BaseActivity;
import app.util.ActivitySetup;
import app.util.AndroidUtils;
import app.util.ClickManager;
import app.util.Logger;
import app.util.ScreenUtil;
import app.util.SharedPrefs;
import app.task.WorkTask;
import dg.admob.AppOpenAdsUtils;
import dg.admob.ads.listener.AdShowListener;
import app.analytics.core.AdEvent;
import net.config.FetchTimeout;
import net.config.RemoteConfigConstants;
import net.config.RemoteConfigHelper;
import net.zendezo.AdvertisementParser;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class LoadingActivity extends BaseActivity {

    public FetchTimeout timeoutScheduler;
    /**
     * Set by openMenuActivity. Together with adLoaded it decides whether openMenuActivity or
     * initAd finishes the activity, so the activity closes only after both have happened, in
     * either order.
     */
    public boolean nextActivityStarted = false;

    public boolean adLoaded = false;
    /**
     * timedOut and remoteFetched are the two sides of the fetch/timeout race. The first side to
     * run sets its flag, and the other side then does nothing.
     */
    public boolean timedOut = false;
    public boolean remoteFetched = false;
    public RemoteConfigHelper remoteConfig;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        ActivitySetup.prepare(this);

        setContentView(R.layout.activity_loading);
        ScreenUtil.measureScreen(this);

        timeoutScheduler = FetchTimeout.getInstance();

        remoteConfig = RemoteConfigHelper.getInstance(this);

        // Stored timers are applied before the fetch, so both have values even if the fetch never
        // completes. A successful fetch may overwrite them.
        AdTimer.getInstance().setTimeout(getFullAdTimer());
        AppOpenAdsUtils.getInstance().setShowIntervalMinutes(getOpenAdInterval());

        ImageView imgTitle = findViewById(R.id.imageLoading);
        AppUtils.setSizeByRatio(imgTitle, 801, 146);

        fetchRemoteConfig();

        // When an open ad can be shown, navigation waits for its listener. Otherwise the menu
        // opens after 3000 ms on a first open and after 2000 ms on later opens.
        if (AppOpenAdsUtils.getInstance().canShow()) {
            logScreenEvent(AdEvent.AOA_LOAD_IN_SPLASH);
            showOpenAd();
        } else {
            boolean firstOpen = SharedPrefs.getBoolean("FIRST_OPEN_APP", true);
            int delayTime = firstOpen ? 3000 : 2000;
            ClickManager.getInstance().postDelayed(() -> navigateAfterAd(firstOpen, false), delayTime);
        }
    }

    @Override
    public void onDestroy() {
        // Drops the listener set in showOpenAd, so its callbacks no longer navigate from this
        // activity once it is destroyed.
        AppOpenAdsUtils.getInstance().clearShowListener();
        super.onDestroy();
    }

    /**
     * Empty override, so back is ignored on the splash screen.
     */
    @Override
    public void onBackPressed() {
    }

    public final void fetchRemoteConfig() {
        timedOut = false;
        remoteFetched = false;
        Logger.logWarning("LoadingActivity", "LAST CHANGED: " + getReloadNavigateInterval());
        FirebaseRemoteConfig config = remoteConfig.getRemoteConfig(false, RemoteConfigDefaults.getDefaultRemoteValues());

        config.fetch(RemoteConfigConstants.CACHE_EXPIRATION).addOnCompleteListener(this, new OnCompleteListener<Void>() {
            @Override
            public void onComplete(@NonNull Task<Void> task) throws NumberFormatException {
                // A result that arrives after the timeout has already fallen back to the cache is
                // discarded entirely, activation included.
                if (!timedOut) {
                    remoteFetched = true;

                    // Activated whether or not the fetch succeeded, but the values are read only
                    // on success.
                    config.activate();

                    if (task.isSuccessful()) {
                        String navigateAdString = config.getString("TEXT_NAVIGATE_AD");

                        int timeoutFullAd = (int) config.getLong("TEXT_TIMER_SHOW_FULL");
                        int timeoutOpenAd = (int) config.getLong("TEXT_TIMER_OPEN_AD");


                        Logger.logWarning("LoadingActivity", "NAVIGATE CHANGED: " + navigateAdString);

                        // Stored only when the value differs from the current timer and is
                        // non-zero.
                        if (timeoutFullAd != getFullAdTimer() && timeoutFullAd != 0) {
                            Logger.logWarning("LoadingActivity", ">> TIMER Full Changed");
                            AdTimer.getInstance().setTimeout(timeoutFullAd);
                            saveFullAdTimer(timeoutFullAd);
                        }


                        // Compared against the static interval currently in effect. As with the
                        // full-ad timer, a 0 is ignored.
                        if (timeoutOpenAd != AppOpenAdsUtils.showIntervalMinutes && timeoutOpenAd != 0) {
                            Logger.logWarning("LoadingActivity", ">> TIMER Full Changed");
                            AppOpenAdsUtils.getInstance().setShowIntervalMinutes(timeoutOpenAd);
                            saveOpenAdInterval(timeoutOpenAd);
                        }

                        // Blank and unparseable navigate strings both fall back to
                        // loadCachedAdInfo.
                        if (!AndroidUtils.isBlank(navigateAdString)) {
                            Advertisement objAd = AdvertisementParser.parseAdvertisement(navigateAdString);

                            if (objAd != null) {
                                Logger.logInfo("LoadingActivity", "Firebase > Task SUCCESSFUL > objAd != NULL");
                                // Only a string that parses is cached; loadCachedAdInfo reads this
                                // same key later.
                                saveNavigateKey(navigateAdString);

                                initAd(objAd);
                                resolveAdCountry(objAd);
                            } else {
                                loadCachedAdInfo();
                            }
                        } else {
                            loadCachedAdInfo();
                        }
                    } else {
                        Logger.logWarning("LoadingActivity", "Task UNSUCCESSFUL: ");

                        loadCachedAdInfo();
                    }
                }
            }
        });

        // Fallback side of the race: if no fetch result has arrived when this runs, the cached or
        // built-in advertisement is loaded instead.
        timeoutScheduler.schedule(new Runnable() {
            @Override
            public void run() {
                if (!remoteFetched) {
                    timedOut = true;
                    Logger.logWarning("LoadingActivity", "TIMES OUT");

                    loadCachedAdInfo();
                } else {
                    timedOut = false;
                }
            }
        });
    }

    /**
     * Caches objAd at once under the locale already known. When the country lookup answers, it
     * caches again, using the returned country if non-blank (also saved as the locale) and the
     * known locale otherwise or on failure. Because saveAdvertisement prefers the advertisement
     * AdManager already holds, objAd mostly acts as the fallback.
     */
    public final void resolveAdCountry(Advertisement objAd) {
        if (objAd != null)
            saveAdvertisement(getLocale(), objAd);

        final Advertisement advertisement = objAd;

        // The response body is read as the country code string.
        getApiService().getLocalISO("https://ipinfo.io/country")
                .enqueue(new Callback<String>() {
                    @Override
                    public void onResponse(Call<String> call, Response<String> response) {
                        Logger.logWarning("LoadingActivity", "ISO: " + response.body());

                        if (advertisement != null) {
                            String locale = response.body();

                            if (AndroidUtils.isBlank(locale)) {
                                locale = getLocale();
                            } else
                                saveLocale(locale);

                            Logger.logWarning("LoadingActivity", "start getCurrentCountryISO > $locale");
                            saveAdvertisement(locale, advertisement);
                        }
                    }

                    @Override
                    public void onFailure(Call<String> call, Throwable t) {
                        Logger.logInfo("LoadingActivity", "start getCurrentCountryISO > onFailure");

                        if (advertisement != null)
                            saveAdvertisement(getLocale(), advertisement);
                    }
                });
    }

    public final String getCachedNavigateKey() {
        return SharedPrefs.getString("CACHE_NAVIGATE_APP", "");
    }

    public final String getCachedLocale() {
        return SharedPrefs.getString("CACHE_LOCALE_APP", "");
    }

    /**
     * Only logged at the start of fetchRemoteConfig, and defaults to 1.
     */
    public final int getReloadNavigateInterval() {
        return SharedPrefs.getInt("RELOAD_NAVIGATE_AD", 1);
    }

    public final int getOpenAdInterval() {
        return SharedPrefs.getInt("BETWEEN_SHOW_OPEN_AD", AppOpenAdsUtils.showIntervalMinutes);
    }

    public final int getFullAdTimer() {
        // Defaults to 15000 when nothing is stored. A non-zero remote value that differs from it
        // replaces it.
        return SharedPrefs.getInt("RELOAD_TIMER_SHOW_FULL_AD", 15000);
    }

    /**
     * Passes AndroidUtils.getCountry() as the default for the cached locale.
     */
    public final String getLocale() {
        return SharedPrefs.getString("CACHE_LOCALE_APP", AndroidUtils.getCountry());
    }

    public final void loadCachedAdInfo() {
        Logger.logInfo("LoadingActivity", "loadAdInfoFromCache");

        // Use the cached navigate config if there is one, otherwise build the default advertisement.
        String navigateCached = getCachedNavigateKey();

        Advertisement objAd;

        // With no cached config, or one that does not parse, the built-in advertisement is used,
        // with the cached locale applied when there is one.
        if (AndroidUtils.isBlank(navigateCached) || AdvertisementParser.parseAdvertisement(navigateCached) == null) {
            objAd = KeyAds.buildAdvertisement();

            String localeCached = getCachedLocale();
            objAd.setLocal(AndroidUtils.isBlank(localeCached) ? objAd.getLocal() : localeCached);

            initAd(objAd);

            // The country lookup is also skipped when there is no network connection.
            if (AndroidUtils.isBlank(getCachedLocale()) && ClickManager.getInstance().isNetworkConnected(this)) {
                // Only fetch the country if no locale is cached yet
                resolveAdCountry(objAd);
            }
        } else {
            Logger.logWarning("LoadingActivity", "LOAD [NAVIGATE AD] FROM CACHED");

            objAd = AdvertisementParser.parseAdvertisement(navigateCached);

            if (objAd != null) {
                initAd(objAd);

                // A locale stored inside the cached advertisement wins over the separately cached
                // locale. Only when both are blank, and a network is connected, is the country
                // looked up.
                String localeCached = AndroidUtils.isBlank(objAd.getLocal()) ? getCachedLocale() : objAd.getLocal();

                if (AndroidUtils.isBlank(localeCached) && ClickManager.getInstance().isNetworkConnected(this)) {
                    // Only fetch the country if no locale is known yet
                    resolveAdCountry(objAd);
                }
            }
        }
    }

    public final void saveNavigateKey(String navigateKey) {
        SharedPrefs.putString("CACHE_NAVIGATE_APP", navigateKey);
    }

    public final void saveLocale(String locale) {
        SharedPrefs.putString("CACHE_LOCALE_APP", locale);
    }

    public final void saveFullAdTimer(int timerFullAd) {
        SharedPrefs.putInt("RELOAD_TIMER_SHOW_FULL_AD", timerFullAd);
    }

    public final void saveOpenAdInterval(int openAdInterval) {
        SharedPrefs.putInt("BETWEEN_SHOW_OPEN_AD", openAdInterval);
    }

    /**
     * Prefers the advertisement AdManager already holds over objAd, so later calls update that
     * same object. Returns without storing when neither exists. The stored JSON replaces the
     * cached navigate string, so loadCachedAdInfo later reads it with its locale set.
     */
    public final void saveAdvertisement(String locale, Advertisement objAd) {
        Advertisement advertisement = AdManager.getInstance().getAdvertisement();

        advertisement = advertisement != null ? advertisement : objAd;

        if (advertisement == null)
            return;

        advertisement.setLocal(locale);

        AdManager.getInstance().setAdvertisement(advertisement);
        // Written in the same snake_case form that AdvertisementParser reads back.
        saveNavigateKey(AdvertisementParser.createGsonBuilder().create().toJson(advertisement));
    }

    public final void initAd(Advertisement objAd) {
        Logger.logInfo("LoadingActivity", "initLoadAd()");

        AdConfigs.getInstance().initAds(LoadingActivity.this);
        AdConfigs.getInstance().setAdvertisement(objAd);
        AdConfigs.getInstance().initAndPreloadNetwork(LoadingActivity.this, null);

        showAds();

        // Set after showAds. If the menu was already opened, the splash finishes here.
        adLoaded = true;

        if (nextActivityStarted) {
            Logger.logInfo("LoadingActivity", "Finish when init Ad()");

            finish();
        }

    }

    public final void openMenuActivity(boolean showAfterAd) {

        nextActivityStarted = true;

        Intent intent = new Intent(this, MenuActivity.class);

        // showAfterAd arrives from navigateAfterAd, which makes it false on a first open.
        intent.putExtra("IS_SHOW_FULL_DIALOG_MY_ADS", showAfterAd);

        startActivity(intent);

        // If no ad has been initialised yet, initAd does the finishing once it runs.
        if (adLoaded) {
            Logger.logInfo("LoadingActivity", "Finish When next Activity >>");
            finish();
        }
    }

    public final void showOpenAd() {
        Logger.logInfo("LoadingActivity", "showOpenAdAndNextScreen() >>>");

        boolean firstOpen = SharedPrefs.getBoolean("FIRST_OPEN_APP", true);

        // Dismissal and failure both navigate. Only a dismissed ad adds the 1500 ms delay in
        // navigateAfterAd.
        AppOpenAdsUtils.getInstance().setShowListener(new AdShowListener() {
            @Override
            public void onAdDismissed() {
                Logger.logWarning("LoadingActivity", "OPEN AD: onAdsClosed");

                navigateAfterAd(firstOpen, true);
            }

            @Override
            public void onAdFailedToShow() {
                Logger.logWarning("LoadingActivity", "OPEN AD: onAdsFailToShow");

                navigateAfterAd(firstOpen, false);
            }

            @Override
            public void onAdShowed() {
                logScreenEvent(AdEvent.AOA_SHOW_IN_SPLASH);
                Logger.logWarning("LoadingActivity", "OPEN AD: onAdsShow");
            }
        });

        AppOpenAdsUtils.getInstance().showAdIfAvailable();
    }

    /**
     * When hasShowAdInSplash is true (an open ad was dismissed), the menu opens after 1500 ms. In
     * both cases the menu extra is the inverse of firstOpen, so a first open passes false.
     */
    public final void navigateAfterAd(boolean firstOpen, boolean hasShowAdInSplash) {
        if (hasShowAdInSplash) {
            ClickManager.getInstance().postDelayed(new WorkTask() {
                @Override
                public void doWork() {
                    boolean showAfterAd = !firstOpen;

                    LoadingActivity.this.openMenuActivity(showAfterAd);
                }
            }, 1500);
        } else {
            boolean showAfterAd = !firstOpen;

            openMenuActivity(showAfterAd);
        }
    }
}
