/*
 * Connects PhotoDetailActivity's view fields to the views of its inflated layout, and later
 * disconnects them. The constructor looks up each id in the given source view, checks the view's
 * type and stores it in the matching field of the target. unbind drops the target reference and
 * then nulls every bound field, so each binding can be unbound only once. Construction is marked
 * for the UI thread and needs a source that already contains these ids.
 */
package com.jalberia.photoeditor.dorreto.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jalberia.photoeditor.dorreto.R;

public class PhotoDetailActivity_ViewBinding implements Unbinder {
  public PhotoDetailActivity target;

  @UiThread
  public PhotoDetailActivity_ViewBinding(PhotoDetailActivity target, View source) {
    this.target = target;

    // Each lookup throws, naming the field, if the id is absent from source or the view is not of
    // the requested class, so a layout change must keep these ids and types.
    target.mPager = Utils.findRequiredViewAsType(source, R.id.pager_photo, "field 'mPager'", ViewPager.class);
    target.mImageBack = Utils.findRequiredViewAsType(source, R.id.image_back_gallery, "field 'mImageBack'", ImageView.class);
    target.mImageEdit = Utils.findRequiredViewAsType(source, R.id.image_edit_photo, "field 'mImageEdit'", ImageView.class);
    // The share, wallpaper and delete controls are bound as LinearLayout containers, while their
    // icons are bound separately to imvShare, imvWallpaper and imvDelete below.
    target.mImageShare = Utils.findRequiredViewAsType(source, R.id.image_share_photo, "field 'mImageShare'", LinearLayout.class);
    target.mImageSetWallpaper = Utils.findRequiredViewAsType(source, R.id.image_set_wallpaper, "field 'mImageSetWallpaper'", LinearLayout.class);
    target.mImageDelete = Utils.findRequiredViewAsType(source, R.id.image_delete_photo, "field 'mImageDelete'", LinearLayout.class);
    target.rootFooter = Utils.findRequiredViewAsType(source, R.id.linear_root_footer, "field 'rootFooter'", LinearLayout.class);
    target.mLayoutAds = Utils.findRequiredViewAsType(source, R.id.layout_ad_gallery_detail, "field 'mLayoutAds'", LinearLayout.class);
    target.imvDelete = Utils.findRequiredViewAsType(source, R.id.imvDelete, "field 'imvDelete'", ImageView.class);
    target.imvShare = Utils.findRequiredViewAsType(source, R.id.imvShare, "field 'imvShare'", ImageView.class);
    target.imvWallpaper = Utils.findRequiredViewAsType(source, R.id.imvWallpaper, "field 'imvWallpaper'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PhotoDetailActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing this.target before the fields means a second unbind finds null and throws instead
    // of quietly nulling the fields again.
    this.target = null;

    target.mPager = null;
    target.mImageBack = null;
    target.mImageEdit = null;
    target.mImageShare = null;
    target.mImageSetWallpaper = null;
    target.mImageDelete = null;
    target.rootFooter = null;
    target.mLayoutAds = null;
    target.imvDelete = null;
    target.imvShare = null;
    target.imvWallpaper = null;
  }
}
