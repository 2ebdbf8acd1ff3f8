/*
 * Fills the bound view fields of DialogChoosePhotoMode from its inflated layout. The constructor
 * looks up each id under source and casts it to the field's type; ButterKnife's
 * findRequiredViewAsType fails with an exception when a view is missing, and its description
 * string names the field in that message. unbind has no body, so the fields keep their views after
 * it is called.
 */
package com.jalberia.photoeditor.dorreto.dialog;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.UiThread;

import butterknife.Unbinder;

import butterknife.internal.Utils;

import com.jalberia.photoeditor.dorreto.R;

public class DialogChoosePhotoMode_ViewBinding implements Unbinder {
    public DialogChoosePhotoMode target;

    @UiThread
    public DialogChoosePhotoMode_ViewBinding(DialogChoosePhotoMode target, View source) {
        this.target = target;

        target.radioCheckShowAgain = Utils.findRequiredViewAsType(source, R.id.radioCheckShowAgain, "field 'radioCheckShowAgain'", CheckBox.class);
        target.btnFastMode = Utils.findRequiredViewAsType(source, R.id.btnFastMode, "field 'btnFastMode'", RelativeLayout.class);
        target.btnHDMode = Utils.findRequiredViewAsType(source, R.id.btnHDMode, "field 'btnHDMode'", RelativeLayout.class);
        target.icExportHd = Utils.findRequiredViewAsType(source, R.id.ic_export_hd, "field 'icExportHd'", ImageView.class);
        target.icExport = Utils.findRequiredViewAsType(source, R.id.ic_export, "field 'icExport'", ImageView.class);
    }

    @Override
    public void unbind() {
    }
}
