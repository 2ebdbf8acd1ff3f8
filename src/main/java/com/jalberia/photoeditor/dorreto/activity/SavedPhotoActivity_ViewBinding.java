/*
 * Connects SavedPhotoActivity's view fields to the inflated layout and later releases them. The
 * constructor looks up each of the 36 views by id inside source and stores it in the matching
 * public field of the activity. ButterKnife.bind, called in the activity's onCreate after
 * setContentView, is what creates this object. unbind sets the same 36 fields and this object's
 * own reference to null, and it throws if called again.
 */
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

import butterknife.internal.Utils;

import com.jalberia.photoeditor.dorreto.R;

public class SavedPhotoActivity_ViewBinding implements Unbinder {
    /**
     * Holds the activity until unbind; clearing this reference first is what lets a second unbind
     * detect the earlier one.
     */
    public SavedPhotoActivity target;

    /**
     * Must run on the main thread because it reads the view tree. findRequiredViewAsType throws
     * IllegalStateException, naming the field given in the description, when an id is missing or
     * its view has another class. So a layout change that drops or retypes any of these ids fails
     * here, at bind time.
     */
    @UiThread
    public SavedPhotoActivity_ViewBinding(SavedPhotoActivity target, View source) {
        this.target = target;
        // Each line pairs one layout id with one field; the quoted text only feeds the error
        // message, so renaming a field means changing it here as well as at the @BindView in the
        // activity.
        target.textTitle = Utils.findRequiredViewAsType(source, R.id.text_action_bar_title, "field 'textTitle'", TextView.class);
        target.textPhotoPath = Utils.findRequiredViewAsType(source, R.id.text_save_path, "field 'textPhotoPath'", TextView.class);
        target.textHome = Utils.findRequiredViewAsType(source, R.id.text_action_bar_home, "field 'textHome'", TextView.class);
        // Bound as RelativeLayout to match the field type, so the layout must declare that class
        // or a subclass for this id.
        target.buttonBackHome = Utils.findRequiredViewAsType(source, R.id.linear_back_save, "field 'buttonBackHome'", RelativeLayout.class);
        target.buttonTopAds = Utils.findRequiredViewAsType(source, R.id.image_right_ads, "field 'buttonTopAds'", ImageView.class);
        target.mImageShare = Utils.findRequiredViewAsType(source, R.id.image_share_photo, "field 'mImageShare'", LinearLayout.class);
        target.mImageSetWallpaper = Utils.findRequiredViewAsType(source, R.id.image_set_wallpaper, "field 'mImageSetWallpaper'", LinearLayout.class);
        target.mImageVideoMaker = Utils.findRequiredViewAsType(source, R.id.image_video_maker, "field 'mImageVideoMaker'", LinearLayout.class);
        target.imagePhotoSaved = Utils.findRequiredViewAsType(source, R.id.image_photo_saved, "field 'imagePhotoSaved'", ImageView.class);
        target.rootFooter = Utils.findRequiredViewAsType(source, R.id.linear_root_footer, "field 'rootFooter'", LinearLayout.class);
        target.mLayoutAds = Utils.findRequiredViewAsType(source, R.id.layoutAds, "field 'mLayoutAds'", LinearLayout.class);
        target.btnShareFacebook = Utils.findRequiredViewAsType(source, R.id.btnShareFacebook, "field 'btnShareFacebook'", LinearLayout.class);
        target.btnShareInstagram = Utils.findRequiredViewAsType(source, R.id.btnShareInstagram, "field 'btnShareInstagram'", LinearLayout.class);
        target.btnShareWeChat = Utils.findRequiredViewAsType(source, R.id.btnShareWeChat, "field 'btnShareWeChat'", LinearLayout.class);
        target.btnShareWhatsApp = Utils.findRequiredViewAsType(source, R.id.btnShareWhatsApp, "field 'btnShareWhatsApp'", LinearLayout.class);
        target.btnShareMessageFacebook = Utils.findRequiredViewAsType(source, R.id.btnShareMessageFacebook, "field 'btnShareMessageFacebook'", LinearLayout.class);
        target.btnShareMessageMore = Utils.findRequiredViewAsType(source, R.id.btnShareMessageMore, "field 'btnShareMessageMore'", LinearLayout.class);
        target.btnShareTwitter = Utils.findRequiredViewAsType(source, R.id.btnShareTwitter, "field 'btnShareTwitter'", LinearLayout.class);
        target.btnShareSkype = Utils.findRequiredViewAsType(source, R.id.btnShareSkype, "field 'btnShareSkype'", LinearLayout.class);
        target.iconShareFacebook = Utils.findRequiredViewAsType(source, R.id.iconShareFacebook, "field 'iconShareFacebook'", ImageView.class);
        target.iconShareInstagram = Utils.findRequiredViewAsType(source, R.id.iconShareInstagram, "field 'iconShareInstagram'", ImageView.class);
        target.iconShareWeChat = Utils.findRequiredViewAsType(source, R.id.iconShareWeChat, "field 'iconShareWeChat'", ImageView.class);
        target.iconShareGooglePlus = Utils.findRequiredViewAsType(source, R.id.iconShareGooglePlus, "field 'iconShareGooglePlus'", ImageView.class);
        target.iconShareMessageFacebook = Utils.findRequiredViewAsType(source, R.id.iconShareMessageFacebook, "field 'iconShareMessageFacebook'", ImageView.class);
        target.iconShareMessageMore = Utils.findRequiredViewAsType(source, R.id.iconShareMessageMore, "field 'iconShareMessageMore'", ImageView.class);
        target.iconShareTwitter = Utils.findRequiredViewAsType(source, R.id.iconShareTwitter, "field 'iconShareTwitter'", ImageView.class);
        target.iconShareSkype = Utils.findRequiredViewAsType(source, R.id.iconShareSkype, "field 'iconShareSkype'", ImageView.class);
        target.textShareSkype = Utils.findRequiredViewAsType(source, R.id.textShareSkype, "field 'textShareSkype'", TextView.class);
        target.txtWeChat = Utils.findRequiredViewAsType(source, R.id.txtWeChat, "field 'txtWeChat'", TextView.class);
        target.layoutAdTop = Utils.findRequiredViewAsType(source, R.id.linear_ad_save, "field 'layoutAdTop'", LinearLayout.class);
        target.photoAdsSave = Utils.findRequiredViewAsType(source, R.id.photoAdsSave, "field 'photoAdsSave'", ImageView.class);
        target.photoRateSave = Utils.findRequiredViewAsType(source, R.id.photoRateSave, "field 'photoRateSave'", ImageView.class);
        target.btnAdsSave = Utils.findRequiredViewAsType(source, R.id.btnAdsSave, "field 'btnAdsSave'", TextView.class);
        target.imgAnim = Utils.findRequiredViewAsType(source, R.id.img_animupdown, "field 'imgAnim'", ImageView.class);
        // This is the scroll view whose touch listener hides the hint arrow on the first touch.
        target.scrollView = Utils.findRequiredViewAsType(source, R.id.scrollView, "field 'scrollView'", NestedScrollView.class);
        target.ic_view_img = Utils.findRequiredViewAsType(source, R.id.ic_view_img, "field 'ic_view_img'", ImageView.class);
    }

    @CallSuper
    public void unbind() {
        SavedPhotoActivity target = this.target;
        // A non-null target marks the first unbind: the reference is cleared first, then every
        // field, so the activity no longer holds the views and later reads of these fields return
        // null.
        if (target != null) {
            this.target = null;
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
        // Reached only when target is already null, which means unbind has been called before.
        throw new IllegalStateException("Bindings already cleared.");
    }
}
