package com.jalberia.photoeditor.dorreto.dialog;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.UiThread;

import butterknife.Unbinder;

import ui.click.c_2;

import com.jalberia.photoeditor.dorreto.R;

/**
 * Binds the dialog's fields by view id. Each id must exist in dialog_choose_photo_mode with the
 * view type passed beside it, and the string names the field.
 */
public class DialogChoosePhotoMode_ViewBinding implements Unbinder {
    public DialogChoosePhotoMode target;

    @UiThread
    public DialogChoosePhotoMode_ViewBinding(DialogChoosePhotoMode target, View source) {
        this.target = target;

        target.radioCheckShowAgain = c_2.b(source, R.id.radioCheckShowAgain, "field 'radioCheckShowAgain'", CheckBox.class);
        target.btnFastMode = c_2.b(source, R.id.btnFastMode, "field 'btnFastMode'", RelativeLayout.class);
        target.btnHDMode = c_2.b(source, R.id.btnHDMode, "field 'btnHDMode'", RelativeLayout.class);
        target.icExportHd = c_2.b(source, R.id.ic_export_hd, "field 'icExportHd'", ImageView.class);
        target.icExport = c_2.b(source, R.id.ic_export, "field 'icExport'", ImageView.class);
    }

}
