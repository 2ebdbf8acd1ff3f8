/*
 * Checks whether a newer build of the app exists and, if so, shows an update dialog. start()
 * fetches a Firebase Remote Config version counter. When that counter differs from the one saved
 * in SharedPrefs, the new counter is saved, and update info is requested from the REST service,
 * cached as JSON and checked. When the counter matches, the fetch fails or the FetchTimeout task
 * runs first, the cached JSON is checked instead. The fetch listener and the timeout task share
 * the timedOut and firebaseDone flags, so whichever runs first is the one that acts.
 */
package app.ads;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.text.Html;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.privoza.networklibs.core.model.AppInfo;
import com.privoza.networklibs.core.model.AppUpdate;
import com.privoza.networklibs.core.network.NetResponse;
import com.privoza.networklibs.core.network.NetworkCallback;
import com.privoza.networklibs.core.network.NetworkError;
import com.privoza.networklibs.core.network.RestClient;
import com.jalberia.photoeditor.dorreto.R;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.google.gson.Gson;

import app.util.AndroidUtils;
import app.util.Logger;
import app.util.SharedPrefs;

import net.config.FetchTimeout;
import net.config.RemoteConfigConstants;
import net.config.RemoteConfigHelper;

import java.util.Locale;

public class CheckUpdateController {
    public Activity activity;
    public FetchTimeout fetchTimeout;
    public RemoteConfigHelper remoteConfig;

    /**
     * Set by the timeout task when it runs before the fetch listener; the listener then does
     * nothing.
     */
    public boolean timedOut = false;
    /**
     * Set when the fetch listener runs first; the timeout task then leaves the result to it.
     */
    public boolean firebaseDone = false;

    /**
     * Gates both logInfo and logDebug; changed through setLogging.
     */
    public boolean logEnabled = true;

    public static CheckUpdateController create(Activity activity) {
        return new CheckUpdateController(activity);
    }

    /**
     * Only takes the FetchTimeout and RemoteConfigHelper instances; no network work starts until
     * start().
     */
    public CheckUpdateController(Activity activity) {
        this.activity = activity;
        fetchTimeout = FetchTimeout.getInstance();
        remoteConfig = RemoteConfigHelper.getInstance(this.activity);
    }

    public CheckUpdateController start() {
        requestFirebaseCheck();
        return this;
    }

    /**
     * Returns this, so create(activity).setLogging(false).start() can be chained.
     */
    public CheckUpdateController setLogging(boolean enable) {
        this.logEnabled = enable;
        return this;
    }

    /**
     * Last version counter seen. It defaults to 1, the same as the Remote Config default, so with
     * nothing ever fetched the counters match and only the cache is read.
     */
    public final int readCheckVersionPref() {
        return SharedPrefs.getInt("CHECK_UPDATE", 1);
    }

    /**
     * An empty string means nothing has been cached, and loadCachedUpdate then does nothing.
     */
    public final String readCachedUpdate() {
        return SharedPrefs.getString("APP_UPDATE", "");
    }

    /**
     * Asks the REST service for update info for this package and the device language code, such as
     * "en". A success is cached and checked; a failure falls back to the cached JSON.
     */
    public final void requestCheckUpdateNow() {
        if (activity == null) return;
        logInfo("starting requestCheckUpdate()");
        RestClient.getInstance()
                .getService()
                .getCheckUpdate(activity.getPackageName(), Locale.getDefault().getLanguage())
                .enqueue(new NetworkCallback<NetResponse<AppUpdate>>() {
                    @Override public void onSuccess(NetResponse<AppUpdate> response) {
                        logInfo("starting requestCheckUpdate() > SUCCESS ");
                        AppUpdate update = response.getData();
                        // An answer with no data has nothing to cache or offer.
                        if (update == null) return;
                        // save json
                        String jsonUpdate = new Gson().toJson(update);
                        logInfo("JSON: " + jsonUpdate);
                        // Cached before the check, so later runs with an unchanged counter, or a
                        // failed request, can show the same info.
                        saveCachedUpdate(jsonUpdate);

                        // activity is a public field and may have been cleared before the answer
                        // arrives.
                        if (activity != null) {
                            checkVersion(activity, update.getAppInfo());
                        }
                    }

                    @Override
                    public void onFailed(NetworkError error) {
                        logDebug("requestCheckUpdate Error = " + error);
                        loadCachedUpdate();
                    }
                });
    }

    /**
     * Resets both flags, so each call races a new fetch against a new timeout. When activity is
     * null it returns before fetching or scheduling anything.
     */
    public final void requestFirebaseCheck() {
        timedOut = false;
        firebaseDone = false;
        if (activity == null) return;
        logInfo("starting requestFirebaseCheckUpdate()");

        final FirebaseRemoteConfig config = remoteConfig.getRemoteConfig(false, RemoteConfigDefaults.getDefaultRemoteValues());
        config.fetch(RemoteConfigConstants.CACHE_EXPIRATION)
                 .addOnCompleteListener(activity, new OnCompleteListener<Void>() {
                     @Override
                     public void onComplete(@NonNull Task<Void> task) {
                         if (!timedOut) {
                             firebaseDone = true;
                             // activate() is called whether or not the fetch succeeded, before any
                             // value is read.
                             config.activate();
                             if (task.isSuccessful()) {
                                 // Read as a long and narrowed to int; with no fetched value it is
                                 // the default 1.
                                 int lastVersion = (int)config.getLong("TEXT_REQUEST_CHECK_UPDATE_APP") ;
                                 logInfo("Firebase > Get OK:  " + lastVersion);
                                 int checkVersion = readCheckVersionPref();
                                 // Example: a saved 1 and a remote 2 saves 2 and requests fresh
                                 // info; the next run, with the remote value still 2, only reads
                                 // the cache.
                                 if (lastVersion != checkVersion) {
                                     saveCheckVersion(lastVersion);
                                     requestCheckUpdateNow();
                                 } else {
                                     loadCachedUpdate();
                                 }
                             } else {
                                 loadCachedUpdate();
                             }
                         }
                     }
                 });

        // Falls back to the cached update when Firebase has not answered in time
        fetchTimeout.schedule(new Runnable() {
            @Override public void run() {
                // Whether the fetch listener has already run decides which path handles this
                // check.
                if (!firebaseDone) {
                    timedOut = true;
                    logInfo("TIMES OUT");
                    loadCachedUpdate();
                } else {
                    timedOut = false;
                }
            }
        });
    }

    /**
     * Parses the cached JSON with Gson and runs the same version check as a fresh answer would.
     */
    public final void loadCachedUpdate() {
        final String jsonUpdate = readCachedUpdate();
        if (TextUtils.isEmpty(jsonUpdate)) {
            return;
        }
        logInfo("LOAD PHOTO FRAMES FROM CACHED");
        logInfo("JSON: " + jsonUpdate);
        AppUpdate update = new Gson().fromJson(jsonUpdate, AppUpdate.class);
        // A stored "null" (an empty answer cached before) offers nothing.
        if (activity != null && update != null) {
            checkVersion(activity, update.getAppInfo());
        }
    }

    public final void saveCheckVersion(int version) {
        SharedPrefs.putInt("CHECK_UPDATE", version);
    }

    public final void saveCachedUpdate(String json) {
        SharedPrefs.putString("APP_UPDATE", json);
    }

    /**
     * Both log helpers use the same tag; logInfo writes at warning level and logDebug at verbose
     * level.
     */
    public final void logInfo(String message) {
        if (logEnabled) {
            Logger.logWarning("CheckUpdateController", message);
        }
    }

    public final void logDebug(String message) {
        if (logEnabled) {
            Logger.logVerbose("CheckUpdateController", message);
        }
    }

    /**
     * Shows the dialog only when the served version code is strictly higher than the installed
     * one. Example: a served 5 against an installed 4 shows it, and a served 4 does not.
     */
    public final void checkVersion(Activity activity, AppInfo item) {
        // The answer can arrive after the user has left the screen.
        if (item == null || activity.isFinishing()) return;

        int newVersion = item.getVersionCode();
        logInfo("NEW VERSION: " + newVersion);

        PackageManager manager = activity.getPackageManager();
        PackageInfo info = null;
        // Starts at 1, so if the package lookup fails, any served version above 1 still offers the
        // update.
        int currentVersionCode = 1;
        try {
            info = manager.getPackageInfo(activity.getPackageName(), 0);
            currentVersionCode = info.versionCode;
            logInfo("currentVersionCode : " + currentVersionCode);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        if (newVersion > currentVersionCode) {
            // Matches "yes" in any letter case. Any other value, or none, lets the user dismiss the
            // dialog.
            boolean forceUpdate = "yes".equalsIgnoreCase(item.getForceUpdate());
            showUpdateDialog(activity, item, forceUpdate);
        }
    }

    /**
     * Builds the dialog from layout_check_update. With forceUpdate the dialog cannot be cancelled
     * and the later button is hidden, leaving update as the only action.
     */
    public final void showUpdateDialog(final Activity activity, final AppInfo item, boolean forceUpdate) {
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        builder.setCancelable(!forceUpdate);
        DisplayMetrics displayMetrics = activity.getResources().getDisplayMetrics();

        LayoutInflater inflater = LayoutInflater.from(activity);
        View dialogView = inflater.inflate(R.layout.layout_check_update, null);
        builder.setView(dialogView);
        AlertDialog dialog = builder.create();
        ScrollView scrollNoti = dialogView.findViewById(R.id.scroll_dialog_update);
        // The scroll area is limited to a quarter of the screen height, for example 480 px on a
        // 1920 px tall screen.
        int scrollHeight = (int) (displayMetrics.heightPixels * 0.25);
        ViewGroup.LayoutParams params = scrollNoti.getLayoutParams();
        params.height = scrollHeight;

        TextView textInfo = dialogView.findViewById(R.id.text_update_info);
        // setText
        String updateContent = AndroidUtils.isVietnameseLocale() ? item.getUpdateVi() : item.getUpdateEn();
        // The two-argument fromHtml with FROM_HTML_MODE_COMPACT exists from API 24 (N); older
        // versions use the one-argument form.
        if (AndroidUtils.getSdkInt() >= Build.VERSION_CODES.N) {
            textInfo.setText(Html.fromHtml(updateContent, Html.FROM_HTML_MODE_COMPACT));
        } else {
            textInfo.setText(Html.fromHtml(updateContent));
        }

        TextView textLater = dialogView.findViewById(R.id.text_button_later);
        textLater.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        textLater.setVisibility(forceUpdate ? View.GONE : View.VISIBLE);

        TextView textUpdateNow = dialogView.findViewById(R.id.text_button_update);
        textUpdateNow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();

                // A blank urlSwitch opens this package's store page; otherwise the given URL is
                // opened.
                String urlSwitch = item.getUrlSwitch();
                if (AndroidUtils.isBlank(urlSwitch)) {
                    AndroidUtils.openAppStore(activity, activity.getPackageName());
                } else {
                    AndroidUtils.openUrl(activity, urlSwitch);
                }
            }
        });

        // Must be requested before show(), because show() sets up the window content.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.show();
        // The window is sized after show(): 90% of the screen width, for example 972 px of 1080,
        // with the screen behind dimmed by 40%.
        WindowManager.LayoutParams windowParams = dialog.getWindow().getAttributes();
        windowParams.width = (int) (displayMetrics.widthPixels * 0.9);
        windowParams.dimAmount = 0.4f;
        windowParams.flags = WindowManager.LayoutParams.FLAG_DIM_BEHIND;
        dialog.getWindow().setAttributes(windowParams);
        // A transparent background, so only the inflated layout is drawn and not the default
        // dialog frame.
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    }


}
