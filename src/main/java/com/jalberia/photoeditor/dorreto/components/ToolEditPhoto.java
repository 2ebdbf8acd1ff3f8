/*
 * Drives the bottom toolbar for editing a photo, turning taps into calls on an
 * OnEditPhotoListener, which the constructor sets to the activity. Crop, filter, replace, flip,
 * rotate and back arrive as clicks through onClick. The two zoom buttons use onTouch instead, so
 * the listener can tell a press from a release. showToolbar slides the bar in, and hideToolbar or
 * closeIfShown animate it out. The bar's visibility is the only state the show and hide paths
 * share.
 */
package com.jalberia.photoeditor.dorreto.components;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.jalberia.photoeditor.dorreto.R;
import com.jalberia.photoeditor.dorreto.activity.PhotoEditorActivity;

import app.ads.AppUtils;
import app.text.listener.OnEditPhotoListener;
import app.task.WorkTask;
import app.util.ClickManager;

/**
 * to control edit ui
 */
public class ToolEditPhoto implements View.OnClickListener, View.OnTouchListener {

    @BindView(R.id.btn_back_edit_img)
    public LinearLayout btnBackEditImg;
    @BindView(R.id.btnFilter)
    public LinearLayout btnFilter;
    @BindView(R.id.btnCrop)
    public LinearLayout btnCrop;
    @BindView(R.id.btnReplace)
    public LinearLayout btnReplace;
    @BindView(R.id.btnFlipV)
    public LinearLayout btnFlipV;
    @BindView(R.id.btnFlipH)
    public LinearLayout btnFlipH;
    @BindView(R.id.btnRotate360)
    public LinearLayout btnRotate360;
    @BindView(R.id.btnZoomOut)
    public LinearLayout btnZoomOut;
    @BindView(R.id.btnZoomIn)
    public LinearLayout btnZoomIn;
    @BindView(R.id.img_btnCrop)
    public ImageView imgBtnCrop;
    @BindView(R.id.img_btnFilter)
    public ImageView imgBtnFilter;
    @BindView(R.id.img_btnFlipH)
    public ImageView imgBtnFlipH;
    @BindView(R.id.img_btnFlipV)
    public ImageView imgBtnFlipV;
    @BindView(R.id.img_btnReplace)
    public ImageView imgBtnReplace;
    @BindView(R.id.img_btnRotate360)
    public ImageView imgBtnRotate360;
    @BindView(R.id.img_btnZoomOut)
    public ImageView imgBtnZoomOut;
    @BindView(R.id.img_back_edit_img)
    public ImageView imgBackEdit;
    @BindView(R.id.layoutBottomEditPhoto)
    public RelativeLayout layoutBottomEditPhoto;

    public OnEditPhotoListener listener;
    public PhotoEditorActivity activity;
    /**
     * This debounce timestamp belongs to this toolbar alone and is separate from the one in
     * ManagerViewTopBottom. It starts at 0, so the first click passes.
     */
    public long lastClickTime = 0;

    /**
     * Views must be bound before initViews, because setClickListeners sizes and wires the bound
     * views. The activity becomes the listener.
     */
    public ToolEditPhoto(PhotoEditorActivity activity) {
        this.activity = activity;
        ButterKnife.bind(this, activity);
        initViews();
    }

    public final void initViews() {
        setClickListeners();
        setListener(activity);
    }

    public void hideToolbar() {
        AppUtils.hideWithAnimation(activity, layoutBottomEditPhoto, true);
    }

    /**
     * Returns whether a visible bar was hidden, so a caller can tell whether the action was
     * consumed. isShown is false if any ancestor is hidden or the view is detached.
     */
    public boolean closeIfShown() {
        if (layoutBottomEditPhoto.isShown()) {
            hideToolbar();
            return true;
        } else {
            return false;
        }
    }

    /**
     * The icons are sized first and the buttons wired after. Zoom in and zoom out get touch
     * listeners rather than click listeners, because a click reports only the release and not the
     * press.
     */
    public final void setClickListeners() {
        AppUtils.setSquareSize(imgBtnCrop, 80);
        AppUtils.setSquareSize(imgBtnFilter, 80);
        AppUtils.setSquareSize(imgBtnFlipH, 80);
        AppUtils.setSquareSize(imgBtnFlipV, 80);
        AppUtils.setSquareSize(imgBtnRotate360, 80);
        AppUtils.setSquareSize(imgBtnZoomOut, 80);
        AppUtils.setSquareSize(imgBtnReplace, 80);
        AppUtils.setSquareSize(imgBackEdit, 80);
        this.btnBackEditImg.setOnClickListener(this);
        this.btnFilter.setOnClickListener(this);
        this.btnReplace.setOnClickListener(this);
        this.btnCrop.setOnClickListener(this);
        this.btnFlipV.setOnClickListener(this);
        this.btnZoomIn.setOnTouchListener(this);
        this.btnZoomOut.setOnTouchListener(this);
        this.btnRotate360.setOnClickListener(this);
        this.btnRotate360.setOnClickListener(this);
        this.btnFlipH.setOnClickListener(this);
    }

    public void showToolbar() {
        // The work runs as a task posted through ClickManager rather than directly.
        ClickManager.getInstance().post(new WorkTask() {
            @Override
            public void doWork() {
                // The visibility check runs inside the task, when it executes. A second call made
                // while the bar is already showing therefore does not replay the slide-in
                // animation.
                if (layoutBottomEditPhoto.getVisibility() == View.VISIBLE) return;
                layoutBottomEditPhoto.setVisibility(View.VISIBLE);
                Animation slideUp = AnimationUtils.loadAnimation(activity,
                        R.anim.slide_in_bottom);
                layoutBottomEditPhoto.startAnimation(slideUp);
            }
        });
    }

    /**
     * There is no null check here, because the constructor sets the listener. Only crop, filter
     * and replace are debounced, and they share one 1-second window. Flip and rotate run on every
     * tap, and rotate passes a step of 1. Zoom goes through onTouch.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btnCustomCrop:
            case R.id.btnFlipV:
                listener.onFlipVertical();
                break;
            case R.id.btn_back_edit_img:
                hideToolbar();
                break;
            case R.id.btnCrop:
                if (!checkClickDebounce()) return;
                listener.onCropRequested();
                break;
            // The filter button triggers onSaveTempPhoto on the listener, not a filter call, and
            // it shares the debounce window with crop and replace.
            case R.id.btnFilter:
                if (!checkClickDebounce()) return;
                listener.onSaveTempPhoto();
                break;
            case R.id.btnRotate360:
                listener.onRotateLeft(1);
                break;
            case R.id.btnReplace:
                if (!checkClickDebounce()) return;
                listener.onPickPhotoRequested();
                break;
            case R.id.btnFlipH:
                listener.onFlipHorizontal();
            default:
                break;
        }
    }

    /**
     * A zoom button zooms while it is held: its press and release (a cancel counts as a release)
     * go to the listener, which repeats the step until ACTION_UP.
     */
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // getActionMasked strips the pointer index, so secondary-pointer events do not disguise a
        // plain down or up.
        int action = event.getActionMasked();
        // A cancel, for example when a parent takes over the gesture, is treated as a release.
        // Without this, the listener would keep zooming after the finger is gone.
        if (action == MotionEvent.ACTION_CANCEL) {
            action = MotionEvent.ACTION_UP;
        }
        // Moves and other actions are dropped, so the listener sees only one press and one release
        // per gesture.
        if (action == MotionEvent.ACTION_DOWN || action == MotionEvent.ACTION_UP) {
            // Only the two zoom buttons register this touch listener, so any view that is not zoom
            // in is zoom out.
            if (v.getId() == R.id.btnZoomIn) {
                listener.onZoomIn(action);
            } else {
                listener.onZoomOut(action);
            }
        }
        // Returning true on ACTION_DOWN is what makes Android deliver the rest of the gesture,
        // including the UP that stops zooming. It also means these buttons never fire click
        // events.
        return true;
    }

    /**
     * This uses the same one-second rule as the top bar. For example, crop at 2000 ms followed by
     * replace at 2400 ms drops the replace, and a retry at 3100 ms goes through.
     */
    public final boolean checkClickDebounce() {
        if (SystemClock.elapsedRealtime() - lastClickTime < 1000L) {
            return false;
        }
        lastClickTime = SystemClock.elapsedRealtime();
        return true;
    }

    /**
     * onClick and onTouch call the listener with no null check, so it must stay non-null while the
     * toolbar can receive input.
     */
    public void setListener(OnEditPhotoListener listener) {
        this.listener = listener;
    }
}
