/*
 * Wires the photo editor's bottom bar (edit photo, text, sticker, save) and its back button to an
 * OnEditorActionListener, which the constructor sets to the hosting activity. ButterKnife fills
 * the bound fields first, and then initViews records the bar's height, sizes the back button,
 * attaches click handlers and loads the tutorial strings. Clicks go through one switch in onClick.
 * Edit, text and sticker share a one-second debounce; back and save do not. showTutorial walks the
 * user through a chain of guide bubbles: edit photo, then text, then sticker.
 */
package com.jalberia.photoeditor.dorreto.components;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.jalberia.photoeditor.dorreto.R;
import com.jalberia.photoeditor.dorreto.activity.PhotoEditorActivity;

import app.ads.AppUtils;
import app.text.data.TutorialClickListener;
import app.text.listener.OnEditorActionListener;
import task.listener.ClickListener;
import app.util.AndroidUtils;
import app.util.ClickManager;
import app.util.SharedPrefs;

/**
 * Manages the top and bottom bars of the photo editor screen.
 */
public class ManagerViewTopBottom implements View.OnClickListener, ClickListener {

    /**
     * The field is static, so it holds the height from the most recent bar layout across all
     * instances. It stays 0 until the first layout pass has run.
     */
    public static int layoutBottomHeight;
    @BindView(R.id.layoutBottom)
    public RelativeLayout layoutBottom;
    @BindView(R.id.btnSticker)
    public LinearLayout btnSticker;
    @BindView(R.id.btnText)
    public LinearLayout btnText;
    @BindView(R.id.btnSave)
    public LinearLayout btnSave;
    @BindView(R.id.btnEditPhoto)
    public FrameLayout btnEditPhoto;
    @BindView(R.id.btnBackPhotoEditor)
    public ImageView btnBack;
    @BindView(R.id.layoutBottomTools)
    public LinearLayout layoutBottomTools;
    @BindView(R.id.iconSticker)
    public ImageView iconSticker;
    @BindView(R.id.iconText)
    public ImageView iconText;

    /**
     * Set to the activity during construction, and replaceable through setListener. While it is
     * null, onClick ignores every click.
     */
    public OnEditorActionListener listener;
    public String stickerTitle;
    public String addTextTitle;
    public String imageEditorTitle;
    public String stickerText;
    public String addTextText;
    public String imageEditorText;
    public PhotoEditorActivity activity;
    // Time of the last accepted click, used to ignore repeated clicks
    public long lastClickTime = 0;

    /**
     * The bind must come before initViews, because initViews reads the bound views and would hit
     * null fields otherwise.
     */
    public ManagerViewTopBottom(PhotoEditorActivity activity) {
        this.activity = activity;
        ButterKnife.bind(this, activity);
        initViews();
    }

    /**
     * The save button is registered through ClickManager with this object as its ClickListener.
     * This callback forwards to onClick, so save is handled by the same switch as the other
     * buttons.
     */
    @Override
    public void OnCustomClick(View source, MotionEvent e) {
        onClick(source);
    }

    public final void initViews() {
        // The height is only valid after layout, so it is read in the first global-layout
        // callback. The listener then removes itself, so the value is captured once and later
        // layouts do not overwrite it.
        layoutBottom.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                layoutBottomHeight = layoutBottom.getHeight();
                AndroidUtils.removeGlobalLayoutListener(layoutBottom, this);
            }
        });
        AppUtils.setSquareSize(btnBack, 64);
        setClickListeners();
        setListener(activity);

        // These strings are used only by the tutorial bubbles, and they must be loaded before
        // showTutorial runs.
        imageEditorTitle = activity.getString(R.string.tutorial_image_editor_title);
        addTextTitle = activity.getString(R.string.tutorial_add_text_title);
        stickerTitle = activity.getString(R.string.tutorial_sticker_title);
        imageEditorText = activity.getString(R.string.tutorial_image_editor_in);
        addTextText = activity.getString(R.string.tutorial_add_text_in);
        stickerText = activity.getString(R.string.tutorial_sticker_in);
    }

    public final void setClickListeners() {
        btnEditPhoto.setOnClickListener(this);
        btnText.setOnClickListener(this);
        btnSticker.setOnClickListener(this);
        btnBack.setOnClickListener(this);
        ClickManager.getInstance().setClickListener(btnSave, this);
    }

    public void showTutorial() {
        // When nothing is stored, the step defaults to 1. Any stored step of 2 or less restarts
        // the chain at step 1, while 3 or more shows nothing.
        int step = SharedPrefs.getInt("KEY_TUTORIAL ", 1);
        // Tutorial
        if (step <= 2) {
            showTutorialBubble(btnEditPhoto, 1, imageEditorTitle, imageEditorText,
                    false);
        }
    }

    @Override
    public void onClick(View v) {
        if (listener == null) {
            return;
        }
        // Only edit, text and sticker check the debounce, and they share one lastClickTime.
        // Tapping text 500 ms after edit is therefore dropped, while back and save always pass
        // through.
        switch (v.getId()) {
            case R.id.btnEditPhoto:
                if (!checkClickDebounce()) return;
                listener.onEditPhotoRequested();
                break;
            case R.id.btnBackPhotoEditor:
                listener.onEditorBackRequested();
                break;
            case R.id.btnSave:
                listener.onSaveRequested();
                break;
            case R.id.btnText:
                if (!checkClickDebounce()) return;
                listener.onTextRequested();
                break;
            case R.id.btnSticker:
                if (!checkClickDebounce()) return;
                listener.onStickerRequested();
                break;
            default:
                break;
        }
    }

    /**
     * Each bubble's dismissal callback shows the next one. Step 1 on the edit button leads to step
     * 2 on the text button, and step 2 hands off to AppUtils.showGuide on the sticker button with
     * a TutorialClickListener. Any other step number ends the chain.
     */
    public final void showTutorialBubble(View target, final int step, String title,
                                    String desc, final boolean swipeToLeft) {
        activity.showGuide(target, title, desc, guideView -> {
            switch (step) {
                case 1:
                    showTutorialBubble(btnText, 2, addTextTitle, addTextText, false);
                    break;
                case 2:
                    AppUtils.showGuide(activity, btnSticker, stickerTitle,
                            stickerText, new TutorialClickListener(this));
                    break;
            }
        }, swipeToLeft);
    }

    /**
     * The elapsedRealtime clock is used, so wall-clock changes do not affect the window. For
     * example, a click at 5000 ms is accepted, one at 5600 ms is rejected (600 < 1000) without
     * moving lastClickTime, and one at 6100 ms is accepted.
     */
    public final boolean checkClickDebounce() {
        if (SystemClock.elapsedRealtime() - lastClickTime < 1000L) {
            return false;
        }
        lastClickTime = SystemClock.elapsedRealtime();
        return true;
    }

    public final void setListener(OnEditorActionListener listener) {
        this.listener = listener;
    }

    public void clear() {
    }
}
