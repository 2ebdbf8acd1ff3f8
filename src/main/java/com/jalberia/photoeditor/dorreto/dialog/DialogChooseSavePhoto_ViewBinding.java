/*
 * Fills the three button fields of DialogChooseSavePhoto from the inflated layout. Each id is
 * looked up under source and cast to the declared type, and findRequiredViewAsType throws when a
 * view is missing. unbind does nothing, so the fields stay set.
 */
package com.jalberia.photoeditor.dorreto.dialog;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.UiThread;

import butterknife.Unbinder;

import butterknife.internal.Utils;

import com.jalberia.photoeditor.dorreto.R;

public class DialogChooseSavePhoto_ViewBinding implements Unbinder {
    public DialogChooseSavePhoto target;

    @UiThread
    public DialogChooseSavePhoto_ViewBinding(DialogChooseSavePhoto target, View source) {
        this.target = target;

        target.btnLeave = Utils.findRequiredViewAsType(source, R.id.btn_dialog_out_leave, "field 'btnLeave'", RelativeLayout.class);
        target.btnSave = Utils.findRequiredViewAsType(source, R.id.btn_dialog_out_save, "field 'btnSave'", RelativeLayout.class);
        target.btnOutDialog = Utils.findRequiredViewAsType(source, R.id.btn_out_dialog, "field 'btnOutDialog'", ImageView.class);
    }

    @Override
    public void unbind() {
    }
}
