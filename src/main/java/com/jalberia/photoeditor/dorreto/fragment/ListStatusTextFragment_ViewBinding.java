package com.jalberia.photoeditor.dorreto.fragment;

import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.UiThread;

import butterknife.Unbinder;

import ui.click.ViewFinder;

import com.jalberia.photoeditor.dorreto.R;

public class ListStatusTextFragment_ViewBinding implements Unbinder {
    @UiThread
    public ListStatusTextFragment_ViewBinding(ListStatusTextFragment fragment, View view) {
        fragment.mGridStatus = ViewFinder.findViewAsType(view, R.id.grid_status, "field 'mGridStatus'", GridView.class);
        fragment.imageLoadError = ViewFinder.findViewAsType(view, R.id.image_load_error, "field 'imageLoadError'", ImageView.class);
        fragment.mLayoutAdmob = ViewFinder.findViewAsType(view, R.id.layoutAds, "field 'mLayoutAdmob'", LinearLayout.class);
    }
}
