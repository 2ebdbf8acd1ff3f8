package com.jalberia.photoeditor.dorreto.dialog;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.UiThread;

import butterknife.Unbinder;

import ui.click.c_2;

import com.jalberia.photoeditor.dorreto.R;

/**
 * Binds the save dialog's fields by view id. DialogChooseSavePhoto.onClick switches on the same
 * ids.
 */
public class DialogChooseSavePhoto_ViewBinding implements Unbinder {
    public DialogChooseSavePhoto target;

    @UiThread
    public DialogChooseSavePhoto_ViewBinding(DialogChooseSavePhoto target, View source) {
        this.target = target;

        target.btnLeave = c_2.b(source, R.id.btn_dialog_out_leave, "field 'btnLeave'", RelativeLayout.class);
        target.btnSave = c_2.b(source, R.id.btn_dialog_out_save, "field 'btnSave'", RelativeLayout.class);
        target.btnOutDialog = c_2.b(source, R.id.btn_out_dialog, "field 'btnOutDialog'", ImageView.class);
    }

}
