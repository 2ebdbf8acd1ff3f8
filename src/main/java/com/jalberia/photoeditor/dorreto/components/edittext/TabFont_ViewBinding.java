/*
 * Fills TabFont's five bound view fields by looking up each id under the given root view and
 * casting it to the field's type.
 */
package com.jalberia.photoeditor.dorreto.components.edittext;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import butterknife.internal.Utils;

import com.jalberia.photoeditor.dorreto.R;

public class TabFont_ViewBinding implements Unbinder {
  /**
   * findRequiredViewAsType fails when a view is missing or has another type, and names the field
   * from its description string.
   */
  @UiThread
  public TabFont_ViewBinding(TabFont target, View view) {
    target.tabFont = Utils.findRequiredViewAsType(view, R.id.tabFont, "field 'tabFont'", LinearLayout.class);
    target.btnDownload = Utils.findRequiredViewAsType(view, R.id.btn_download, "field 'btnDownload'", LinearLayout.class);
    target.listTabFont = Utils.findRequiredViewAsType(view, R.id.list_tab_font, "field 'listTabFont'", RecyclerView.class);
    target.viewClickFont = Utils.findRequiredViewAsType(view, R.id.viewClickFont, "field 'viewClickFont'", RelativeLayout.class);
    target.seekBarTextSize = Utils.findRequiredViewAsType(view, R.id.seek_bar_text_size, "field 'seekBarTextSize'", SeekBar.class);
  }

  /**
   * Nothing is released here, so the fields keep their views.
   */
  @Override
  public void unbind() {
  }
}
