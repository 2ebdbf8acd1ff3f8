/*
 * Offers three actions after editing: leave, save or close. init inflates the layout, binds the
 * views with ButterKnife, sizes the window and routes all three buttons to onClick. Leave and save
 * call the optional listener and then dismiss, while the close button only dismisses.
 */
package com.jalberia.photoeditor.dorreto.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.jalberia.photoeditor.dorreto.R;

import app.util.ScreenUtil;
import app.util.DialogUtil;

public class DialogChooseSavePhoto extends Dialog implements View.OnClickListener {

    @BindView(R.id.btn_dialog_out_leave)
    public RelativeLayout btnLeave;
    @BindView(R.id.btn_dialog_out_save)
    public RelativeLayout btnSave;
    @BindView(R.id.btn_out_dialog)
    public ImageView btnOutDialog;

    public OnSavePhotoActionListener listener;

    public interface OnSavePhotoActionListener {
        void onLeave();
        void onSave();
    }

    public DialogChooseSavePhoto(@NonNull Context context) {
        super(context);
        init();
    }

    public void setListener(OnSavePhotoActionListener listener) {
        this.listener = listener;
    }

    public final void init() {
        DialogUtil.styleDialog(this);
        setContentView(R.layout.dialog_choose_photo_save);
        // Binding has to follow setContentView, since the button fields are looked up in the
        // inflated layout before the click handlers are set.
        ButterKnife.bind(this);
        setupWindow();

        btnLeave.setOnClickListener(this);
        btnSave.setOnClickListener(this);
        btnOutDialog.setOnClickListener(this);

    }

    public final void setupWindow() {
        WindowManager.LayoutParams params = new WindowManager.LayoutParams();
        // The window is 90% of the screen width and as tall as its content, over a 60% dim, with a
        // transparent background so that the layout's own shape shows.
        params.width = (int) (ScreenUtil.screenWidth * 0.9);
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        params.dimAmount = .6f;
        params.flags = WindowManager.LayoutParams.FLAG_DIM_BEHIND;
        getWindow().setAttributes(params);
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_dialog_out_leave:
                // The callback runs before dismiss, so the listener sees the dialog still showing;
                // without a listener the dialog just closes.
                if (listener != null) {listener.onLeave();}
                dismiss();
                break;
            case R.id.btn_dialog_out_save:
                if (listener != null) {listener.onSave();}
                dismiss();
                break;
            // Closing from the X button calls neither callback, so the listener hears nothing when
            // the user backs out this way.
            case R.id.btn_out_dialog:
                dismiss();
                break;
        }
    }
}
