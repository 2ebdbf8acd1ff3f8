/*
 * Shows status-text categories as tabs in a ViewPager, with one ListStatusTextFragment per
 * category, and lets the user search or write a status of their own. The category data is looked
 * up in order: the application object's in-memory lists, then JSON cached in SharedPrefs, then a
 * network request whose result is cached and also pushed back to the application object. If no
 * source has data, the activity shows a toast and finishes. A picked string or a successful search
 * ends the activity with RESULT_OK, and the banner ad created in onCreate is destroyed by session
 * id in onDestroy.
 */
package com.jalberia.photoeditor.dorreto.activity;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.privoza.networklibs.core.network.NetResponse;
import com.privoza.networklibs.core.network.NetworkCallback;
import com.privoza.networklibs.core.network.NetworkError;
import com.jalberia.photoeditor.dorreto.GlobalApplication;
import com.jalberia.photoeditor.dorreto.R;
import com.jalberia.photoeditor.dorreto.custom.CustomTabPageIndicator;
import com.jalberia.photoeditor.dorreto.fragment.ListStatusTextFragment;
import com.jalberia.photoeditor.dorreto.model.CateOther;
import com.jalberia.photoeditor.dorreto.model.Data;
import com.jalberia.photoeditor.dorreto.model.ListStatusText;
import com.google.gson.Gson;

import app.ads2.AdManager;
import app.ads2.BannerBackgrounds;
import app.ads.AppUtils;
import ui.base.BaseActivity;
import app.text.dialog.CateDialog;
import app.text.listener.OnStringSelectListener;
import app.common.BannerSize;
import task.listener.AdNetwork;
import task.listener.AdsListener;
import task.listener.ClickListener;
import app.util.AndroidUtils;
import app.util.ClickManager;
import app.util.Logger;
import app.util.SharedPrefs;
import app.util.ToastUtil;

import java.util.ArrayList;

public class PickTextStatusActivity extends BaseActivity implements OnStringSelectListener {
    /**
     * Millisecond timestamp. The same value names the banner created here and is passed to
     * destroyBanners in onDestroy.
     */
    public String adSessionId = "" +System.currentTimeMillis();

    @BindView(R.id.image_write_status)
    public ImageView btnWriteStatus;
    @BindView(R.id.text_title)
    public TextView textTitle;
    @BindView(R.id.image_back)
    public ImageView buttonBackHome;
    @BindView(R.id.image_search)
    public ImageView image_search;
    @BindView(R.id.root_title_bar)
    public RelativeLayout rootHeader;

    /**
     * Not bound through the generated binding; onCreate looks these two views up after
     * ButterKnife.bind.
     */
    public ViewPager pager;
    public CustomTabPageIndicator indicator;
    /**
     * The adapter reads these two fields on every call, so statusList must be non-null before
     * setupPager runs or getCount fails.
     */
    public ArrayList<ListStatusText> statusList;
    public CateOther cateOther;
    /**
     * Last parsed response, from the cache or from the network; refreshFromData copies its parts
     * into statusList and cateOther.
     */
    public Data data;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pick_text_status);
        ButterKnife.bind(this);

        pager = findViewById(R.id.pager_list_status);
        indicator = findViewById(R.id.indicator_tab_status);

        AppUtils.setScaleTouchListener(image_search, new ClickListener() {
            @Override
            public void OnCustomClick(View view, MotionEvent event) {
                openSearch();
            }
        });

        pager.setClipToPadding(false);
        pager.setPadding(0, 0, 0, 0);
        pager.setPageMargin(0);
        pager.setPageMarginDrawable(new ColorDrawable(Color.TRANSPARENT));

        textTitle.setText(getString(R.string.text_pick_text));

        setupLayoutSizes();

        GlobalApplication application = (GlobalApplication) getApplication();
        statusList = application.getStatusTexts();
        // This may pass a null list when the application has no data yet; refreshFromData sets it
        // again once data arrives.
        indicator.setListCateStatus(statusList);
        cateOther = application.getCateOther();

        // Either missing piece triggers a full reload, because the pager fragments need both the
        // category list and cateOther.
        if (statusList == null || statusList.isEmpty() || cateOther == null) {
            loadStatusData();
        } else {
            setupPager();
        }

        LinearLayout mLayoutPickAds = findViewById(R.id.layout_ad_pick_text);
        // Tagging the banner with adSessionId lets onDestroy free only the banners of this
        // activity instance.
        AdManager.getInstance().createBanner(this, mLayoutPickAds, BannerSize.HEIGHT_ADAPTIVE_BANNER,
                new AdsListener() {
            @Override
            public void OnLoaded(AdNetwork adView) {
                BannerBackgrounds.applyBannerBorder(mLayoutPickAds, adView, true);
            }
            @Override
            public void OnCloseAds() {
            }
            @Override
            public void OnLoadFail() {
            }
        },adSessionId);

        AppUtils.setSquareSize(buttonBackHome, 64);
        AppUtils.setSquareSize(image_search, 64);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        AdManager.getInstance().destroyBanners(adSessionId);
    }

    /**
     * Blocks the screen with a loading dialog until the callback runs, and hides it on both
     * success and failure.
     */
    public final void requestStatusList() {
        Logger.logWarning("StatusOnlineActivity","LIST STATUS SIZE: STARTING.... ");
        ClickManager.getInstance().showLoading(this,getString(R.string.message_loading_status));
        NetworkCallback<NetResponse<Data>> callback = new NetworkCallback<NetResponse<Data>>() {
            @Override
            public void onSuccess(NetResponse<Data> response) {
                ClickManager.getInstance().hideLoading();
                // On success the refreshed data is saved as JSON, so a later launch without a
                // network connection can still fill the pager.
                data = response.getData();

                refreshFromData();
                Logger.logWarning("StatusOnlineActivity","SUCCESS > GET LIST STATUS");
                String statusJson = new Gson().toJson(data);
                saveStatusJson(statusJson);
            }

            @Override
            public void onFailed(NetworkError error) {
                ClickManager.getInstance().hideLoading();
                Logger.logWarning("StatusOnlineActivity","LIST STATUS FAILED: " + error.getMessage());

                // fall back to the cached copy when the request fails
                data = getStoredData();
                if (data != null) refreshFromData();
                else {
                    ToastUtil.showResId(R.string.message_not_connect_network_retry);
                    finish();
                }
            }
        };
        // The locale check picks the endpoint, and it matches the cache key choice in
        // saveStatusJson and getStoredData, so each locale keeps its own cached copy.
        if(AndroidUtils.isVietnameseLocale())
            getQuotesService().getStatusDataVi().enqueue(callback);
        else
            getQuotesService().getStatusData().enqueue(callback);
    }

    @OnClick({R.id.image_back, R.id.image_write_status})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.image_back:
                finish();
                break;
            case R.id.image_write_status:
                showWriteStatusDialog();
                break;
        }
    }

    public final void openSearch() {
        Intent intent = new Intent(this, SearchStatusActivity.class);
        // Request code 12323 is checked again in onActivityResult to recognise the search result.
        startActivityForResult(intent, 12323);
    }

    /**
     * A blank stored string gives null, which callers take as no cache.
     */
    public final Data getStoredData() {
        String json ;
        if(AndroidUtils.isVietnameseLocale())
            json =  SharedPrefs.getString("STATUS_DATA_VI", "");
        else json =  SharedPrefs.getString("STATUS_DATA", "");
        Data statusData = null;
        if(!AndroidUtils.isBlank(json)) {
            statusData = new Gson().fromJson(json, Data.class);
        }
        return statusData;
    }

    /**
     * Cached data is used as is when present, so the network is only asked when nothing is cached;
     * with neither cache nor connection the screen closes.
     */
    public final void loadStatusData() {
        data = getStoredData();
        if (data != null) refreshFromData();
        else {
            boolean isNetworkConnect = ClickManager.getInstance().isNetworkConnected(this);
            if (isNetworkConnect) {
                requestStatusList();
            } else {
                ToastUtil.showResId(R.string.message_not_connect_network_retry);
                finish();
            }
        }
    }

    /**
     * Sizes come from the display, for example heightPixels 1920 with a 144px navigation bar gives
     * (1920-144)*80/1280 = 111px for the header, title and back button, and widthPixels 1080 gives
     * a 180px write button. The existing LayoutParams are changed in place during onCreate, before
     * the first layout.
     */
    public final void setupLayoutSizes() {
        DisplayMetrics metrics = AndroidUtils.getActivityDisplayMetrics(this);
        int screenWidth = metrics.widthPixels;
        // header height scaled from a 1280px-tall design
        int height = (int) ((metrics.heightPixels
                - AppUtils.getNavigationBarHeight(this)) * 80f/1280);
        rootHeader.getLayoutParams().height = height;
        setViewSquare(buttonBackHome, height);
        textTitle.getLayoutParams().height = height;
        setViewSquare(btnWriteStatus, metrics.widthPixels / 6);
    }

    /**
     * Storing the lists on the application object lets the next onCreate skip both the cache and
     * the network.
     */
    public final void refreshFromData() {
        if (data != null) {
            statusList = (ArrayList<ListStatusText>) data.getListStatusText();
            indicator.setListCateStatus(statusList);
            cateOther = data.getCateOther();

            ((GlobalApplication) getApplication()).setCateOther(cateOther);
            ((GlobalApplication) getApplication()).setStatusTexts(statusList);

            setupPager();
        }
    }

    /**
     * The adapter is set before the indicator is attached to the pager, so the indicator can read
     * the page titles; each call builds a fresh adapter from the current statusList.
     */
    public final void setupPager() {
        StatusPagerAdapter pagerAdapter = new StatusPagerAdapter(getSupportFragmentManager());
        pager.setAdapter(pagerAdapter);
        indicator.setViewPager(pager);

        indicator.setVisibility(View.VISIBLE);
        Animation animation = AnimationUtils.loadAnimation(this, R.anim.slide_in_bottom_slow);
        btnWriteStatus.startAnimation(animation);
    }

    /**
     * The dialog is 93% of the screen width, for example 1080px wide gives 1004px, and it wraps
     * its content in height. It dims the screen behind by 0.6, and touching outside does not close
     * it.
     */
    public final void showWriteStatusDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(PickTextStatusActivity.this, R.style.AppTheme);
        builder.setCancelable(true);
        View dialogView = LayoutInflater.from(PickTextStatusActivity.this).inflate(R.layout.dialog_write_text_status, null, false);
        builder.setView(dialogView);
        Dialog dialog = builder.create();
        dialog.setCanceledOnTouchOutside(false);
        setupDialogButtons(dialog, dialogView);

        // The no-title feature is requested before show, since a window feature must be set before
        // the dialog's content is installed.
        dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        DisplayMetrics metrics = AndroidUtils.getActivityDisplayMetrics(this);
        int widthScreen = metrics.widthPixels;
        int heightScreen = metrics.heightPixels;
        WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
        lp.width = (int) (widthScreen * 0.93);
        lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        lp.dimAmount = 0.6f;
        // Assigning flags replaces every flag in these fresh params, leaving only FLAG_DIM_BEHIND,
        // which dimAmount needs to take effect.
        lp.flags = WindowManager.LayoutParams.FLAG_DIM_BEHIND;

        dialog.getWindow().setAttributes(lp);

        dialog.show();

    }

    /**
     * Gives the inner adapter a way to hand the activity to each fragment as its selection
     * listener.
     */
    public final OnStringSelectListener asStatusListener() {
        return this;
    }

    public final void saveStatusJson(String json) {
        if(AndroidUtils.isVietnameseLocale())
            SharedPrefs.putString("STATUS_DATA_VI", json);
        else
            SharedPrefs.putString("STATUS_DATA", json);
    }

    private ArrayList<ListStatusText> getStatusList() {
        return statusList;
    }

    private CateOther getCateOther() {
        return cateOther;
    }

    public final void setViewSquare(View view, int size) {
        view.getLayoutParams().width = size;
        view.getLayoutParams().height = size;
    }

    /**
     * Cancel only dismisses the dialog. OK trims the text, rejects blank input, then rejects
     * one-character input, so "a" fails and "ab" passes. Accepted text closes this dialog and
     * opens a CateDialog with the current category data.
     */
    public final void setupDialogButtons(Dialog dialog, View dialogView) {
        TextView textDialogTitle = dialogView.findViewById(R.id.text_status_title);
        EditText editStatus = dialogView.findViewById(R.id.ed_status);
        Button btnDialogCancel = dialogView.findViewById(R.id.btn_dialog_cancel);
        Button btnDialogOk = dialogView.findViewById(R.id.btn_dialog_ok);
        btnDialogCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        btnDialogOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String textStatus = editStatus.getText().toString().trim();
                if (AndroidUtils.isBlank(textStatus)) {
                    ToastUtil.showResId(R.string.msg_status_empty);
                    editStatus.requestFocus();
                } else if (textStatus.length() < 2) {
                    ToastUtil.showResId(R.string.msg_min_status_text);
                    editStatus.requestFocus();
                } else {
                    dialog.dismiss();
                    new CateDialog(PickTextStatusActivity.this, getStatusList(),
                            getCateOther(), textStatus)
                            .show();
                }
            }
        });
    }

    /**
     * A successful search is passed up as RESULT_OK and closes this screen too; any other result
     * leaves it open.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == RESULT_OK && requestCode == 12323) {
            setResult(RESULT_OK);
            finish();
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Callback from the fragments or CateDialog: the chosen string is stored on the application
     * object, then the activity returns RESULT_OK so the caller can read it.
     */
    @Override
    public void onStringSelected(String keyWord) {
        ((GlobalApplication) getApplication()).setSearchKeyword(keyWord);
        setResult(RESULT_OK);
        finish();
    }

    /**
     * One page per ListStatusText in statusList; each page's fragment gets its category and the
     * shared cateOther, and the tab title is the category name in upper case.
     */
    public class StatusPagerAdapter extends FragmentPagerAdapter {

        public StatusPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public int getCount() {
            return getStatusList().size();
        }

        @Override
        public Fragment getItem(int position) {
            ListStatusTextFragment fragment =
                    ListStatusTextFragment.newInstance(getStatusList().get(position), getCateOther());
            fragment.setSelectionListener(asStatusListener());
            return fragment;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return getStatusList().get(position).getName().toUpperCase();
        }

    }

}
