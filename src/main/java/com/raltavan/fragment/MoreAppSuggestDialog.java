/*
 * Shows a paged dialog of suggested apps that are not yet installed, with Cancel and Exit buttons,
 * and falls back to a plain exit confirmation when there is nothing to show. The list is fetched
 * from an API and cached as JSON in shared preferences. When a cache exists, a remote config fetch
 * races a timeout to decide whether to refetch, by comparing a stored reload counter with a config
 * value. Every load path runs through filterInstalled and then showSuggestions, which builds the
 * pager, while empty results and failures end in hideMainLayout. Button and page taps are reported
 * through SuggestActionListener.
 */
package com.raltavan.fragment;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.privoza.networklibs.core.ApiService;
import com.privoza.networklibs.core.model.MoreAppSuggest;
import com.privoza.networklibs.core.network.NetResponse;
import com.privoza.networklibs.core.network.NetworkCallback;
import com.privoza.networklibs.core.network.NetworkError;
import com.privoza.networklibs.core.network.RestClient;
import com.google.gson.Gson;
import com.raltavan.R;
import com.viewpagerindicator.CirclePageIndicator;

import net.config.RemoteConfigConstants;
import net.config.RemoteConfigHelper;
import net.config.FetchTimeout;

import app.util.AndroidUtils;
import app.util.ClickManager;
import app.util.Logger;
import app.util.SharedPrefs;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

public final class MoreAppSuggestDialog extends DialogFragment implements View.OnClickListener {

    public ViewPager viewPager;
    public View rootView;
    public TextView cancelView, exitView, titleView;
    public CirclePageIndicator pageIndicator;
    public boolean cacheFlag = false;
    /**
     * reloadKey comes from the "KEY_RELOAD" argument and names the remote config value compared
     * with the stored counter; cachedJson holds the serialized MoreAppSuggest last read from or
     * written to preferences, where empty means no cache.
     */
    public String reloadKey, cachedJson;
    /**
     * Passed to the remote config helper as its default values.
     */
    public HashMap<String, Object> configDefaults;

    public SuggestActionListener listener;
    public FetchTimeout timeoutHandler;
    /**
     * Coordinate the race in checkRemoteConfig: whichever of the config callback and the timeout
     * runs first sets its flag, and the other side then does nothing.
     */
    public boolean timedOut = false, taskDone = false;
    /**
     * Backs the pager adapter, whose getCount reads its size, so it must be non-null and non-empty
     * whenever the adapter is set; showSuggestions checks this first.
     */
    public List<MoreAppSuggest> suggestions;
    public RemoteConfigHelper remoteConfig;
    public SuggestPagerAdapter pagerAdapter;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The style must be set here, before onCreateDialog builds the dialog from it.
        setStyle(STYLE_NO_TITLE, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
        Logger.logWarning("MoreAppSuggestDialog", "onCreate >>");
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        Logger.logWarning("MoreAppSuggestDialog", "onCreateView >>");
        // Kept in a field so checkRemoteConfig can schedule on it and dismiss can cancel it.
        this.timeoutHandler = FetchTimeout.getInstance();
        this.remoteConfig = RemoteConfigHelper.getInstance(getActivity());
        rootView = inflater.inflate(R.layout.dialog_more_app_suggestion, container, false);
        viewPager = rootView.findViewById(R.id.viewpager_more_app);
        pageIndicator = rootView.findViewById(R.id.circle_indicator);
        cancelView = rootView.findViewById(R.id.text_view_cancel);
        exitView = rootView.findViewById(R.id.text_view_exit);
        titleView = rootView.findViewById(R.id.text_dialog_suggest_title);
        cancelView.setOnClickListener(this);
        exitView.setOnClickListener(this);
        return rootView;
    }

    @Override
    public void onStart() {
        super.onStart();
        Logger.logWarning("MoreAppSuggestDialog", "onStart >>");
        DisplayMetrics displayMetrics = AndroidUtils.getSystemDisplayMetrics();
        int width = displayMetrics.widthPixels;
        int height = displayMetrics.heightPixels;
        // setup size dialog
        WindowManager.LayoutParams params = new WindowManager.LayoutParams();
        // The dialog takes 93% of the screen width; for example, 1080 px wide gives 1004 px.
        params.width = (int) (width * 0.93);
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;

        params.dimAmount = 0.6f;
        params.flags = WindowManager.LayoutParams.FLAG_DIM_BEHIND;

        // cachedJson is filled synchronously in onViewCreated, which runs before onStart. With no
        // cache the height stays WRAP_CONTENT for the small exit layout; with a cache it becomes
        // 85% of the screen height, e.g. 1920 px gives 1632 px.
        if (TextUtils.isEmpty(cachedJson)) {
            applyLayoutParams(params);
            Logger.logWarning("MoreAppSuggestDialog", "setSizeDialog NOT SET HEIGHT ...");
            return;
        }
        params.height = (int) (height * 0.85);
        applyLayoutParams(params);
        // Assumes the dialog exists at this point; getDialog() returning null would throw.
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        return dialog;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        Logger.logWarning("MoreAppSuggestDialog", "onViewCreated >>");
        super.onViewCreated(view, savedInstanceState);
        setupDialogWindow();
        applyButtonCaps();
        // Requires an arguments bundle; if getArguments() returned null, this call would throw.
        reloadKey = getArguments().getString("KEY_RELOAD");
        // Unchecked cast: the "DEFAULT_ID" value must be a HashMap, or a ClassCastException
        // follows.
        configDefaults = (HashMap<String, Object>) getArguments().getSerializable("DEFAULT_ID");
        loadSuggestions();
    }

    public final void applyButtonCaps() {
        // setAllCaps needs API 14; older devices get the same effect by uppercasing the text with
        // the default locale.
        if (AndroidUtils.getSdkInt() >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
            cancelView.setAllCaps(true);
            exitView.setAllCaps(true);
        } else {
            String cancelText = getResources().getString(R.string.text_button_cancel_dialog);
            String exitText = getResources().getString(R.string.text_title_exit);
            cancelView.setText(cancelText.toUpperCase());
            exitView.setText(exitText.toUpperCase());
        }
    }

    /**
     * Chooses the first load path: with no cache it fetches when online and otherwise shows only
     * the exit message; with a cache it defers to checkRemoteConfig.
     */
    public final void loadSuggestions() {
        cachedJson = getSavedJson();
        if (TextUtils.isEmpty(cachedJson)) {
            boolean connected = ClickManager.getInstance().isNetworkConnected(getContext());
            if (connected) {
                // A first fetch stores counter 1, the same value getReloadCounter returns by
                // default, as the baseline for later remote config comparisons.
                saveReloadCounter(1);
                fetchSuggestions();
            } else {
                hideMainLayout();
            }
        } else {
            checkRemoteConfig();
        }
    }

    public final void fetchSuggestions() {
        Logger.logWarning("MoreAppSuggestDialog", "getListMoreApp ...");
        // The callback may arrive after the dialog is gone; showSuggestions and hideMainLayout
        // check isAdded before touching resources or fragments.
        getApiService().getMoreAppSuggest(getLanguageCode()).enqueue(new NetworkCallback<NetResponse<MoreAppSuggest>>() {
            @Override
            public void onSuccess(NetResponse<MoreAppSuggest> response) {
                Logger.logWarning("MoreAppSuggestDialog", "getListMoreApp onSuccess");
                MoreAppSuggest moreApp = response.getData();
                Gson gson = new Gson();
                // The full response is cached before filtering, so installed apps are removed
                // again on every load and reappear once uninstalled.
                cachedJson = gson.toJson(moreApp);
                saveCachedJson(cachedJson);
                suggestions = filterInstalled(moreApp.getListMoreApp());
                showSuggestions();
            }

            @Override
            public void onFailed(NetworkError networkError) {
                Logger.logWarning("MoreAppSuggestDialog", "LIST ERROR: " + networkError.getMessage());
                // On a network failure, any earlier cached list is shown instead.
                cachedJson = getSavedJson();
                if (!TextUtils.isEmpty(cachedJson)) {
                    Logger.logWarning("MoreAppSuggestDialog", "LOAD PHOTO FRAMES FROM CACHED");
                    Gson gson = new Gson();
                    MoreAppSuggest moreApp = gson.fromJson(cachedJson, MoreAppSuggest.class);
                    suggestions = filterInstalled(moreApp.getListMoreApp());
                    showSuggestions();
                } else {
                    hideMainLayout();
                }
            }
        });
    }

    public final void showSuggestions() {
        // A null list (from filterInstalled on null input), an empty list or a detached fragment
        // all lead to the exit-only layout.
        if (suggestions == null || suggestions.size() <= 0 || !isAdded()) {
            hideMainLayout();
            return;
        }
        // show dialog group layout
        DisplayMetrics dm = AndroidUtils.getSystemDisplayMetrics();
        if (dm != null && getDialog() != null && getDialog().getWindow() != null) {
            // onStart may have sized the window to wrap content when no cache existed yet, so the
            // window is enlarged to 93% by 85% once there are pages to show.
            getDialog().getWindow().setLayout(
                    (int) (dm.widthPixels * 0.93),
                    (int) (dm.heightPixels * 0.85));
        }
        showPager();
    }


    public final void showPager() {
        if (!isAdded()) {
            return;
        }
        // Pages are fragments nested inside this dialog fragment, so they need the child fragment
        // manager.
        FragmentManager fm = getChildFragmentManager();
        Activity currentActivity = getActivity();
        if (fm == null || currentActivity == null || currentActivity.isFinishing()) {
            return;
        }
        // A new adapter is built on each call, which makes the pager reflect the current
        // suggestions list.
        pagerAdapter = new SuggestPagerAdapter(fm);
        viewPager.setAdapter(pagerAdapter);
        viewPager.setCurrentItem(0);
        pageIndicator.setViewPager(viewPager);
    }

    /**
     * Hides the pager and its indicator and turns the title into the exit confirmation; only the
     * title change needs an attached fragment, because it reads resources.
     */
    public final void hideMainLayout() {
        Logger.logWarning("MoreAppSuggestDialog", "hideMainLayout");
        viewPager.setVisibility(View.GONE);
        pageIndicator.setVisibility(View.GONE);
        if (isAdded()) {
            titleView.setText(R.string.message_confirm_exit_app);
            titleView.setTextColor(getResources().getColor(android.R.color.black));
        }

    }

    /**
     * Gives the window a transparent background. The untitled full-screen style is set in
     * onCreate, before the dialog is built.
     */
    public void setupDialogWindow() {
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    }

    public final void saveReloadCounter(int value) {
        SharedPrefs.putInt("RELOAD_SUGGEST_APP", value);
    }

    public final int getReloadCounter() {
        // The default of 1 matches the value saved on the first fetch, so a missing entry compares
        // the same as that baseline.
        return SharedPrefs.getInt("RELOAD_SUGGEST_APP", 1);
    }

    public final String getSavedJson() {
        // The empty-string default is what every caller checks to mean no cache.
        return SharedPrefs.getString("SUGGEST_APP", "");
    }

    public final void saveCachedJson(String jsonString) {
        SharedPrefs.putString("SUGGEST_APP", jsonString);
    }

    public String getLanguageCode() {
        // Sends only the language part of the default locale, e.g. "en" for English (US).
        return Locale.getDefault().getLanguage();
    }

    public ApiService getApiService() {
        return RestClient.getInstance().getService();
    }

    public final void checkRemoteConfig() {
        taskDone = false;
        timedOut = false;
        // Captured before the asynchronous fetch so the callback can compare the new value against
        // it.
        final int lastTimes = getReloadCounter();
        Logger.logWarning("MoreAppSuggestDialog", "LAST CHANGED: " + lastTimes);
        // Passing false here goes together with the CACHE_EXPIRATION given to fetch below.
        final FirebaseRemoteConfig config = remoteConfig.getRemoteConfig(false, configDefaults);
        // The config result and the timeout race; whichever comes first decides how the list is loaded
        config.fetch(RemoteConfigConstants.CACHE_EXPIRATION).addOnCompleteListener(getActivity(), new OnCompleteListener<Void>() {
            @Override
            public void onComplete(@NonNull Task<Void> task) throws NumberFormatException {
                // If the timeout has already loaded a list, this result is ignored.
                if (!timedOut) {
                    taskDone = true;
                    // Fetched values must be activated before getLong can return them.
                    config.activate();
                    if (task.isSuccessful()) {
                        // Example: stored counter 3; config returns 4, so 4 is saved and the list
                        // is refetched; config returns 3, so the cached list is used. The long is
                        // narrowed to int before comparing.
                        int newTimes = (int) config.getLong(reloadKey);
                        Logger.logWarning("MoreAppSuggestDialog", "TIMES CHANGED: " + newTimes);
                        if (newTimes != lastTimes) {
                            Logger.logWarning("MoreAppSuggestDialog", ">> REQUEST NEW...");
                            saveReloadCounter(newTimes);
                            fetchSuggestions();
                        } else {
                            loadCachedOrFetch();
                        }
                    } else {
                        Logger.logWarning("MoreAppSuggestDialog", "Task UNSUCCESSFUL: ");
                        loadCachedOrFetch();
                    }
                }
            }
        });
        // Fallback path: if the config task has not finished when this runs, it marks the race as
        // timed out and loads from cache so the dialog is not left waiting.
        timeoutHandler.schedule(new Runnable() {
            @Override
            public void run() {
                if (!taskDone) {
                    timedOut = true;
                    Logger.logWarning("MoreAppSuggestDialog", "TIMES OUT");
                    loadCachedOrFetch();
                } else {
                    // The config callback already won, so the flag is only reset here.
                    timedOut = false;
                }
            }
        });
    }

    /**
     * Used after the config check or timeout: shows the cached list when there is one, fetches
     * when there is none and the device is online, and otherwise shows only the exit message.
     */
    public final void loadCachedOrFetch() {
        cachedJson = getSavedJson();
        if (TextUtils.isEmpty(cachedJson)) {
            boolean connected = ClickManager.getInstance().isNetworkConnected(getContext());
            if (connected) {
                fetchSuggestions();
            } else {
                hideMainLayout();
            }
        } else {
            Logger.logWarning("MoreAppSuggestDialog", "LOAD PHOTO FRAMES FROM CACHED");
            Gson gson = new Gson();
            MoreAppSuggest moreApp = gson.fromJson(cachedJson, MoreAppSuggest.class);
            suggestions = filterInstalled(moreApp.getListMoreApp());
            showSuggestions();
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // Only the Cancel and Exit views have this listener; with no listener set, taps do
        // nothing.
        if (id == R.id.text_view_cancel) {
            if (listener != null) {
                listener.onCancel();
            }
        } else if (id == R.id.text_view_exit) {
            if (listener != null) {
                listener.onExit();
            }
        }
    }


    public void setListener(SuggestActionListener listener) {
        this.listener = listener;
    }

    /**
     * Callbacks for the host: onAppSelected comes from a page tap, and onExit and onCancel from
     * the dialog buttons.
     */
    public interface SuggestActionListener {

        void onAppSelected(String name, String packageName);

        void onExit();

        void onCancel();
    }

    /**
     * One page per entry in the outer dialog's suggestions list.
     */
    public class SuggestPagerAdapter extends FragmentStatePagerAdapter {
        public SuggestPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public int getCount() {
            return suggestions.size();
        }

        @Override
        public Fragment getItem(int position) {
            MoreAppSuggest suggestion = suggestions.get(position);
            // Data goes in through setters, not arguments. Pages that FragmentStatePagerAdapter
            // restores from saved state skip getItem, so their suggestion stays null and
            // onViewCreated leaves them unbound.
            MoreFragment fragment = MoreFragment.newInstance();
            fragment
                    .bind(suggestion, listener)
                    .attachPager(viewPager, cacheFlag);
            return fragment;
        }
    }

    public static class MoreFragment extends Fragment implements View.OnClickListener {

        public View rootView;
        public TextView nameView, descriptionView, storeNameView;
        public ImageView iconView, adsView;
        public Button installButton;
        public MoreAppSuggest suggestion;
        public SuggestActionListener listener;
        public ViewPager pager;

        public static MoreFragment newInstance() {
            return new MoreFragment();
        }

        public MoreFragment bind(MoreAppSuggest suggestion, SuggestActionListener listener) {
            this.suggestion = suggestion;
            this.listener = listener;
            return this;
        }

        /**
         * Only the pager is kept; the flag argument is not stored.
         */
        public MoreFragment attachPager(ViewPager pager, boolean cacheFlag) {
            this.pager = pager;
            return this;
        }

        @Override
        public void onCreate(@Nullable Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
        }

        @Override
        public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
            rootView = inflater.inflate(R.layout.item_more_app_suggestion, container, false);
            iconView = rootView.findViewById(R.id.image_icon_app);
            nameView = rootView.findViewById(R.id.text_app_title_name);
            storeNameView = rootView.findViewById(R.id.text_store_name);
            descriptionView = rootView.findViewById(R.id.text_app_description);
            adsView = rootView.findViewById(R.id.image_app_ads);
            installButton = rootView.findViewById(R.id.button_install_app);
            return rootView;
        }

        @Override
        public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
            super.onViewCreated(view, savedInstanceState);
            // Views are bound, and click listeners set, only when a suggestion was bound, so an
            // unbound page cannot reach onClick.
            if (suggestion != null) {
                AndroidUtils.loadImageFromUrl(getContext(), iconView, suggestion.getUrlIcon());
                AndroidUtils.loadImageFromUrl(getContext(), adsView, suggestion.getUrlImage());
                nameView.setText(suggestion.getName());
                storeNameView.setText(suggestion.getStoreName());
                descriptionView.setText(suggestion.getAppDescription());
                // Tapping the banner image or the install button has the same effect.
                adsView.setOnClickListener(this);
                installButton.setOnClickListener(this);
            }
        }

        @Override
        public void onClick(View v) {
            // The host is notified before navigation; the target URL is opened when present, and
            // otherwise the store page for the package.
            if (listener != null) {
                listener.onAppSelected(suggestion.getName(), suggestion.getPackageName());
            }
            String urlTarget = suggestion.getUrlTarget();
            if (TextUtils.isEmpty(urlTarget)) {
                AndroidUtils.openAppStore(getContext(), suggestion.getPackageName());
            } else {
                AndroidUtils.openUrl(getContext(), urlTarget);
            }
        }
    }

    @Override
    public void dismiss() {
        // dismissAllowingStateLoss avoids the exception a plain dismiss throws after state is
        // saved; any IllegalStateException that still occurs is only printed.
        try {
            dismissAllowingStateLoss();
        } catch (IllegalStateException e) {
            e.printStackTrace();
        }
        // The timeout handler is cancelled whenever dismiss is called, and the null check covers a
        // dismiss before onCreateView set it.
        if (timeoutHandler != null) {
            timeoutHandler.cancel();
        }
    }

    public final void applyLayoutParams(WindowManager.LayoutParams params) {
        // Assumes the dialog exists; only a missing window is checked.
        if (getDialog().getWindow() != null) {
            getDialog().getWindow().setAttributes(params);
        }
    }

    /**
     * Keeps the order of the input and drops each entry whose package is installed. For example,
     * three suggestions with one installed give a list of two. Null input returns null, which
     * showSuggestions then treats as empty.
     */
    public final List<MoreAppSuggest> filterInstalled(List<MoreAppSuggest> suggestions){
        if(suggestions == null){
            return null;
        }
        int size = suggestions.size();
        List<MoreAppSuggest> filterSuggestions = new ArrayList<>();
        for (int i = 0; i < size; i++) {
            MoreAppSuggest suggestion = suggestions.get(i);
            boolean installed = ClickManager.getInstance().isAppInstalled(suggestion.getPackageName(), getActivity());
            if (!installed) {
                filterSuggestions.add(suggestion);
            } else {
                Logger.logWarning("MoreAppSuggestDialog", "PKG INSTALLED: " + suggestion.getPackageName());
            }
        }
        return filterSuggestions;
    }
}
