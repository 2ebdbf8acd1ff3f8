/*
 * Shows the status categories passed in through the intent as swipeable pages, one per category
 * that has at least one image, with a tab strip, a header sized to the screen and a banner ad at
 * the bottom. onCreate binds the views, filters the list in place, gives the pager its adapter and
 * only then hands the pager to the indicator. It then sizes the header and the animated ad icon,
 * and finally requests the banner under sessionId, which onDestroy uses to release it. The adapter
 * reads the activity's statusList field on every call, so the list must be final before the
 * adapter is attached.
 */
package com.jalberia.photoeditor.dorreto.activity;

import android.graphics.Color;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.jalberia.photoeditor.dorreto.R;
import com.jalberia.photoeditor.dorreto.custom.CustomTabPageIndicator;
import com.jalberia.photoeditor.dorreto.fragment.ListStatusFragment;
import com.jalberia.photoeditor.dorreto.model.ListStatus;

import app.ads.AppConstants;
import app.ads.AppUtils;
import app.ads.NativeAdViewFactory;
import ui.base.BaseActivity;
import app.ads2.AdManager;
import app.common.DpHeight;
import app.util.AndroidUtils;
import app.util.ClickManager;
import task.listener.AdNetwork;
import task.listener.AdsListener;
import task.listener.ClickListener;

import java.util.ArrayList;

public class StatusOnlineActivity extends BaseActivity {
    @BindView(R.id.root_title_bar)
    public RelativeLayout rootHeader;
    @BindView(R.id.image_back)
    public ImageView buttonBackHome;
    @BindView(R.id.image_write_status)
    public ImageView imageWrite;
    @BindView(R.id.text_title)
    public TextView textTitle;
    public ViewPager pager;
    public CustomTabPageIndicator indicator;
    public ImageView adsAnimationView;
    public ArrayList<ListStatus> statusList;

    /**
     * Created once per activity instance from the current time in milliseconds. It is passed to
     * loadBanner and again to destroyBanners in onDestroy.
     */
    public String sessionId = "" + System.currentTimeMillis();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_status_online);
        ButterKnife.bind(this);

        adsAnimationView = findViewById(R.id.image_right_ads);
        adsAnimationView.setImageResource(R.drawable.ads_fade_animator);
        // Tapping the animated ad icon opens a store link for the company name from AppConstants.
        ClickManager.getInstance().setClickListener(adsAnimationView, new ClickListener() {
            @Override
            public void OnCustomClick(View v, MotionEvent event) {
                ClickManager.getInstance().openStoreLink(StatusOnlineActivity.this, AppConstants.companyName);
            }
        });

        // The intent must carry an ArrayList of ListStatus under this key, because the next call
        // reads its size with no null check.
        statusList = (ArrayList<ListStatus>) getIntent().getSerializableExtra("LIST_CATE");
        // Filtering happens before the adapter exists, so the page count, the fragments and the
        // tab titles all come from the same filtered list.
        statusList = removeEmptyStatuses(statusList);
        imageWrite.setVisibility(View.GONE);

        pager = findViewById(R.id.pager);
        indicator = findViewById(R.id.indicator);
        pager.setClipToPadding(false);
        // A zero margin and padding let each page fill the pager with no gap or divider between
        // pages.
        int margin = 0;
        pager.setPadding(margin, margin, margin, margin);
        pager.setPageMargin(margin);
        pager.setPageMarginDrawable(new ColorDrawable(Color.TRANSPARENT));
        StatusPagerAdapter adapter = new StatusPagerAdapter(getSupportFragmentManager());
        pager.setAdapter(adapter);
        // The tab strip reads each tab's icon from this list while setViewPager builds the tabs.
        indicator.setListCateStatus(new ArrayList<>(statusList));
        indicator.setViewPager(pager);
        textTitle.setText(getString(R.string.text_pick_status));

        // Must run after adsAnimationView has been given the fade animation, since the sizing code
        // casts that drawable to AnimationDrawable.
        adjustLayoutSizes();

        final LinearLayout adContainer = findViewById(R.id.layoutAds);
        AdManager.getInstance().loadBanner(this, adContainer,
                NativeAdViewFactory.inflateAdmobAppInstall100(StatusOnlineActivity.this), NativeAdViewFactory.inflateFacebookNative(StatusOnlineActivity.this),
                DpHeight.HEIGHT_100DP, new AdsListener() {
                    @Override
                    public void OnLoaded(AdNetwork adView) {
                        // Once an ad loads, the container is set to 100dp in pixels, the same
                        // height that was requested for the banner.
                        int dp100 = (int) AndroidUtils.dpToPx(DpHeight.HEIGHT_100DP.getDp(), getApplicationContext());
                        adContainer.getLayoutParams().height = dp100;
                    }

                    // Failure and close leave the container at the height its layout gives it.
                    @Override
                    public void OnLoadFail() {

                    }

                    @Override
                    public void OnCloseAds() {

                    }
                }, sessionId);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        AdManager.getInstance().destroyBanners(sessionId);
    }

    /**
     * Derives a bar height from the usable screen height and applies it to the header, the back
     * button and the title. The ad icon gets 70% of the bar with a 59:57 width to height ratio;
     * for example, a usable height of 1920 gives a bar of 120, an icon height of 84 and a width of
     * 84*59/57 = 86.
     */
    public final void adjustLayoutSizes() {
        DisplayMetrics metrics = AndroidUtils.getActivityDisplayMetrics(this);
        int phoneWidth = metrics.widthPixels;
        // The navigation bar height is subtracted so the scaling uses only the visible height.
        int phoneHeight = metrics.heightPixels - AppUtils.getNavigationBarHeight(this);
        // Header height is scaled against a 1280px reference screen height
        int sizeBar = phoneHeight * 80 / 1280;
        rootHeader.getLayoutParams().height = sizeBar;
        setViewSize(buttonBackHome, sizeBar);
        textTitle.getLayoutParams().height = sizeBar;
        float percentSize = 70;

        int height = (int) (sizeBar / 100.f * percentSize);
        int width = height * 59 / 57;
        adsAnimationView.getLayoutParams().width = width;
        adsAnimationView.getLayoutParams().height = height;
        // The cast holds only while the image is ads_fade_animator; any other drawable would throw
        // ClassCastException here.
        AnimationDrawable animationDrawable = (AnimationDrawable) adsAnimationView.getDrawable();
        animationDrawable.setEnterFadeDuration(900);
        animationDrawable.setExitFadeDuration(900);
        animationDrawable.start();
    }

    /**
     * Makes the view a square of the given side in pixels.
     */
    public final void setViewSize(View view, int size) {
        view.getLayoutParams().width = size;
        view.getLayoutParams().height = size;
    }

    /**
     * Removes entries whose total image count is zero, in place, and returns the same list. The
     * index advances only when an entry is kept, so adjacent empties are all caught: for totals
     * [0, 0, 3], index 0 is removed twice and the loop ends with [3]. An empty list is returned
     * unchanged.
     */
    public final ArrayList<ListStatus> removeEmptyStatuses(ArrayList<ListStatus> list) {
        int i = 0;
        while (i != list.size()) {
            if (list.get(i).getTotalImage() == 0) {
                list.remove(i);
            } else
                i++;
        }
        return list;
    }

    /**
     * The back arrow closes this screen.
     */
    @OnClick({R.id.image_back})
    public void onClick(View v) {
        if (v.getId() == R.id.image_back) {
            finish();
        }
    }

    /**
     * Builds one ListStatusFragment per remaining category, in list order.
     */
    public class StatusPagerAdapter extends FragmentPagerAdapter {

        public StatusPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public int getCount() {
            return statusList.size();
        }

        @Override
        public Fragment getItem(int position) {
            return ListStatusFragment.newInstance(statusList.get(position));
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // Tab titles are the category names in upper case, using the default locale.
            return statusList.get(position).getName().toUpperCase();
        }
    }
}
