/*
 * ButterKnife binding for ListStatusTextFragment. ButterKnife.bind in onCreateView finds this
 * class by its name, and its constructor fills the grid, error image and ad layout fields from the
 * inflated view. findRequiredViewAsType fails with the quoted field name if an id is missing or
 * its view has another type.
 */
package com.jalberia.photoeditor.dorreto.fragment;

import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.UiThread;

import butterknife.Unbinder;

import butterknife.internal.Utils;

import com.jalberia.photoeditor.dorreto.R;

public class ListStatusTextFragment_ViewBinding implements Unbinder {
    @UiThread
    public ListStatusTextFragment_ViewBinding(ListStatusTextFragment fragment, View view) {
        fragment.mGridStatus = Utils.findRequiredViewAsType(view, R.id.grid_status, "field 'mGridStatus'", GridView.class);
        fragment.imageLoadError = Utils.findRequiredViewAsType(view, R.id.image_load_error, "field 'imageLoadError'", ImageView.class);
        fragment.mLayoutAdmob = Utils.findRequiredViewAsType(view, R.id.layoutAds, "field 'mLayoutAdmob'", LinearLayout.class);
    }

    @Override
    public void unbind() {
    }
}
