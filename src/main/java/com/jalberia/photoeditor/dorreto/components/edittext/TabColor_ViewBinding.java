/*
 * Binds TabColor's three view fields (the panel, its scrim and the swatch list) by id from the
 * given root. Each lookup is required and type-checked, and unbind clears nothing.
 */
package com.jalberia.photoeditor.dorreto.components.edittext;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import butterknife.internal.Utils;

import com.jalberia.photoeditor.dorreto.R;

public class TabColor_ViewBinding implements Unbinder {

  @UiThread
  public TabColor_ViewBinding(TabColor view, View source) {

    view.tabColor = Utils.findRequiredViewAsType(source, R.id.tabColor, "field 'tabColor'", LinearLayout.class);
    view.viewClickColor = Utils.findRequiredViewAsType(source, R.id.viewClickColor, "field 'viewClickColor'", RelativeLayout.class);
    // The view with id recycle_list_color is stored as mListColor; the id and the field name
    // differ.
    view.mListColor = Utils.findRequiredViewAsType(source, R.id.recycle_list_color, "field 'mListColor'", RecyclerView.class);
  }

    @Override
    public void unbind() {
    }
}
