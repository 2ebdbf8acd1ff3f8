/*
 * Looks up the bottom-bar views of a ManagerViewTopBottom under a source view and assigns each to
 * the target's public field. Any missing or mistyped view makes the constructor throw.
 */
package com.jalberia.photoeditor.dorreto.components;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.UiThread;

import butterknife.Unbinder;

import butterknife.internal.Utils;

import com.jalberia.photoeditor.dorreto.R;

public class ManagerViewTopBottom_ViewBinding implements Unbinder {
    @UiThread
    public ManagerViewTopBottom_ViewBinding(ManagerViewTopBottom target, View source) {
        target.layoutBottom = Utils.findRequiredViewAsType(source, R.id.layoutBottom, "field 'layoutBottom'", RelativeLayout.class);
        target.btnSticker = Utils.findRequiredViewAsType(source, R.id.btnSticker, "field 'btnSticker'", LinearLayout.class);
        target.btnText = Utils.findRequiredViewAsType(source, R.id.btnText, "field 'btnText'", LinearLayout.class);
        target.btnEditPhoto = Utils.findRequiredViewAsType(source, R.id.btnEditPhoto, "field 'btnEditPhoto'", FrameLayout.class);
        target.iconSticker = Utils.findRequiredViewAsType(source, R.id.iconSticker, "field 'iconSticker'", ImageView.class);
        target.iconText = Utils.findRequiredViewAsType(source, R.id.iconText, "field 'iconText'", ImageView.class);
        target.layoutBottomTools = Utils.findRequiredViewAsType(source, R.id.layoutBottomTools, "field 'layoutBottomTools'", LinearLayout.class);
        // The btnBack field comes from R.id.btnBackPhotoEditor, which is also the id that onClick
        // switches on.
        target.btnBack = Utils.findRequiredViewAsType(source, R.id.btnBackPhotoEditor, "field 'btnBack'", ImageView.class);
        target.btnSave = Utils.findRequiredViewAsType(source, R.id.btnSave, "field 'btnSave'", LinearLayout.class);
    }

    @Override
    public void unbind() {
    }
}
