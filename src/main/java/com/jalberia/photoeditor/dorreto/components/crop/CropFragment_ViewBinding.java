/*
 * ButterKnife.bind(this, view) in CropFragment uses this class to fill mCropImageView from the
 * inflated layout, and unbind clears that field again.
 */
package com.jalberia.photoeditor.dorreto.components.crop;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jalberia.photoeditor.dorreto.R;
import com.libs.crop.CropImageView;

public final class CropFragment_ViewBinding implements Unbinder {

  public CropFragment target;

  @UiThread
  public CropFragment_ViewBinding(CropFragment target, View source) {
    this.target = target;

    target.mCropImageView = Utils.findRequiredViewAsType(source, R.id.cropImageView, "field 'mCropImageView'", CropImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CropFragment target = this.target;
    // A second unbind throws, because the first one already nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mCropImageView = null;
  }
}
