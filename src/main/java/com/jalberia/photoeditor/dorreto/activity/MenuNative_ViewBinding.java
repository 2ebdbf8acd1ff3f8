/*
 * Fills MenuNative's twelve view fields for ButterKnife: the constructor looks up each id in the
 * source view, checks it against the field's declared type, and assigns it to the matching public
 * field. ButterKnife's findRequiredViewAsType fails with an error naming the field, taken from the
 * description string, when a view is absent or of the wrong type. So a missing id in the layout
 * stops binding at once rather than leaving a null field. unbind does nothing, so the fields keep
 * their views afterwards.
 */
package com.jalberia.photoeditor.dorreto.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.UiThread;
import androidx.viewpager2.widget.ViewPager2;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jalberia.photoeditor.dorreto.R;

public class MenuNative_ViewBinding implements Unbinder {
    @UiThread
    public MenuNative_ViewBinding(MenuNative target, View source) {
        target.imgSetting = Utils.findRequiredViewAsType(source, R.id.image_setting, "field 'imgSetting'", ImageView.class);
        target.imgHeader = Utils.findRequiredViewAsType(source, R.id.imageView, "field 'imgHeader'", ImageView.class);
        target.btnDorreTo = Utils.findRequiredViewAsType(source, R.id.btnDorreTo, "field 'btnDorreTo'", LinearLayout.class);
        target.btnGalleryMenu = Utils.findRequiredViewAsType(source, R.id.btnGalleryMenu, "field 'btnGalleryMenu'", LinearLayout.class);
        target.imgRate = Utils.findRequiredViewAsType(source, R.id.imgAppInHouse, "field 'imgRate'", ImageView.class);
        target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'viewPager'", ViewPager2.class);
        target.layoutAds = Utils.findRequiredViewAsType(source, R.id.lnAds, "field 'layoutAds'", LinearLayout.class);
        target.imvPen = Utils.findRequiredViewAsType(source, R.id.imv_pen, "field 'imvPen'", ImageView.class);
        target.imvGallery = Utils.findRequiredViewAsType(source, R.id.imv_gallery, "field 'imvGallery'", ImageView.class);
        target.imvLikeApp = Utils.findRequiredViewAsType(source, R.id.img_rate_app, "field 'imvLikeApp'", ImageView.class);
        target.btnMoreApp = Utils.findRequiredViewAsType(source, R.id.btn_more_app, "field 'btnMoreApp'", LinearLayout.class);
        target.icMoreApp = Utils.findRequiredViewAsType(source, R.id.ic_more_app, "field 'icMoreApp'", ImageView.class);
    }

    @Override
    public void unbind() {
    }
}
