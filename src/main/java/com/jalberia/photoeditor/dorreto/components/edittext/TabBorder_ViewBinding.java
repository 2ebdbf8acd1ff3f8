/*
 * Connects TabBorder to its layout. The constructor looks up each id in the given root view and
 * stores the result in the TabBorder field of the same name, and it covers every field that
 * TabBorder marks with @BindView. Lookups go through ButterKnife's Utils, where the quoted field
 * description names the field in the error raised when a view is missing or has the wrong type.
 * unbind does nothing, so the fields keep their view references after it is called.
 */
package com.jalberia.photoeditor.dorreto.components.edittext;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;

import butterknife.internal.Utils;

import com.jalberia.photoeditor.dorreto.R;

public class TabBorder_ViewBinding implements Unbinder {
    /**
     * Must run on the UI thread. A required view that is absent from view makes the lookup throw,
     * so the whole panel layout has to be in that tree before TabBorder is constructed.
     */
    @UiThread
    public TabBorder_ViewBinding(TabBorder tabBorder, View view) {
        // Each lookup is independent of the others, so the order here does not need to follow the
        // field order in TabBorder.
        tabBorder.tabBorder = Utils.findRequiredViewAsType(view, R.id.tabBorder, "field 'tabBorder'", RelativeLayout.class);
        tabBorder.btnColorBackground = Utils.findRequiredViewAsType(view, R.id.btnColorBackground, "field 'btnColorBackground'", TextView.class);
        // These four seek bars are the ones that setupViews gives ranges to and that applyStyle
        // attaches to onProgressChanged.
        tabBorder.seekBarAlphaBackground = Utils.findRequiredViewAsType(view, R.id.seekBarAlphaBackground, "field 'seekBarAlphaBackground'", SeekBar.class);
        tabBorder.seekBarRadiusBorder = Utils.findRequiredViewAsType(view, R.id.seekBarRadiusBorder, "field 'seekBarRadiusBorder'", SeekBar.class);
        tabBorder.seekBarWidth = Utils.findRequiredViewAsType(view, R.id.seekBarWidth, "field 'seekBarWidth'", SeekBar.class);
        tabBorder.seekBarHeight = Utils.findRequiredViewAsType(view, R.id.seekBarHeight, "field 'seekBarHeight'", SeekBar.class);
        tabBorder.viewClickBorder = Utils.findRequiredViewAsType(view, R.id.viewClickBorder, "field 'viewClickBorder'", RelativeLayout.class);
        tabBorder.layout_text_border_color = Utils.findRequiredViewAsType(view, R.id.layout_text_border_color, "field 'layout_text_border_color'", LinearLayout.class);
        tabBorder.layout_text_border_alpha = Utils.findRequiredViewAsType(view, R.id.layout_text_border_alpha, "field 'layout_text_border_alpha'", LinearLayout.class);
        tabBorder.layout_text_border_radius = Utils.findRequiredViewAsType(view, R.id.layout_text_border_radius, "field 'layout_text_border_radius'", LinearLayout.class);
        tabBorder.layout_text_bkg_height = Utils.findRequiredViewAsType(view, R.id.layout_text_bkg_height, "field 'layout_text_bkg_height'", LinearLayout.class);
        tabBorder.layout_text_border_width = Utils.findRequiredViewAsType(view, R.id.layout_text_border_width, "field 'layout_text_border_width'", LinearLayout.class);
        tabBorder.btn_width = Utils.findRequiredViewAsType(view, R.id.btn_width, "field 'btn_width'", LinearLayout.class);
        tabBorder.btn_background_color = Utils.findRequiredViewAsType(view, R.id.btn_background_color, "field 'btn_background_color'", LinearLayout.class);
        tabBorder.btn_alpha = Utils.findRequiredViewAsType(view, R.id.btn_alpha, "field 'btn_alpha'", LinearLayout.class);
        tabBorder.btn_border = Utils.findRequiredViewAsType(view, R.id.btn_border, "field 'btn_border'", LinearLayout.class);
        tabBorder.btn_height = Utils.findRequiredViewAsType(view, R.id.btn_height, "field 'btn_height'", LinearLayout.class);
        tabBorder.txt_btn_width = Utils.findRequiredViewAsType(view, R.id.txt_btn_width, "field 'txt_btn_width'", TextView.class);
        tabBorder.txt_btn_background_color = Utils.findRequiredViewAsType(view, R.id.txt_btn_background_color, "field 'txt_btn_background_color'", TextView.class);
        tabBorder.txt_btn_alpha = Utils.findRequiredViewAsType(view, R.id.txt_btn_alpha, "field 'txt_btn_alpha'", TextView.class);
        tabBorder.txt_btn_border = Utils.findRequiredViewAsType(view, R.id.txt_btn_border, "field 'txt_btn_border'", TextView.class);
        tabBorder.txt_btn_height = Utils.findRequiredViewAsType(view, R.id.txt_btn_height, "field 'txt_btn_height'", TextView.class);
    }

    /**
     * Leaves every bound field set; nothing here clears or releases the views.
     */
    @Override
    public void unbind() {
    }
}
