/*
 * Looks up the fifteen text-editor toolbar views of a ManagerTextEditor by resource id under one
 * source view and stores each in the matching public field of the target. Every lookup must
 * succeed for the constructor to finish, so once it returns all these fields are non-null.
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

/**
 * Binds the text-editor toolbar views of a ManagerTextEditor by resource id, looking each one up
 * under the given source view.
 */
public class ManagerTextEditor_ViewBinding implements Unbinder {
    /**
     * Each Utils.findRequiredViewAsType call finds the view by id and casts it to the given class.
     * If the id is missing or the view has another type, it throws, and the quoted field name in
     * the error message says which binding failed.
     */
    @UiThread
    public ManagerTextEditor_ViewBinding(ManagerTextEditor target, View source) {
        // The root field is filled from R.id.layoutBottomEditText, so the field name and the
        // layout id differ.
        target.layoutRootEditorTextTools = Utils.findRequiredViewAsType(source, R.id.layoutBottomEditText, "field 'layoutRootEditorTextTools'", RelativeLayout.class);
        // Seven LinearLayout buttons come first (add, edit text, border, font, size, color,
        // style).
        target.ed_btnAdd = Utils.findRequiredViewAsType(source, R.id.ed_btnAdd, "field 'ed_btnAdd'", LinearLayout.class);
        target.ed_btnEditText = Utils.findRequiredViewAsType(source, R.id.ed_btnEditText, "field 'ed_btnEditText'", LinearLayout.class);
        target.ed_btnBorder = Utils.findRequiredViewAsType(source, R.id.ed_btnBorder, "field 'ed_btnBorder'", LinearLayout.class);
        target.ed_btnFont = Utils.findRequiredViewAsType(source, R.id.ed_btnFont, "field 'ed_btnFont'", LinearLayout.class);
        target.ed_btnSize = Utils.findRequiredViewAsType(source, R.id.ed_btnSize, "field 'ed_btnSize'", LinearLayout.class);
        target.ed_btnColor = Utils.findRequiredViewAsType(source, R.id.ed_btnColor, "field 'ed_btnColor'", LinearLayout.class);
        target.ed_btnStyle = Utils.findRequiredViewAsType(source, R.id.ed_btnStyle, "field 'ed_btnStyle'", LinearLayout.class);
        // One ImageView icon is bound for each of the seven buttons above, in the same order.
        target.ed_iconAdd = Utils.findRequiredViewAsType(source, R.id.ed_iconAdd, "field 'ed_iconAdd'", ImageView.class);
        target.ed_iconText = Utils.findRequiredViewAsType(source, R.id.ed_iconText, "field 'ed_iconText'", ImageView.class);
        target.ed_iconBorder = Utils.findRequiredViewAsType(source, R.id.ed_iconBorder, "field 'ed_iconBorder'", ImageView.class);
        target.ed_iconFont = Utils.findRequiredViewAsType(source, R.id.ed_iconFont, "field 'ed_iconFont'", ImageView.class);
        target.ed_iconSize = Utils.findRequiredViewAsType(source, R.id.ed_iconSize, "field 'ed_iconSize'", ImageView.class);
        target.ed_iconColor = Utils.findRequiredViewAsType(source, R.id.ed_iconColor, "field 'ed_iconColor'", ImageView.class);
        target.ed_iconStyle = Utils.findRequiredViewAsType(source, R.id.ed_iconStyle, "field 'ed_iconStyle'", ImageView.class);
    }

    @Override
    public void unbind() {
    }
}
