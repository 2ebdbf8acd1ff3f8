/*
 * Fills TabSize's three bound view fields from the given root view, reading the SeekBar from the
 * seek_bar_size id into the field seekBarTextSize.
 */
package com.jalberia.photoeditor.dorreto.components.edittext;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;

import androidx.annotation.UiThread;

import butterknife.Unbinder;

import butterknife.internal.Utils;

import com.jalberia.photoeditor.dorreto.R;

public class TabSize_ViewBinding implements Unbinder {
  /**
   * A missing or wrongly typed view makes findRequiredViewAsType fail, naming the field from its
   * description string.
   */
  @UiThread
  public TabSize_ViewBinding(TabSize target, View view) {
    target.tabSize = Utils.findRequiredViewAsType(view, R.id.tabSize, "field 'tabSize'", LinearLayout.class);
    target.viewClickSize = Utils.findRequiredViewAsType(view, R.id.viewClickSize, "field 'viewClickSize'", RelativeLayout.class);
    target.seekBarTextSize = Utils.findRequiredViewAsType(view, R.id.seek_bar_size, "field 'seekBarTextSize'", SeekBar.class);
  }

  /**
   * Nothing is released here, so the fields keep their views.
   */
  @Override
  public void unbind() {
  }
}
