/*
 * Looks up the edit-photo toolbar views of a ToolEditPhoto under a source view and assigns each
 * one to the target's public field. Every lookup throws if its id is missing or the view has
 * another type, so a completed constructor leaves all eighteen fields set.
 */
package com.jalberia.photoeditor.dorreto.components;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.UiThread;

import butterknife.Unbinder;

import butterknife.internal.Utils;

import com.jalberia.photoeditor.dorreto.R;

public class ToolEditPhoto_ViewBinding implements Unbinder {
    @UiThread
    public ToolEditPhoto_ViewBinding(ToolEditPhoto target, View source) {
        target.btnFilter = Utils.findRequiredViewAsType(source, R.id.btnFilter, "field 'btnFilter'", LinearLayout.class);
        target.btnReplace = Utils.findRequiredViewAsType(source, R.id.btnReplace, "field 'btnReplace'", LinearLayout.class);
        target.btnCrop = Utils.findRequiredViewAsType(source, R.id.btnCrop, "field 'btnCrop'", LinearLayout.class);
        target.btnFlipV = Utils.findRequiredViewAsType(source, R.id.btnFlipV, "field 'btnFlipV'", LinearLayout.class);
        target.btnFlipH = Utils.findRequiredViewAsType(source, R.id.btnFlipH, "field 'btnFlipH'", LinearLayout.class);
        // Both zoom buttons are bound here, because onTouch is attached to them in
        // setClickListeners.
        target.btnZoomIn = Utils.findRequiredViewAsType(source, R.id.btnZoomIn, "field 'btnZoomIn'", LinearLayout.class);
        target.btnZoomOut = Utils.findRequiredViewAsType(source, R.id.btnZoomOut, "field 'btnZoomOut'", LinearLayout.class);
        target.btnRotate360 = Utils.findRequiredViewAsType(source, R.id.btnRotate360, "field 'btnRotate360'", LinearLayout.class);
        // The back button and its icon use snake_case ids (btn_back_edit_img and
        // img_back_edit_img), unlike the camelCase field names.
        target.btnBackEditImg = Utils.findRequiredViewAsType(source, R.id.btn_back_edit_img, "field 'btnBackEditImg'", LinearLayout.class);
        target.imgBtnCrop = Utils.findRequiredViewAsType(source, R.id.img_btnCrop, "field 'imgBtnCrop'", ImageView.class);
        target.imgBtnFilter = Utils.findRequiredViewAsType(source, R.id.img_btnFilter, "field 'imgBtnFilter'", ImageView.class);
        target.imgBtnFlipH = Utils.findRequiredViewAsType(source, R.id.img_btnFlipH, "field 'imgBtnFlipH'", ImageView.class);
        target.imgBtnFlipV = Utils.findRequiredViewAsType(source, R.id.img_btnFlipV, "field 'imgBtnFlipV'", ImageView.class);
        target.imgBtnRotate360 = Utils.findRequiredViewAsType(source, R.id.img_btnRotate360, "field 'imgBtnRotate360'", ImageView.class);
        target.imgBtnZoomOut = Utils.findRequiredViewAsType(source, R.id.img_btnZoomOut, "field 'imgBtnZoomOut'", ImageView.class);
        target.imgBtnReplace = Utils.findRequiredViewAsType(source, R.id.img_btnReplace, "field 'imgBtnReplace'", ImageView.class);
        target.imgBackEdit = Utils.findRequiredViewAsType(source, R.id.img_back_edit_img, "field 'imgBackEdit'", ImageView.class);
        // The toolbar root is the view whose visibility showToolbar, hideToolbar and closeIfShown
        // check and change.
        target.layoutBottomEditPhoto = Utils.findRequiredViewAsType(source, R.id.layoutBottomEditPhoto, "field 'layoutBottomEditPhoto'", RelativeLayout.class);
    }

    @Override
    public void unbind() {
    }
}
