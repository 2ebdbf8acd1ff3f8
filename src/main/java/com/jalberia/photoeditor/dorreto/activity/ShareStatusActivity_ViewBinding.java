/*
 * Fills ShareStatusActivity's view fields from a source view: the constructor looks up each id and
 * assigns it, and fails with the quoted field name if a required view is missing or has the wrong
 * type. unbind sets the same fields back to null and may run only once, because a second call
 * finds target already null and throws.
 */
package com.jalberia.photoeditor.dorreto.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jalberia.photoeditor.dorreto.R;

/**
 * Created by ButterKnife.bind(this) in ShareStatusActivity.onCreate, with the activity's decor
 * view as the source.
 */
public class ShareStatusActivity_ViewBinding implements Unbinder {
    /**
     * Set in the constructor and cleared by unbind; a null value marks the bindings as already
     * cleared.
     */
    public ShareStatusActivity target;

    @UiThread
    public ShareStatusActivity_ViewBinding(ShareStatusActivity target, View source) {
        this.target = target;
        target.textTitle = Utils.findRequiredViewAsType(source, R.id.text_action_bar_title, "field 'textTitle'", TextView.class);
        target.textPhotoPath = Utils.findRequiredViewAsType(source, R.id.text_save_path, "field 'textPhotoPath'", TextView.class);
        target.buttonBackHome = Utils.findRequiredViewAsType(source, R.id.image_back, "field 'buttonBackHome'", ImageView.class);
        target.buttonTopAds = Utils.findRequiredViewAsType(source, R.id.image_right_ads, "field 'buttonTopAds'", ImageView.class);
        // The two shadow fields are plain Views, so no type check is done on them.
        target.viewShadowTop = Utils.findRequiredView(source, R.id.view_shadow_top_common, "field 'viewShadowTop'");
        target.viewShadowBottom = Utils.findRequiredView(source, R.id.view_shadow_bottom_common, "field 'viewShadowBottom'");
        target.mImageShare = Utils.findRequiredViewAsType(source, R.id.image_share_photo, "field 'mImageShare'", LinearLayout.class);
        target.mImageDownload = Utils.findRequiredViewAsType(source, R.id.image_download, "field 'mImageDownload'", LinearLayout.class);
        target.mImageVideoMaker = Utils.findRequiredViewAsType(source, R.id.image_video_maker, "field 'mImageVideoMaker'", LinearLayout.class);
        target.rootFooter = Utils.findRequiredViewAsType(source, R.id.linear_root_footer, "field 'rootFooter'", LinearLayout.class);
        target.mLayoutAds = Utils.findRequiredViewAsType(source, R.id.layoutAds, "field 'mLayoutAds'", LinearLayout.class);
        target.mViewPager = Utils.findRequiredViewAsType(source, R.id.pager_status_photo, "field 'mViewPager'", ViewPager.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        ShareStatusActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Drops every view reference so the activity no longer holds the views after unbinding.
        target.textTitle = null;
        target.textPhotoPath = null;
        target.buttonBackHome = null;
        target.buttonTopAds = null;
        target.viewShadowTop = null;
        target.viewShadowBottom = null;
        target.mImageShare = null;
        target.mImageDownload = null;
        target.mImageVideoMaker = null;
        target.rootFooter = null;
        target.mLayoutAds = null;
        target.mViewPager = null;
    }
}
