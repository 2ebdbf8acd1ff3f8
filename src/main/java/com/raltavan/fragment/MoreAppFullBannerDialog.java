/*
 * Shows one promoted-app banner in a dimmed dialog 90% of the screen wide, skipping apps already
 * installed on the device. Banner data is cached as JSON in SharedPrefs next to a reload count.
 * prepareBanners downloads when nothing is cached; otherwise checkReloadConfig compares the saved
 * count with a Firebase Remote Config value and downloads only when they differ, falling back to
 * the cache on a FetchTimeout. showBanner loads the first remaining banner's image, sizes the card
 * from it and opens its target on tap. Close paths run through dismissDialog, which tells the
 * MoreAppListener and posts the dismiss through ClickManager.
 */
package com.raltavan.fragment;

import android.app.Dialog;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.privoza.networklibs.core.ApiService;
import com.privoza.networklibs.core.model.MoreAppFullBanner;
import com.privoza.networklibs.core.network.NetResponse;
import com.privoza.networklibs.core.network.NetworkCallback;
import com.privoza.networklibs.core.network.NetworkError;
import com.privoza.networklibs.core.network.RestClientTimeout;
import com.google.gson.Gson;

import net.config.RemoteConfigConstants;
import net.config.RemoteConfigHelper;
import net.config.FetchTimeout;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import lib.res.R;

import task.listener.ImageLoadListener;
import app.task.WorkTask;
import app.util.AndroidUtils;
import app.util.ClickManager;
import app.util.Logger;
import app.util.SharedPrefs;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

public class MoreAppFullBannerDialog extends DialogFragment {

    public ProgressBar loadingProgress;

    public FetchTimeout timer;
    /**
     * shown is set in onStart and cleared after dismissing; timedOut and taskDone decide whether
     * the Remote Config callback or the timer loads the banners; allAdsInstalled is set when no
     * banner is left to show.
     */
    public boolean allAdsInstalled = false, shown = false, timedOut = false, taskDone = false;
    public RemoteConfigHelper remoteConfig;
    /**
     * Remote Config parameter name that holds the reload count, taken from the KEY_RELOAD
     * argument.
     */
    public String key;
    /**
     * Defaults passed to Remote Config, taken from the DEFAULT_ID argument.
     */
    public HashMap<String, Object> configDefaults;
    /**
     * Both are set in onStart, closeSize to 11% and dialogWidth to 90% of screen width, and stay 0
     * before then.
     */
    public int closeSize = 0, dialogWidth = 0;
    public RelativeLayout contentLayout;
    public ImageView adImage;
    public ImageView closeButton;
    /**
     * Optional; set through setListener, and each use checks it for null.
     */
    public MoreAppListener listener;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NO_TITLE, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {

        timer = FetchTimeout.getInstance();
        remoteConfig = RemoteConfigHelper.getInstance(getActivity());
        // getArguments() must not be null; both values are read here, before onViewCreated starts
        // the loading that needs them.
        key = getArguments().getString("KEY_RELOAD");
        configDefaults = (HashMap<String, Object>) getArguments().getSerializable("DEFAULT_ID");

        View view = inflater.inflate(R.layout.dialog_more_app_full_banner, container, false);

        contentLayout = view.findViewById(R.id.layoutContent);
        // The card stays hidden until showBanner has loaded and sized its image; only the progress
        // bar shows meanwhile.
        contentLayout.setVisibility(View.GONE);
        adImage = view.findViewById(R.id.image);
        loadingProgress = view.findViewById(R.id.loadingMoreAppFullBanner);
        closeButton = view.findViewById(R.id.btnClose);

        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Close plays the scale-out animation and dismisses only when it ends, so the
                // dialog stays up while it runs.
                Animation animation = AnimationUtils.loadAnimation(getActivity(),
                        R.anim.anim_scale_out);
                contentLayout.startAnimation(animation);
                animation.setAnimationListener(new Animation.AnimationListener() {
                    @Override
                    public void onAnimationStart(Animation animation) {

                    }

                    @Override
                    public void onAnimationEnd(Animation animation) {
                        dismissDialog();
                    }

                    @Override
                    public void onAnimationRepeat(Animation animation) {

                    }
                });
            }
        });

        return view;
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onStart() {
        super.onStart();

        // Marks the dialog as on screen; dismissDialog only dismisses when this is set, unless
        // allAdsInstalled is.
        shown = true;

        DisplayMetrics displayMetrics = AndroidUtils.getSystemDisplayMetrics();
        int winWidth = displayMetrics.widthPixels;
        int winHeight = displayMetrics.heightPixels;
        // Example: a 1080 px wide screen gives a 972 px wide dialog; the height follows the
        // content.
        int dialogWidth = (int) (winWidth * .9);
        // A fresh LayoutParams is applied whole, so attributes not set here take their defaults
        // and flags holds only FLAG_DIM_BEHIND, with a 0.6 dim.
        WindowManager.LayoutParams params = new WindowManager.LayoutParams();
        params.width = dialogWidth;
        params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        params.dimAmount = 0.6f;
        params.flags = WindowManager.LayoutParams.FLAG_DIM_BEHIND;

        getDialog().getWindow().setAttributes(params);
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        // Floored share of screen width: 1080 / 100 * 11 = 118.8, so the close button is 118 px
        // square.
        closeSize = (int) ((winWidth / 100f) * 11);

        closeButton.getLayoutParams().width = closeSize;
        closeButton.getLayoutParams().height = closeSize;

        // Stores the local, which shadows the field of the same name in this method; showBanner
        // reads the field to size the card.
        this.dialogWidth = dialogWidth;
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        setupFullscreenWindow();
        // Loading starts once the views are bound, since every path ends in showBanner or
        // dismissDialog, which use them.
        prepareBanners();
    }

    /**
     * Gives the window a transparent background. The untitled full-screen style is set in
     * onCreate, before onCreateDialog reads it.
     */
    public void setupFullscreenWindow() {
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    }

    /**
     * Entry point of loading, called from onViewCreated.
     */
    public final void prepareBanners() {
        // Load banner JSON info from local.
        String bannerJson = getSavedBannerJson();
        // With nothing cached, the reload count is set to 1, which is also its read default, and
        // the banners are downloaded; offline, closing is posted through ClickManager instead.
        if (TextUtils.isEmpty(bannerJson)) {
            // No cached JSON so have to download from web.
            if (ClickManager.getInstance().isNetworkConnected(getContext())) {
                // Internet is available.
                saveReloadCount(1);
                loadMoreAppsFromServer();
            } else {
                // Internet is not available.
                ClickManager.getInstance().post(new WorkTask() {
                    @Override
                    public void doWork() {
                        dismissDialog();
                    }
                });
            }
        } else {
            // Cached data is existed.
            // Check reload count and compare with the new one online.
            checkReloadConfig();
        }
    }

    public final void checkReloadConfig() {
        // Both race flags live on the instance, so they are reset before each check.
        taskDone = false;
        timedOut = false;
        final int lastChanged = getSavedReloadCount();
        Logger.logWarning("MoreAppFullBannerDialog", "KEY: " + key);
        Logger.logWarning("MoreAppFullBannerDialog", "LAST CHANGED: " + lastChanged);
        // fetch takes CACHE_EXPIRATION as the minimum age, in seconds, before values are fetched
        // again.
        final FirebaseRemoteConfig config = remoteConfig.getRemoteConfig(false, configDefaults);
        // The listener is tied to the activity, so it is removed if the activity stops before the
        // fetch completes.
        config.fetch(RemoteConfigConstants.CACHE_EXPIRATION).addOnCompleteListener(getActivity(), new OnCompleteListener<Void>() {
            @Override
            public void onComplete(@NonNull Task<Void> task) {
                // The timer already fell back to the cache, so a late result must not load a
                // second time.
                if (timedOut) {
                    return;
                }
                taskDone = true;
                // activate runs before the success check, so getLong reads whatever values are
                // active then, or the defaults.
                config.activate();
                if (task.isSuccessful()) {
                    int changed = (int) config.getLong(key);
                    Logger.logWarning("MoreAppFullBannerDialog", "TIMES CHANGED: " + changed);
                    // Example: saved count 1 and remote value 3 store 3 and download again; if
                    // both are 3, the cached JSON is used.
                    if (changed != lastChanged) {
                        // Load new data

                        Logger.logWarning("MoreAppFullBannerDialog", ">> REQUEST NEW...");
                        saveReloadCount(changed);
                        loadMoreAppsFromServer();
                    } else {
                        // Load data from cache
                        loadFromCacheOrServer();
                    }
                } else {
                    // Load data from cache
                    Logger.logWarning("MoreAppFullBannerDialog", "Task UNSUCCESSFUL: ");
                    loadFromCacheOrServer();
                }
            }
        });
        // FetchTimeout decides when this runs; whichever of the timer and the fetch callback comes
        // first loads the banners, and the other then does nothing.
        timer.schedule(new Runnable() {
            @Override
            public void run() {
                if (!taskDone) {
                    timedOut = true;
                    Logger.logWarning("MoreAppFullBannerDialog", "TIMES OUT");
                    loadFromCacheOrServer();
                } else {
                    timedOut = false;
                }
            }
        });
    }

    /**
     * Each outcome ends in showBanner or dismissDialog; the request carries the device's language
     * code.
     */
    public final void loadMoreAppsFromServer() {
        Logger.logWarning("MoreAppFullBannerDialog", "getListMoreAppFullBanner ...");
        createApiService()
                .getMoreAppFullBanner(getLanguageCode())
                .enqueue(new NetworkCallback<NetResponse<MoreAppFullBanner>>() {
                    @Override
                    public void onSuccess(NetResponse<MoreAppFullBanner> response) {
                        MoreAppFullBanner advertise = response.getData();
                        String json = new Gson().toJson(advertise);
                        if (advertise != null) {
                            // The whole answer is cached, installed apps included; filtering runs
                            // again on every read, so a cached list still fits when apps are
                            // installed or removed later.
                            cacheBannerJson(json);
                            List<MoreAppFullBanner> banners =
                                    filterNotInstalled(advertise.getMoreAppFullBanners());
                            showBanner(banners);
                        } else {
                            // An answer with no data is not cached and closes the dialog.
                            dismissDialog();
                        }
                    }

                    @Override
                    public void onFailed(NetworkError error) {
                        Logger.logWarning("MoreAppFullBannerDialog", "LIST ERROR: " + error.getMessage());
                        // A failed request closes the dialog and leaves the cached JSON untouched.
                        dismissDialog();
                    }
                });
    }

    /**
     * Get App Language.
     */
    public String getLanguageCode() {
        // Language part of the default locale, such as en.
        return Locale.getDefault().getLanguage();
    }

    public ApiService createApiService() {
        // A new client is built for each request.
        return RestClientTimeout.newInstance(3).getService();
    }

    public final String getSavedBannerJson() {
        // Same key that loadFromCacheOrServer reads and cacheBannerJson writes.
        return SharedPrefs.getString("FULL_BANNER_APP", "");
    }

    public final int getSavedReloadCount() {
        // Reads 1 when nothing is stored, the same value prepareBanners saves before the first
        // download.
        return SharedPrefs.getInt("RELOAD_FULL_BANNER_APP", 1);
    }

    public final void loadFromCacheOrServer() {
        String bannerJson = SharedPrefs.getString("FULL_BANNER_APP", "");
        if (TextUtils.isEmpty(bannerJson)) {
            // No cached JSON so have to download from web.
            if (ClickManager.getInstance().isNetworkConnected(getContext())) {
                loadMoreAppsFromServer();
            } else {
                ClickManager.getInstance().post(new WorkTask() {
                    @Override
                    public void doWork() {
                        dismissDialog();
                    }
                });
            }
        } else {
            Logger.logWarning("MoreAppFullBannerDialog", "loadDataFromCache");

            MoreAppFullBanner advertise = new Gson().fromJson(bannerJson, MoreAppFullBanner.class);
            // A stored "null" (an empty answer cached before) holds no banner, so the dialog closes.
            List<MoreAppFullBanner> banners = filterNotInstalled(advertise == null ? null : advertise.getMoreAppFullBanners());
            showBanner(banners);
        }
    }

    public final void saveReloadCount(int count) {
        SharedPrefs.putInt("RELOAD_FULL_BANNER_APP", count);
    }

    public final void cacheBannerJson(String json) {
        SharedPrefs.putString("FULL_BANNER_APP", json);
    }

    public final boolean isPackageInstalled(String packageName) {
        // A detached fragment has no activity to ask, so false is returned and every banner then
        // counts as not installed.
        if (TextUtils.isEmpty(packageName) || !isAdded()) {
            return false;
        }

        PackageManager pm = getActivity().getPackageManager();
        try {
            // getPackageInfo throws NameNotFoundException for an unknown package, so reaching the
            // next line means the package is installed.
            pm.getPackageInfo(packageName, PackageManager.GET_ACTIVITIES);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /**
     * Keeps the server's order, so showBanner's first entry is the first listed app not installed;
     * a null list gives an empty list and null entries are dropped.
     */
    public final List<MoreAppFullBanner> filterNotInstalled(List<MoreAppFullBanner> moreAppFullBanners) {
        List<MoreAppFullBanner> list = new ArrayList<>();

        if (moreAppFullBanners == null) {
            return list;
        }

        for (int i = 0, size = moreAppFullBanners.size(); i < size; i++) {
            MoreAppFullBanner banner = moreAppFullBanners.get(i);
            if (banner == null) {
                continue;
            }
            if (!isPackageInstalled(banner.getPackageName())) {
                list.add(banner);
            }
        }
        return list;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // The back key goes through dismissDialog so that the listener is notified and the same
        // dismiss conditions apply.
        Dialog dialog = new Dialog(getActivity(), getTheme()) {
            @Override
            public void onBackPressed() {
                dismissDialog();
            }
        };
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        return dialog;
    }

    public final void showBanner(final List<MoreAppFullBanner> advertises) {
        // A network or cache result that arrives after the fragment left its activity is dropped.
        if (getActivity() == null || !isAdded()) {
            return;
        }

        // allAdsInstalled lets dismissDialog dismiss even when the dialog is not visible.
        if (advertises == null || advertises.isEmpty()) {
            // All apps were installed.
            allAdsInstalled = true;
            Logger.logWarning("MoreAppFullBannerDialog", "ALL app was advertised is installed");
            dismissDialog();
            return;
        }

        // Only the first remaining banner is shown; the rest are ignored.
        final MoreAppFullBanner banner = advertises.get(0);

        Logger.logWarning("MoreAppFullBannerDialog", "ADS URL: " + banner.getUrlImage());
        AndroidUtils.loadUrlWithListener(getContext(), banner.getUrlImage(),
                new ImageLoadListener() {
                    @Override
                    public void OnResourceReady(Bitmap resource) {
                        try {
                            // The bitmap goes on the background and the image is cleared, so it
                            // stretches to the view size set below.
                            BitmapDrawable drawable =
                                    new BitmapDrawable(getResources(), resource);
                            AndroidUtils.setBackgroundCompat(adImage, drawable);
                            adImage.setImageBitmap(null);

                            // Card height keeps the image's aspect ratio at dialogWidth: a 600x300
                            // image on a 972 px dialog gives 486 px, and with closeSize 118 the
                            // image itself is 854 x 368.
                            int cardHeight = ((dialogWidth) * resource.getHeight())
                                    / resource.getWidth();

                            contentLayout.getLayoutParams().width = dialogWidth;
                            contentLayout.getLayoutParams().height = cardHeight;

                            int adWidth = dialogWidth - closeSize;
                            int adHeight = cardHeight - closeSize;

                            adImage.getLayoutParams().width = adWidth;
                            adImage.getLayoutParams().height = adHeight;

                            loadingProgress.setVisibility(View.GONE);

                            Animation animation = AnimationUtils.loadAnimation(getActivity(),
                                    R.anim.anim_scale_in);
                            contentLayout.startAnimation(animation);
                            contentLayout.setVisibility(View.VISIBLE);
                        } catch (IllegalStateException ex) {
                            ex.printStackTrace();
                        }
                    }

                    @Override
                    public void onLoadFailed() {
                        // An image that fails to load closes the dialog.
                        dismissDialog();
                    }
                });

        // Set right away, before the image is ready; the card stays hidden until then.
        adImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The listener hears of the choice before the target opens; an empty target URL
                // falls back to the store page of the banner's package.
                if (listener != null) {
                    listener.onAdSelected(banner.getName(),
                            banner.getPackageName());
                }

                String urlTarget = banner.getUrlTarget();
                if (TextUtils.isEmpty(urlTarget)) {
                    AndroidUtils.openAppStore(getContext(), banner.getPackageName());
                } else {
                    AndroidUtils.openUrl(getContext(), urlTarget);
                }
                // Tapping an ad also closes the dialog.
                dismissDialog();
            }
        });
    }

    /**
     * Release the resources of the dialog.
     */
    @Override
    public void dismiss() {
        // Cancelling the shared timer stops a pending timeout from loading after close. onClosed
        // is also sent here, so it can arrive twice when closing goes through dismissDialog.
        // Listeners should tolerate repeated calls.
        super.dismiss();
        // timer is still null if dismiss runs before onCreateView assigned it.
        if (timer != null) {
            timer.cancel();
        }
        notifyClosed();
    }

    public void setListener(MoreAppListener listener) {
        this.listener = listener;
    }

    public final void notifyClosed() {
        if (listener != null) {
            listener.onClosed();
        }
    }

    public final void dismissDialog() {
        Logger.logWarning("MoreAppFullBannerDialog", "dismissDialog ...");
        // The listener is told at once, even when the posted dismiss below ends up skipped.
        notifyClosed();
        ClickManager.getInstance().post(new WorkTask() {
            @Override
            public void doWork() {
                // && binds before ||: it dismisses when visible and shown, or whenever
                // allAdsInstalled is set, which covers closing before anything was shown.
                if (isVisible() && shown || allAdsInstalled) {
                    try {
                        dismiss();
                        shown = false;
                        Logger.logWarning("MoreAppFullBannerDialog", "dismissDialog()");
                    } catch (IllegalStateException e) {
                        e.printStackTrace();
                    }
                }
            }
        });
    }

    /**
     * onAdSelected gets the tapped banner's name and package name before its target is opened.
     */
    public interface MoreAppListener {
        void onClosed();

        void onAdSelected(String appName, String packageName);
    }
}
