/*
 * Binds the single color cell of a palette row: the constructor finds view_color in the row's view
 * and stores it as the holder's viewColor without a type cast, and unbind does nothing.
 */
package com.jalberia.photoeditor.dorreto.components.edittext;

import android.view.View;

import androidx.annotation.UiThread;

import butterknife.Unbinder;

import butterknife.internal.Utils;

import com.jalberia.photoeditor.dorreto.R;

public class TabColor$ListColorAdapter$ViewHolder_ViewBinding implements Unbinder {

  @UiThread
  public TabColor$ListColorAdapter$ViewHolder_ViewBinding(TabColor.ListColorAdapter.ViewHolder view, View source) {

    view.viewColor = Utils.findRequiredView(source, R.id.view_color, "field 'viewColor'");
  }

    @Override
    public void unbind() {
    }
}
