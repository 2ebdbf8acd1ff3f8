/*
 * Binds the gallery screen's ad container, back button, photo grid and empty-photo layout from a
 * source view into a PhotoGalleryActivity, and sends back-button clicks through a debouncing
 * listener to the activity's onClick. unbind reverses this once: it clears the activity's view
 * fields and removes the click listener, and a second call throws IllegalStateException because
 * target is already null.
 */
package com.jalberia.photoeditor.dorreto.activity;

import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jalberia.photoeditor.dorreto.R;

public class PhotoGalleryActivity_ViewBinding implements Unbinder {
  public PhotoGalleryActivity target;

  /**
   * Kept as its own reference so unbind can still reach the back view and remove its listener
   * after the activity's buttonBackHome field has been nulled.
   */
  public View backView;

  @UiThread
  public PhotoGalleryActivity_ViewBinding(final PhotoGalleryActivity target, View source) {
    this.target = target;

    View view;
    target.mLayoutAds = Utils.findRequiredViewAsType(source, R.id.layout_ad_gallery, "field 'mLayoutAds'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.imvBack, "field 'buttonBackHome' and method 'onClick'");
    target.buttonBackHome = Utils.castView(view, R.id.imvBack, "field 'buttonBackHome'", ImageView.class);
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.gridPhoto = Utils.findRequiredViewAsType(source, R.id.grid_gallery_photo, "field 'gridPhoto'", GridView.class);
    target.rootEmptyPhoto = Utils.findRequiredViewAsType(source, R.id.linear_root_photo_empty, "field 'rootEmptyPhoto'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PhotoGalleryActivity target = this.target;
    // The null check makes unbind usable only once; clearing target first means any later call
    // fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mLayoutAds = null;
    target.buttonBackHome = null;
    target.gridPhoto = null;
    target.rootEmptyPhoto = null;

    backView.setOnClickListener(null);
    backView = null;
  }
}
