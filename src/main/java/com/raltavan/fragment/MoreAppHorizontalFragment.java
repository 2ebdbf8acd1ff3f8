/*
 * Fills a horizontal list with suggested apps fetched from the content server. onCreateView
 * inflates the layout, applies the stored background colour and enqueues the suggestion request.
 * The reply arrives on the main thread, and addApp inflates one item for each app not reported as
 * installed. The colour setters store their value for items added later and repaint the ones that
 * already exist.
 */
package com.raltavan.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.privoza.networklibs.core.model.MoreAppSuggest;
import com.privoza.networklibs.core.network.NetResponse;
import com.privoza.networklibs.core.network.NetworkCallback;
import com.privoza.networklibs.core.network.NetworkError;
import com.privoza.networklibs.core.network.RestClient;
import com.raltavan.R;

import app.util.AndroidUtils;
import app.util.ClickManager;
import app.util.Logger;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * Horizontal row of the suggested apps that are not installed (icon and name each); a tap opens
 * the app's target link or its store page. The host may set the text and background colours.
 */
public class MoreAppHorizontalFragment extends Fragment {

    /**
     * Set in onCreateView. addApp adds into it, so items can only be added once the view exists.
     */
    public LinearLayout listLayout;
    /**
     * Every name view added so far, kept so that setTextColor can repaint them.
     */
    public List<TextView> nameViews = new ArrayList<>();
    /**
     * Opaque dark grey until the host calls setTextColor; addApp reads it for each new item.
     */
    public int textColor = 0xFF212121;
    /**
     * 0 is fully transparent. It is applied to the root view in onCreateView, so a colour set
     * before the view exists still takes effect.
     */
    public int backgroundColor = 0;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_more_app_horizontal, container, false);
        listLayout = view.findViewById(R.id.linear_more_app_list);
        view.setBackgroundColor(backgroundColor);
        // RestClient's executor delivers the callback on the main thread, so the callback can
        // touch views directly.
        RestClient.getInstance().getService().getMoreAppSuggest(Locale.getDefault().getLanguage())
                .enqueue(new NetworkCallback<NetResponse<MoreAppSuggest>>() {
                    @Override
                    public void onSuccess(NetResponse<MoreAppSuggest> response) {
                        MoreAppSuggest moreApp = response.getData();
                        // The reply can arrive after the fragment is detached. isAdded guards
                        // getContext and the views, and a missing list simply leaves the row
                        // empty.
                        if (!isAdded() || moreApp == null || moreApp.getListMoreApp() == null) {
                            return;
                        }
                        for (MoreAppSuggest app : moreApp.getListMoreApp()) {
                            // Installed apps are skipped, so the row stays empty when every
                            // suggested app is installed.
                            if (!ClickManager.getInstance().isAppInstalled(app.getPackageName(), getContext())) {
                                addApp(app);
                            }
                        }
                    }

                    @Override
                    public void onFailed(NetworkError networkError) {
                        Logger.logWarning("MoreAppHorizontalFragment", "LIST ERROR: " + networkError.getMessage());
                    }
                });
        return view;
    }

    public final void addApp(final MoreAppSuggest app) {
        // Inflated without attaching, so the item is added exactly once, explicitly at the end,
        // after its listener is set.
        View item = LayoutInflater.from(getContext()).inflate(R.layout.item_more_app_horizontal, listLayout, false);
        TextView nameView = item.findViewById(R.id.text_app_title_name);
        nameView.setText(app.getName());
        nameView.setTextColor(textColor);
        nameViews.add(nameView);
        AndroidUtils.loadImageFromUrl(getContext(), item.findViewById(R.id.image_icon_app), app.getUrlIcon());
        item.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A null or empty target link falls back to the store page for the package.
                if (TextUtils.isEmpty(app.getUrlTarget())) {
                    AndroidUtils.openAppStore(getContext(), app.getPackageName());
                } else {
                    AndroidUtils.openUrl(getContext(), app.getUrlTarget());
                }
            }
        });
        listLayout.addView(item);
    }

    public void setTextColor(int color) {
        textColor = color;
        for (TextView nameView : nameViews) {
            nameView.setTextColor(color);
        }
    }

    /**
     * Before the view exists, only the stored value changes; onCreateView applies it later.
     */
    public void setBackgroundColor(int color) {
        backgroundColor = color;
        if (getView() != null) {
            getView().setBackgroundColor(color);
        }
    }
}
