/*
 * Runs the text entry overlay of the photo editor. It binds views from the activity's layout,
 * opens the overlay for new or existing text, validates what was typed, and reports either the
 * text or a close to an InputTextListener, which is the ManagerTextEditor passed in. editMode is
 * set when the overlay opens and tells the listener whether the text was new or updated. The
 * buttons are registered with ClickManager with this object as ClickListener, and OnCustomClick
 * handles them by view id. A quote badge pulses in an endless loop started by the constructor, and
 * a tutorial bubble appears until a SharedPrefs counter rises above 3.
 */
package com.jalberia.photoeditor.dorreto.components.edittext;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Intent;
import android.os.Handler;
import android.text.Editable;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.jalberia.photoeditor.dorreto.R;
import com.jalberia.photoeditor.dorreto.activity.PhotoEditorActivity;
import com.jalberia.photoeditor.dorreto.activity.PickTextStatusActivity;
import com.jalberia.photoeditor.dorreto.components.ManagerTextEditor;

import app.ads.AppUtils;
import app.sticker.model.TextData;
import base.input.callback.InputCallback;

import task.listener.ClickListener;
import app.util.AndroidUtils;
import app.util.ClickManager;
import app.util.SharedPrefs;
import app.util.ToastUtil;

public class InputText implements View.OnClickListener, ClickListener {
    @BindView(R.id.layoutInputText)
    public RelativeLayout layoutAddText;

    @BindView(R.id.btnCloseInputText)
    public ImageView btnCloseAddText;

    @BindView(R.id.btnDoneInputText)
    public LinearLayout btnDoneAddText;

    @BindView(R.id.editTextInputText)
    public EditText editTextAddText;

    @BindView(R.id.btnPickStatus)
    public FrameLayout btnPickStatus;

    @BindView(R.id.img_quote_anim)
    public ImageView imgQuote;

    @BindView(R.id.lnBackgroundQuote)
    public LinearLayout lnBackgroundQuote;

    @BindView(R.id.imgBlur)
    public ImageView imgBlur;

    /**
     * Host activity; it supplies the views for binding, the tutorial bubble, keyboard control and
     * the status picker launch.
     */
    public PhotoEditorActivity activity;
    public InputCallback pendingCallback;
    public InputTextListener listener;
    /**
     * NEW_TEXT or UPDATE_TEXT, set by showNewTextInput or showUpdateInput; it stays null until one
     * of those runs.
     */
    public ManagerTextEditor.TextAction editMode;
    /**
     * In this class only reset changes it, setting it to false; isEditing reports it.
     */
    public boolean editing = false;

    public InputText(PhotoEditorActivity activity, ManagerTextEditor editor) {
        this.activity = activity;
        // Binds against the activity's views, so the activity layout must contain all eight ids or
        // the binding throws.
        ButterKnife.bind(this, activity);
        this.listener = editor;
        // Setting a click listener makes the overlay clickable, so taps on its empty area are
        // consumed instead of reaching views underneath; onClick itself does nothing.
        layoutAddText.setOnClickListener(this);
        // The field is 80% of the screen width; for example, 1080 px gives 864 px once the int
        // cast drops any fraction.
        editTextAddText.getLayoutParams().width = (int) (AndroidUtils.getSystemDisplayMetrics().widthPixels * 0.8f);
        ClickManager.getInstance().setClickListener(btnCloseAddText, this);
        ClickManager.getInstance().setClickListener(btnDoneAddText, this);
        ClickManager.getInstance().setClickListener(btnPickStatus, this);


        AppUtils.setSquareSize(btnCloseAddText, 64);
        AppUtils.setSquareSize(imgQuote, 72);
        AppUtils.setSquareSize(lnBackgroundQuote, 170);

        startQuoteAnimation();
    }

    @Override
    public void onClick(View v) {

    }

    @Override
    public void OnCustomClick(View view, MotionEvent motionEvent) {
        switch (view.getId()) {
            case R.id.btnCloseInputText:
                hideInput();
                if (listener != null) {
                    // Closing an update reports isCreate false; a new text, or a null editMode,
                    // reports true.
                    if (editMode == ManagerTextEditor.TextAction.UPDATE_TEXT) {
                        listener.onInputClosed(false);
                    } else {
                        listener.onInputClosed(true);
                    }
                }
                break;
            case R.id.btnDoneInputText:
                submitText();
                break;
            case R.id.btnPickStatus:
                openStatusPicker();
                break;
        }
    }


    public final void showQuoteTutorial(View anchorView, String title, String content, boolean center) {

        // Dismissing the bubble stores 4, which fails the <= 3 checks in showNewTextInput so the
        // tutorial stops; the key string, including its trailing space, must match the one read
        // there.
        activity.showGuide(anchorView, title, content, v -> {
            activity.hideTutorialBubble();
            SharedPrefs.putInt("KEY_TUTORIAL ", 4);
        }, center);
    }


    public final void submitText() {
        String data = editTextAddText.getText()
                .toString()
                .trim();
        // Checks the trimmed text: blank text gets one message and a single character gets
        // another. For example, "  a " trims to "a" with length 1 and is rejected. Focus returns
        // to the field in both cases.
        if (AndroidUtils.isBlank(data)) {
            ToastUtil.showResId(R.string.msg_status_empty);
            editTextAddText.requestFocus();
            return;
        }
        if (data.length() < 2) {
            ToastUtil.showResId(R.string.msg_min_status_text);
            editTextAddText.requestFocus();
            return;
        }
        AndroidUtils.hideKeyboard(activity);
        editTextAddText.setCursorVisible(false);
        editTextAddText.setSelectAllOnFocus(false);
        editTextAddText.setSelected(false);
        editTextAddText.clearComposingText();

        hideInput();

        if (listener != null) {
            // The listener gets the field's Editable, not the trimmed string, so surrounding
            // spaces remain, along with the current line count and the mode the overlay was opened
            // in.
            listener.onTextSubmitted(editTextAddText.getText(), editTextAddText.getLineCount(), editMode);
        }
    }

    public final void openStatusPicker() {
        Intent intent = new Intent(activity, PickTextStatusActivity.class);
        // The picker's result returns to the activity's onActivityResult under request code 1818,
        // not to this class.
        activity.startActivityForResult(intent, 1818);
    }

    /**
     * Returns false when the overlay was visible and has just been hidden, and true when it was
     * already hidden.
     */
    public boolean hideInput() {
        if (layoutAddText.isShown()) {
            layoutAddText.setVisibility(View.GONE);
            AndroidUtils.hideSoftInput(activity, editTextAddText);
            return false;
        }
        return true;
    }

    public boolean isInputShown() {
        // isShown also requires every ancestor to be visible and the view to be attached, not just
        // this view's own visibility.
        return (layoutAddText.isShown());
    }

    public boolean isEditing() {
        return editing;
    }

    public final void startQuoteAnimation() {
        // Single-value animators start from the current scale, so each cycle grows the badge to
        // 1.2 and shrinks it back to 1.
        final ObjectAnimator scaleX = ObjectAnimator.ofFloat(lnBackgroundQuote, "scaleX", 1.2f);
        final ObjectAnimator scaleY = ObjectAnimator.ofFloat(lnBackgroundQuote, "scaleY", 1.2f);
        scaleX.setDuration(2000);
        scaleY.setDuration(2000);
        final AnimatorSet bouncer = new AnimatorSet();
        bouncer.play(scaleX)
                .with(scaleY);

        final ObjectAnimator shrinkScaleX = ObjectAnimator.ofFloat(lnBackgroundQuote, "scaleX", 1f);
        final ObjectAnimator shrinkScaleY = ObjectAnimator.ofFloat(lnBackgroundQuote, "scaleY", 1f);
        shrinkScaleX.setDuration(2000);
        shrinkScaleY.setDuration(2000);
        final AnimatorSet shrinker = new AnimatorSet();
        shrinker.play(shrinkScaleX)
                .with(shrinkScaleY);

        final Animation wiggle = AnimationUtils.loadAnimation(activity, R.anim.anim_quote);
        final Animation blur = AnimationUtils.loadAnimation(activity, R.anim.anim_blur);

        imgBlur.startAnimation(blur);
        // Only scaleX carries this listener; scaleY has the same 2000 ms duration, so both finish
        // together before the shrink and the wiggle start.
        scaleX.addListener(new Animator.AnimatorListener() {


            @Override
            public void onAnimationStart(Animator animator) {

            }

            @Override
            public void onAnimationEnd(Animator animator) {

                shrinker.start();
                imgQuote.startAnimation(wiggle);
            }

            @Override
            public void onAnimationCancel(Animator animator) {

            }

            @Override
            public void onAnimationRepeat(Animator animator) {

            }
        });

        shrinkScaleX.addListener(new Animator.AnimatorListener() {


            @Override
            public void onAnimationStart(Animator animator) {

            }

            @Override
            public void onAnimationEnd(Animator animator) {

                // One cycle lasts about 5 s: 2 s growing, 2 s shrinking and a 1 s pause. After the
                // pause bouncer restarts and the blur animation restarts from the beginning.
                new Handler().postDelayed(() -> {
                    // The loop ends with the editor, so it holds no destroyed activity.
                    if (activity.isDestroyed()) return;
                    bouncer.start();
                    imgBlur.clearAnimation();
                    imgBlur.startAnimation(blur);
                }, 1000);
            }

            @Override
            public void onAnimationCancel(Animator animator) {

            }

            @Override
            public void onAnimationRepeat(Animator animator) {

            }
        });

        // Starts the first cycle; blur was already started above, and later cycles restart it
        // after each pause.
        bouncer.start();
    }


    public void showNewTextInput() {
        // The key reads as 1 when absent, so the bubble logic runs until the tutorial has been
        // dismissed once.
        if (SharedPrefs.getInt("KEY_TUTORIAL ", 1) <= 3) {
            activity.hideTutorialBubble();
        }
        // Does nothing if the overlay is already visible, so an open session keeps its editMode
        // and its text.
        if (!layoutAddText.isShown()) {
            editMode = ManagerTextEditor.TextAction.NEW_TEXT;
            layoutAddText.setVisibility(View.VISIBLE);
            editTextAddText.setText("");
            editTextAddText.setCursorVisible(true);
            if (SharedPrefs.getInt("KEY_TUTORIAL ", 1) <= 3) {
                showQuoteTutorial(btnPickStatus, activity.getString(R.string.tutorial_quotes_title), activity.getString(R.string.tutorial_quotes_in), true);
            }
            editTextAddText.requestFocus();
        }
    }

    /**
     * Cancels any pending InputCallback and drops the reference so it cannot fire later.
     */
    public void reset() {
        editing = false;
        if (pendingCallback != null) {
            pendingCallback.cancel();
            pendingCallback = null;
        }
    }

    public void showUpdateInput(String textInput, TextData textData) {
        if (!layoutAddText.isShown()) {
            editMode = ManagerTextEditor.TextAction.UPDATE_TEXT;
            layoutAddText.setVisibility(View.VISIBLE);
            editTextAddText.setText(textInput);
            // Padding follows the sticker's border padding and is applied equally on all four
            // sides.
            int paddingBorder = textData.getPaddingBorder();
            editTextAddText.setPadding(paddingBorder, paddingBorder, paddingBorder, paddingBorder);
            editTextAddText.setCursorVisible(true);
            editTextAddText.setVisibility(View.GONE);
            editTextAddText.setVisibility(View.VISIBLE);
            editTextAddText.requestFocus();
            // Unlike showNewTextInput, this opens the keyboard explicitly after focusing the
            // prefilled text.
            AndroidUtils.showKeyboard(activity, editTextAddText);
        }
    }

    public void setEditText(String title) {
        // The null check lets this run even when the field is unbound.
        if (editTextAddText != null) {
            editTextAddText.setText(title);
        }
    }

    /**
     * onTextSubmitted fires after a submit passes validation, and onInputClosed fires after the
     * close button.
     */
    public interface InputTextListener {
        void onTextSubmitted(Editable text, int lineCount, ManagerTextEditor.TextAction editMode);

        void onInputClosed(boolean isCreate);
    }
}
