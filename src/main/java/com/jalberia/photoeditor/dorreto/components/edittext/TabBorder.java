/*
 * Drives the text background panel of the editor. Four seek bars and a color swatch edit a
 * TextData's background alpha, height, corner radius, width and background color, and each change
 * is reported to a StyleListener. ButterKnife binds the views from the activity in the
 * constructor, and setupViews then wires clicks and sets the bar ranges. Five tab labels form a
 * single-selection group through toggleSelection, and onClick shows or hides the matching
 * sub-layout from its result. setTextStyle must be called before edits take effect, because
 * onProgressChanged and showColorPicker return early while textStyle is null; show and hidePanel
 * slide the whole panel in or out through tasks posted to ClickManager.
 */
package com.jalberia.photoeditor.dorreto.components.edittext;

import android.content.Context;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.jalberia.photoeditor.dorreto.R;
import com.jalberia.photoeditor.dorreto.activity.PhotoEditorActivity;
import com.jalberia.photoeditor.dorreto.components.ManagerTextEditor;

import app.ads.AppUtils;
import app.sticker.model.TextData;
import app.text.listener.OnEditorItemListener;
import app.util.AndroidUtils;
import app.util.ClickManager;
import app.util.Logger;
import app.task.WorkTask;

import colorpicker.dialog.ui.widget.ColorPickerDialog;

public class TabBorder
        implements View.OnClickListener, SeekBar.OnSeekBarChangeListener {
    public PhotoEditorActivity activity;
    /**
     * Tab label that is currently highlighted, or null when no tab is selected; toggleSelection
     * compares against it by reference to decide whether to select or deselect.
     */
    public TextView selectedText;

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {

    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {

    }

    /**
     * Result of toggleSelection: REMOVE_LAYOUT when the tapped tab was already selected and is now
     * deselected, SELECT_LAYOUT when it became the new selection; onClick shows or hides the
     * matching sub-layout based on it.
     */
    public enum LayoutState {
        REMOVE_LAYOUT,
        SELECT_LAYOUT
    }

    @BindView(R.id.btnColorBackground)
    public TextView btnColorBackground;
    @BindView(R.id.btn_width)
    public LinearLayout btn_width;
    @BindView(R.id.btn_background_color)
    public LinearLayout btn_background_color;
    @BindView(R.id.btn_alpha)
    public LinearLayout btn_alpha;
    @BindView(R.id.btn_border)
    public LinearLayout btn_border;
    @BindView(R.id.btn_height)
    public LinearLayout btn_height;
    @BindView(R.id.layout_text_bkg_height)
    public LinearLayout layout_text_bkg_height;
    @BindView(R.id.layout_text_border_alpha)
    public LinearLayout layout_text_border_alpha;
    @BindView(R.id.layout_text_border_color)
    public LinearLayout layout_text_border_color;
    @BindView(R.id.layout_text_border_radius)
    public LinearLayout layout_text_border_radius;
    @BindView(R.id.layout_text_border_width)
    public LinearLayout layout_text_border_width;
    @BindView(R.id.seekBarAlphaBackground)
    public SeekBar seekBarAlphaBackground;
    @BindView(R.id.seekBarHeight)
    public SeekBar seekBarHeight;
    @BindView(R.id.seekBarRadiusBorder)
    public SeekBar seekBarRadiusBorder;
    @BindView(R.id.seekBarWidth)
    public SeekBar seekBarWidth;

    @BindView(R.id.viewClickBorder)
    public RelativeLayout viewClickBorder;
    @BindView(R.id.tabBorder)
    public RelativeLayout tabBorder;

    @BindView(R.id.txt_btn_alpha)
    public TextView txt_btn_alpha;
    @BindView(R.id.txt_btn_background_color)
    public TextView txt_btn_background_color;
    @BindView(R.id.txt_btn_border)
    public TextView txt_btn_border;
    @BindView(R.id.txt_btn_height)
    public TextView txt_btn_height;
    @BindView(R.id.txt_btn_width)
    public TextView txt_btn_width;
    /**
     * Last picker dialog built by showColorPicker; each call replaces it.
     */
    public ColorPickerDialog colorDialog;
    public OnEditorItemListener callback;
    /**
     * Style being edited, shared with the listener: the setters below change this same instance
     * and pass it to onBackgroundChanged. It stays null until setTextStyle receives a non-null
     * value.
     */
    public TextData textStyle;
    public StyleListener listener;

    public TabBorder(PhotoEditorActivity activity, StyleListener listener) {
        this.activity = activity;
        this.listener = listener;
        // Fills every @BindView field by looking up the ids in the activity's view tree, so the
        // panel layout must already be inflated there; setupViews uses those fields right after
        // this.
        ButterKnife.bind(this, activity);

        setupViews();
    }

    public final void setupViews() {
        tabBorder.setOnClickListener(this);
        viewClickBorder.setOnClickListener(this);

        btnColorBackground.setOnClickListener(this);
        btn_alpha.setOnClickListener(this);
        btn_background_color.setOnClickListener(this);
        btn_border.setOnClickListener(this);
        btn_height.setOnClickListener(this);
        btn_width.setOnClickListener(this);

        DisplayMetrics displayMetrics = AndroidUtils.getSystemDisplayMetrics();

        // Bar ranges: alpha spans 0-255 like a color channel and radius 0-100, while width and
        // height get a third of the screen, so a 1080 x 1920 pixel display gives maxima of 360 and
        // 640.
        seekBarAlphaBackground.setMax(255);
        seekBarWidth.setMax(displayMetrics.widthPixels / 3);
        seekBarHeight.setMax(displayMetrics.heightPixels / 3);
        seekBarRadiusBorder.setMax(100);
        // Starts with the background color tab selected. selectedText is still null here, so
        // toggleSelection takes the SELECT_LAYOUT path, and the color sub-layout is shown to
        // match.
        toggleSelection(txt_btn_background_color);
        AppUtils.showWithAnimation(layout_text_border_color, activity);
    }

    /**
     * Tapping the selected label turns it off and clears selectedText. Tapping another label first
     * turns the old one off, then dismissOpenLayout hides whichever sub-layout is open and resets
     * selectedText, and only then is the new label colored on and stored; the caller shows the new
     * sub-layout afterwards.
     */
    public final LayoutState toggleSelection(TextView defaultSelectText) {
        if (selectedText == defaultSelectText) {

            defaultSelectText.setTextColor(ContextCompat.getColor(activity, R.color.color_selected_off));
            selectedText = null;
            return LayoutState.REMOVE_LAYOUT;
        }

        if (selectedText != null) {
            selectedText.setTextColor(ContextCompat.getColor(activity, R.color.color_selected_off));
        }

        dismissOpenLayout();

        defaultSelectText.setTextColor(ContextCompat.getColor(activity, R.color.color_selected_on));
        selectedText = defaultSelectText;
        return LayoutState.SELECT_LAYOUT;
    }

    /**
     * Hides at most one sub-layout per call: the checks run in the order color, width, height,
     * radius, alpha and stop at the first visible one. It returns whether anything was hidden, and
     * clears the selected label only in that case.
     */
    public final boolean dismissOpenLayout() {
        boolean hidden = false;
        if (isViewVisible(layout_text_border_color)) {
            AppUtils.hideWithAnimation(activity, layout_text_border_color, true);
            hidden = true;
        } else if (isViewVisible(layout_text_border_width)) {
            AppUtils.hideWithAnimation(activity, layout_text_border_width, true);
            hidden = true;
        } else if (isViewVisible(layout_text_bkg_height)) {
            AppUtils.hideWithAnimation(activity, layout_text_bkg_height, true);
            hidden = true;
        } else if (isViewVisible(layout_text_border_radius)) {
            AppUtils.hideWithAnimation(activity, layout_text_border_radius, true);
            hidden = true;
        } else if (isViewVisible(layout_text_border_alpha)) {
            AppUtils.hideWithAnimation(activity, layout_text_border_alpha, true);
            hidden = true;
        }

        if (hidden) {
            clearSelectedText();
        }

        return hidden;
    }

    /**
     * Resets the label's background to the bg_tran color and forgets the label; the text color
     * that toggleSelection set is left as it is.
     */
    public final void clearSelectedText() {
        if (selectedText != null) {
            int color = AndroidUtils.getColorCompat(activity, R.color.bg_tran);
            selectedText.setBackgroundColor(color);
            selectedText = null;
        }
    }

    /**
     * Checks only the view's own visibility flag, not its ancestors, so a sub-layout counts as
     * visible even while the whole panel is hidden.
     */
    public boolean isViewVisible(View view) {
        return view.getVisibility() == View.VISIBLE;
    }

    public final void setWidthProgress(int progress) {
        seekBarWidth.setProgress(progress);
    }

    /**
     * Selects which style color the picker edits; the dialog's starting color is read from the
     * background color or the border color to match.
     */
    public enum ColorTarget {
        BACKGROUND, BORDER;
    }

    //Color picker
    public final void showColorPicker(final Context context, final ColorTarget target) {
        // Opens a picker seeded with the current background or border color, and opens nothing
        // while there is no style. When a color is chosen, only the BACKGROUND target writes it
        // into the style and tints the swatch; the listener is notified for either target.
        if (textStyle == null) return;
        int defaultColor = (target == ColorTarget.BACKGROUND) ? textStyle.getColorBackground() : textStyle.getColorBorder();

        colorDialog = new ColorPickerDialog(context,defaultColor);
        colorDialog.setAlphaSliderVisible(true);
        colorDialog.setOnColorSelectedListener(new ColorPickerDialog.OnColorSelectedListener() {
            @Override
            public void onColorSelected(int color) {
                if (target == ColorTarget.BACKGROUND) {
                    textStyle.setColorBackground(color);
                    btnColorBackground.setBackgroundColor(color);
                }
                if(listener!=null && textStyle!=null){
                    // Notify the listener with the updated style
                    listener.onBackgroundChanged(textStyle);
                }
            }
        });
        colorDialog.show();
    }

    /**
     * Writes the bar's value straight into the matching style field and then notifies the
     * listener, whatever caused the change. fromUser is ignored, so setProgress calls made in code
     * while this listener is attached are reported too.
     */
    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        Logger.logWarning("TabBorder", "SEEKBAR CHANGED: " + progress);
        if (textStyle == null) return;
        switch (seekBar.getId()) {

            case R.id.seekBarAlphaBackground:
                textStyle.setBackgroundAlpha(progress);
                break;

            case R.id.seekBarHeight:
                textStyle.setBackgroundHeight(progress);
                break;

            case R.id.seekBarRadiusBorder:
                textStyle.setBackgroundRadiusCorner(progress);
                break;

            case R.id.seekBarWidth:
                textStyle.setBackgroundWidth(progress);
                break;

        }

        if(listener!=null && textStyle!=null){

            listener.onBackgroundChanged(textStyle);
        }
    }

    /**
     * Each tab button toggles its label, then shows the matching sub-layout on SELECT_LAYOUT or
     * hides it on REMOVE_LAYOUT, so a second tap on the same tab closes it.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btnColorBackground:
                showColorPicker(activity, ColorTarget.BACKGROUND);
                break;

            case R.id.btn_width: {
                LayoutState state = toggleSelection(txt_btn_width);
                if (state == LayoutState.SELECT_LAYOUT) {
                    AppUtils.showWithAnimation(layout_text_border_width, activity);
                } else if (state == LayoutState.REMOVE_LAYOUT) {
                    AppUtils.hideWithAnimation(activity, layout_text_border_width, true);
                }

                break;
            }

            case R.id.btn_background_color:
                LayoutState state = toggleSelection(txt_btn_background_color);
                if (state == LayoutState.SELECT_LAYOUT) {
                    AppUtils.showWithAnimation(layout_text_border_color, activity);
                } else if (state == LayoutState.REMOVE_LAYOUT) {
                    AppUtils.hideWithAnimation(activity, layout_text_border_color, true);
                }

                break;

            case R.id.btn_alpha:
                LayoutState alphaState = toggleSelection(txt_btn_alpha);
                if (alphaState == LayoutState.SELECT_LAYOUT) {
                    AppUtils.showWithAnimation(layout_text_border_alpha, activity);
                } else if (alphaState == LayoutState.REMOVE_LAYOUT) {
                    AppUtils.hideWithAnimation(activity, layout_text_border_alpha, true);
                }

                break;

            case R.id.btn_border:
                LayoutState radiusState = toggleSelection(txt_btn_border);
                if (radiusState == LayoutState.SELECT_LAYOUT) {
                    AppUtils.showWithAnimation(layout_text_border_radius, activity);
                } else if (radiusState == LayoutState.REMOVE_LAYOUT) {
                    AppUtils.hideWithAnimation(activity, layout_text_border_radius, true);
                }

                break;

            case R.id.btn_height:
                LayoutState heightState = toggleSelection(txt_btn_height);
                if (heightState == LayoutState.SELECT_LAYOUT) {
                    AppUtils.showWithAnimation(layout_text_bkg_height, activity);
                } else if (heightState == LayoutState.REMOVE_LAYOUT) {
                    AppUtils.hideWithAnimation(activity, layout_text_bkg_height, true);
                }

                break;

            // Tapping the scrim reports the BORDER tool to callback while the panel is visible.
            // callback has no null check, so setCallback must run before this view can be tapped.
            case R.id.viewClickBorder:
                if (isPanelVisible()) callback.onToolSelected(ManagerTextEditor.ToolTab.BORDER);
                break;

        }
    }

    //--------------------------------------------
    // PUBLIC METHOD
    //----------------------------------------
    public boolean isPanelVisible() {
        // Reads only the panel's own visibility flag, whereas show uses isShown, which also
        // requires every ancestor to be visible.
        return tabBorder.getVisibility() == View.VISIBLE;
    }

    /**
     * Runs as a task posted to ClickManager rather than at once, and does nothing if the panel is
     * already on screen; the scrim viewClickBorder is made visible together with the panel, and
     * hidePanel hides it again.
     */
    public void show() {
        ClickManager.getInstance().post(new WorkTask() {
            @Override
            public void doWork() {
                if (tabBorder.isShown()) return;
                viewClickBorder.setVisibility(View.VISIBLE);
                tabBorder.setVisibility(View.VISIBLE);
                Animation slideUpAnim = AnimationUtils.loadAnimation(activity, R.anim.slide_in_bottom);
                tabBorder.startAnimation(slideUpAnim);

                // The first time a style opens this tab, its open flag is set and the alpha bar is
                // reset to 0. The bar's listener is attached at that point, so this can write
                // alpha 0 into the style and notify the listener.
                if(textStyle!=null && !textStyle.isOpenTabBorder()){
                    textStyle.setOpenTabBorder(true);
                    seekBarAlphaBackground.setProgress(0);
                }
            }
        });
    }

    /**
     * Skipped when the panel is already GONE. The scrim is hidden first, and the slide-out
     * animation is started in the same task that sets the panel GONE.
     */
    public void hidePanel(final boolean animation) {
        ClickManager.getInstance().post(new WorkTask() {
            @Override
            public void doWork() {
                if (tabBorder.getVisibility() == View.GONE) return;
                viewClickBorder.setVisibility(View.GONE);
                if (animation) {
                    Animation slideDown = AnimationUtils.loadAnimation(activity, R.anim.slide_out_bottom);
                    tabBorder.startAnimation(slideDown);
                }
                tabBorder.setVisibility(LinearLayout.GONE);
            }
        });
    }

    /**
     * A null argument is ignored, which keeps the previous style and leaves the bars as they were;
     * otherwise the bars and the swatch are refilled from the new style.
     */
    public void setTextStyle(TextData textStyle) {
        if (textStyle != null) {
            this.textStyle = textStyle;
            applyStyle();
        }

    }

    /**
     * Listeners are detached while the controls are filled, so loading a style neither writes back
     * into it nor fires onBackgroundChanged. A width or height of 0 or less leaves that bar where it
     * was.
     */
    public final void applyStyle() {
        seekBarAlphaBackground.setOnSeekBarChangeListener(null);
        seekBarRadiusBorder.setOnSeekBarChangeListener(null);
        seekBarWidth.setOnSeekBarChangeListener(null);
        seekBarHeight.setOnSeekBarChangeListener(null);

        // Apply
        btnColorBackground.setBackgroundColor(textStyle.getColorBackground());
        // setProgress clamps each value to the range set in setupViews, and nothing is written
        // back, so the style keeps its own value: a width of 500 on a 1080-pixel-wide screen shows
        // as 360 on the bar while textStyle still holds 500.
        seekBarAlphaBackground.setProgress(textStyle.getBackgroundAlpha());
        seekBarRadiusBorder.setProgress(textStyle.getBackgroundRadiusCorner());
        if (textStyle.getBackgroundWidth() > 0) {
            setWidthProgress(textStyle.getBackgroundWidth());
        }
        if (textStyle.getBackgroundHeight() > 0) {
            seekBarHeight.setProgress(textStyle.getBackgroundHeight());
        }

        // Reattached only after all four bars are filled; from here on, every setProgress on these
        // bars is reported, including the alpha reset in show.
        seekBarAlphaBackground.setOnSeekBarChangeListener(this);
        seekBarRadiusBorder.setOnSeekBarChangeListener(this);
        seekBarWidth.setOnSeekBarChangeListener(this);
        seekBarHeight.setOnSeekBarChangeListener(this);
    }

    public void setCallback(OnEditorItemListener callback) {
        this.callback = callback;
    }

    /**
     * Receives the same TextData instance that this panel changes, after every bar change and
     * every picker choice.
     */
    public static interface StyleListener {
        void onBackgroundChanged(TextData textStyle);
    }
}
