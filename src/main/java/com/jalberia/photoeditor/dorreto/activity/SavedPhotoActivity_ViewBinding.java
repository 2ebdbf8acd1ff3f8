package com.jalberia.photoeditor.dorreto.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.core.widget.NestedScrollView;

import butterknife.Unbinder;

import ui.click.ViewFinder;

import com.jalberia.photoeditor.dorreto.R;

public class SavedPhotoActivity_ViewBinding implements Unbinder {
    public SavedPhotoActivity target;

    /**
     * source must be the root view that contains every id listed below. Binding runs on the UI
     * thread, because views are touched only there.
     */
    @UiThread
    public SavedPhotoActivity_ViewBinding(SavedPhotoActivity target, View source) {
        this.target = target;
        // The string names the target field. Each id must exist in activity_saved_photo with the
        // stated view type.
        target.textTitle = ViewFinder.findViewAsType(source, R.id.text_action_bar_title, "field 'textTitle'", TextView.class);
        target.textPhotoPath = ViewFinder.findViewAsType(source, R.id.text_save_path, "field 'textPhotoPath'", TextView.class);
        target.textHome = ViewFinder.findViewAsType(source, R.id.text_action_bar_home, "field 'textHome'", TextView.class);
        target.buttonBackHome = ViewFinder.findViewAsType(source, R.id.linear_back_save, "field 'buttonBackHome'", RelativeLayout.class);
        target.buttonTopAds = ViewFinder.findViewAsType(source, R.id.image_right_ads, "field 'buttonTopAds'", ImageView.class);
        target.mImageShare = ViewFinder.findViewAsType(source, R.id.image_share_photo, "field 'mImageShare'", LinearLayout.class);
        target.mImageSetWallpaper = ViewFinder.findViewAsType(source, R.id.image_set_wallpaper, "field 'mImageSetWallpaper'", LinearLayout.class);
        target.mImageVideoMaker = ViewFinder.findViewAsType(source, R.id.image_video_maker, "field 'mImageVideoMaker'", LinearLayout.class);
        target.imagePhotoSaved = ViewFinder.findViewAsType(source, R.id.image_photo_saved, "field 'imagePhotoSaved'", ImageView.class);
        target.rootFooter = ViewFinder.findViewAsType(source, R.id.linear_root_footer, "field 'rootFooter'", LinearLayout.class);
        target.mLayoutAds = ViewFinder.findViewAsType(source, R.id.layoutAds, "field 'mLayoutAds'", LinearLayout.class);
        target.btnShareFacebook = ViewFinder.findViewAsType(source, R.id.btnShareFacebook, "field 'btnShareFacebook'", LinearLayout.class);
        target.btnShareInstagram = ViewFinder.findViewAsType(source, R.id.btnShareInstagram, "field 'btnShareInstagram'", LinearLayout.class);
        target.btnShareWeChat = ViewFinder.findViewAsType(source, R.id.btnShareWeChat, "field 'btnShareWeChat'", LinearLayout.class);
        target.btnShareWhatsApp = ViewFinder.findViewAsType(source, R.id.btnShareWhatsApp, "field 'btnShareWhatsApp'", LinearLayout.class);
        target.btnShareMessageFacebook = ViewFinder.findViewAsType(source, R.id.btnShareMessageFacebook, "field 'btnShareMessageFacebook'", LinearLayout.class);
        target.btnShareMessageMore = ViewFinder.findViewAsType(source, R.id.btnShareMessageMore, "field 'btnShareMessageMore'", LinearLayout.class);
        target.btnShareTwitter = ViewFinder.findViewAsType(source, R.id.btnShareTwitter, "field 'btnShareTwitter'", LinearLayout.class);
        target.btnShareSkype = ViewFinder.findViewAsType(source, R.id.btnShareSkype, "field 'btnShareSkype'", LinearLayout.class);
        target.iconShareFacebook = ViewFinder.findViewAsType(source, R.id.iconShareFacebook, "field 'iconShareFacebook'", ImageView.class);
        target.iconShareInstagram = ViewFinder.findViewAsType(source, R.id.iconShareInstagram, "field 'iconShareInstagram'", ImageView.class);
        target.iconShareWeChat = ViewFinder.findViewAsType(source, R.id.iconShareWeChat, "field 'iconShareWeChat'", ImageView.class);
        target.iconShareGooglePlus = ViewFinder.findViewAsType(source, R.id.iconShareGooglePlus, "field 'iconShareGooglePlus'", ImageView.class);
        target.iconShareMessageFacebook = ViewFinder.findViewAsType(source, R.id.iconShareMessageFacebook, "field 'iconShareMessageFacebook'", ImageView.class);
        target.iconShareMessageMore = ViewFinder.findViewAsType(source, R.id.iconShareMessageMore, "field 'iconShareMessageMore'", ImageView.class);
        target.iconShareTwitter = ViewFinder.findViewAsType(source, R.id.iconShareTwitter, "field 'iconShareTwitter'", ImageView.class);
        target.iconShareSkype = ViewFinder.findViewAsType(source, R.id.iconShareSkype, "field 'iconShareSkype'", ImageView.class);
        target.textShareSkype = ViewFinder.findViewAsType(source, R.id.textShareSkype, "field 'textShareSkype'", TextView.class);
        target.txtWeChat = ViewFinder.findViewAsType(source, R.id.txtWeChat, "field 'txtWeChat'", TextView.class);
        target.layoutAdTop = ViewFinder.findViewAsType(source, R.id.linear_ad_save, "field 'layoutAdTop'", LinearLayout.class);
        target.photoAdsSave = ViewFinder.findViewAsType(source, R.id.photoAdsSave, "field 'photoAdsSave'", ImageView.class);
        target.photoRateSave = ViewFinder.findViewAsType(source, R.id.photoRateSave, "field 'photoRateSave'", ImageView.class);
        target.btnAdsSave = ViewFinder.findViewAsType(source, R.id.btnAdsSave, "field 'btnAdsSave'", TextView.class);
        target.imgAnim = ViewFinder.findViewAsType(source, R.id.img_animupdown, "field 'imgAnim'", ImageView.class);
        target.scrollView = ViewFinder.findViewAsType(source, R.id.scrollView, "field 'scrollView'", NestedScrollView.class);
        target.ic_view_img = ViewFinder.findViewAsType(source, R.id.ic_view_img, "field 'ic_view_img'", ImageView.class);
    }

    /**
     * This can run only once per binding, because the target is cleared before its fields are.
     */
    @CallSuper
    public void unbind() {
        SavedPhotoActivity target = this.target;
        if (target != null) {
            // The reference is dropped first, so a second unbind call finds null and throws below
            // rather than nulling fields again.
            this.target = null;
            // Clearing every view field means the activity no longer holds the view tree. Any
            // later use of these fields after unbind gets null.
            target.textTitle = null;
            target.textPhotoPath = null;
            target.textHome = null;
            target.buttonBackHome = null;
            target.buttonTopAds = null;
            target.mImageShare = null;
            target.mImageSetWallpaper = null;
            target.mImageVideoMaker = null;
            target.imagePhotoSaved = null;
            target.rootFooter = null;
            target.mLayoutAds = null;
            target.btnShareFacebook = null;
            target.btnShareInstagram = null;
            target.btnShareWeChat = null;
            target.btnShareWhatsApp = null;
            target.btnShareMessageFacebook = null;
            target.btnShareMessageMore = null;
            target.btnShareTwitter = null;
            target.btnShareSkype = null;
            target.iconShareFacebook = null;
            target.iconShareInstagram = null;
            target.iconShareWeChat = null;
            target.iconShareGooglePlus = null;
            target.iconShareMessageFacebook = null;
            target.iconShareMessageMore = null;
            target.iconShareTwitter = null;
            target.iconShareSkype = null;
            target.textShareSkype = null;
            target.txtWeChat = null;
            target.layoutAdTop = null;
            target.photoAdsSave = null;
            target.photoRateSave = null;
            target.btnAdsSave = null;
            target.imgAnim = null;
            target.scrollView = null;
            target.ic_view_img = null;
            return;
        }
        // Reached only when unbind is called a second time on the same binding.
        throw new IllegalStateException("Bindings already cleared.");
    }
}
