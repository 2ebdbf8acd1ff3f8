/*
 * Connects PhotoEditorActivity's layout fields, including the zoom layout, the scalable main photo
 * and the sticker view, to the views found in an inflated layout, and releases them on unbind. The
 * constructor is marked for the UI thread and needs a source that already contains these ids, and
 * each lookup throws if an id is missing or the view has another class.
 */
package com.jalberia.photoeditor.dorreto.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jalberia.photoeditor.dorreto.R;
import com.xiaopo.flying.photo.ScaleImageView;
import com.xiaopo.flying.photo.ZoomLayout;
import com.xiaopo.flying.sticker.StickerView;

public class PhotoEditorActivity_ViewBinding implements Unbinder {
  public PhotoEditorActivity target;

  @UiThread
  public PhotoEditorActivity_ViewBinding(PhotoEditorActivity target, View source) {
    this.target = target;

    target.layoutRootSticker = Utils.findRequiredViewAsType(source, R.id.root_layout_sticker_view, "field 'layoutRootSticker'", RelativeLayout.class);
    target.layoutZoom = Utils.findRequiredViewAsType(source, R.id.layout_zoom_photo, "field 'layoutZoom'", ZoomLayout.class);
    target.photoMain = Utils.findRequiredViewAsType(source, R.id.photo_main, "field 'photoMain'", ScaleImageView.class);
    target.stickerView = Utils.findRequiredViewAsType(source, R.id.sticker_view, "field 'stickerView'", StickerView.class);
    target.layoutImg = Utils.findRequiredViewAsType(source, R.id.layout_img, "field 'layoutImg'", RelativeLayout.class);
    target.layoutAdsPhotoEditor = Utils.findRequiredViewAsType(source, R.id.layoutAdsPhotoEditor, "field 'layoutAdsPhotoEditor'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PhotoEditorActivity target = this.target;
    // A binding can be unbound once: the target reference is dropped first, so any later call hits
    // this check and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.layoutRootSticker = null;
    target.layoutZoom = null;
    target.photoMain = null;
    target.stickerView = null;
    target.layoutImg = null;
    target.layoutAdsPhotoEditor = null;
  }
}
