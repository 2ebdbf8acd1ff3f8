package com.jalberia.photoeditor.dorreto.components.edittext;

import android.view.View;

import androidx.annotation.UiThread;

import butterknife.Unbinder;

import ui.click.c_2;

import com.jalberia.photoeditor.dorreto.R;

/**
 * Binds the swatch view by id view_color, which the inflated item_background_color layout must
 * contain.
 */
public class TabColor$ListColorAdapter$ViewHolder_ViewBinding implements Unbinder {

  @UiThread
  public TabColor$ListColorAdapter$ViewHolder_ViewBinding(TabColor.ListColorAdapter.ViewHolder view, View source) {

    view.viewColor = c_2.a(source, R.id.view_color, "field 'viewColor'");
  }
}
