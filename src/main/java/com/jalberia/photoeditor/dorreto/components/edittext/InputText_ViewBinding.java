/*
 * ButterKnife.bind(this, activity) in InputText uses this class to fill its eight view fields from
 * the activity's view tree. Every lookup is required, so a missing id or a view of the wrong type
 * makes ButterKnife throw while InputText is being constructed.
 */
package com.jalberia.photoeditor.dorreto.components.edittext;

import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jalberia.photoeditor.dorreto.R;

public class InputText_ViewBinding implements Unbinder {

    @UiThread
    public InputText_ViewBinding(InputText target, View source) {

        target.layoutAddText = Utils.findRequiredViewAsType(source, R.id.layoutInputText, "field 'layoutAddText'", RelativeLayout.class);
        target.btnCloseAddText = Utils.findRequiredViewAsType(source, R.id.btnCloseInputText, "field 'btnCloseAddText'", ImageView.class);
        target.btnDoneAddText = Utils.findRequiredViewAsType(source, R.id.btnDoneInputText, "field 'btnDoneAddText'", LinearLayout.class);
        target.editTextAddText = Utils.findRequiredViewAsType(source, R.id.editTextInputText, "field 'editTextAddText'", EditText.class);
        target.btnPickStatus = Utils.findRequiredViewAsType(source, R.id.btnPickStatus, "field 'btnPickStatus'", FrameLayout.class);
        target.imgQuote = Utils.findRequiredViewAsType(source, R.id.img_quote_anim, "field 'imgQuote'", ImageView.class);
        target.lnBackgroundQuote = Utils.findRequiredViewAsType(source, R.id.lnBackgroundQuote, "field 'lnBackgroundQuote'", LinearLayout.class);
        target.imgBlur = Utils.findRequiredViewAsType(source, R.id.imgBlur, "field 'imgBlur'", ImageView.class);
    }

    /**
     * No target reference is kept, so unbind has nothing to clear, and the InputText fields stay
     * set after it is called.
     */
    @Override
    @CallSuper
    public void unbind() {

    }
}
