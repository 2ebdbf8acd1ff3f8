/*
 * Runs the text-size tab: a slide-in panel with a seek bar, plus a click area that reports the
 * SIZE tool while the panel is visible. It uses TabFont's FontSizeListener type and the same
 * progress-to-size mapping, so both bars give equal sizes for equal progress. bindTextProperties
 * must run before the bar reports anything, because it is the only place the seek bar listener is
 * attached.
 */
package com.jalberia.photoeditor.dorreto.components.edittext;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.jalberia.photoeditor.dorreto.R;
import com.jalberia.photoeditor.dorreto.activity.PhotoEditorActivity;
import com.jalberia.photoeditor.dorreto.components.ManagerTextEditor;

import app.text.listener.OnEditorItemListener;

import app.drawable.text.shape.TextDrawable;

import app.util.ClickManager;

import app.task.WorkTask;

/**
 * Text-size tab. It maps seek bar progress to a size of at least 10 and reports it through
 * the FontSizeListener it is given.
 */
public class TabSize implements View.OnClickListener, SeekBar.OnSeekBarChangeListener {

    public interface SizeChangeListener {
        void onSizeChanged(int fontSize);
    }

    @BindView(R.id.tabSize) public LinearLayout tabSize;
    @BindView(R.id.viewClickSize) public RelativeLayout viewClickSize;
    @BindView(R.id.seek_bar_size) public SeekBar seekBarTextSize;
    private OnEditorItemListener tabListener;
    private PhotoEditorActivity activity;

    private TabFont.FontSizeListener sizeListener;
    /**
     * Holds the last size taken from the seek bar or read from the bound TextDrawable.
     */
    private int textSize;

    public TabSize(PhotoEditorActivity activity, TabFont.FontSizeListener sizeListener) {
        this.activity = activity;
        this.sizeListener = sizeListener;
        ButterKnife.bind(this, activity);
        viewClickSize.setOnClickListener(this);
    }

    public void setTabListener(OnEditorItemListener tabListener) {
        this.tabListener = tabListener;
    }

    public void showTab() {
        ClickManager.getInstance().post(new WorkTask() {
            @Override
            public void doWork() {
                // Unlike TabFont.showTab, nothing is reloaded here. A tab that is already visible
                // is left alone, so the slide-in does not replay.
                if (tabSize.getVisibility() == View.VISIBLE) return;
                viewClickSize.setVisibility(View.VISIBLE);
                tabSize.setVisibility(View.VISIBLE);
                Animation slideIn = AnimationUtils.loadAnimation(activity, R.anim.slide_in_bottom);
                tabSize.startAnimation(slideIn);
            }
        });

    }

    /**
     * With animate=false the panel hides at once with no slide-out. A panel that is already hidden
     * is skipped.
     */
    public void hideTab(boolean animate) {
        ClickManager.getInstance().post(new WorkTask() {
            @Override
            public void doWork() {
                if (tabSize.getVisibility() == View.GONE) return;
                viewClickSize.setVisibility(View.GONE);
                if (animate) {
                    Animation slideOut = AnimationUtils.loadAnimation(activity, R.anim.slide_out_bottom);
                    tabSize.startAnimation(slideOut);
                }
                tabSize.setVisibility(View.GONE);
            }
        });

    }

    @Override
    public void onClick(View v) {
        // tabListener must be set through setTabListener before the click area is tapped while the
        // panel is visible.
        if (v.getId() == R.id.viewClickSize) {
            if (isTabVisible()) {
                tabListener.onToolSelected(ManagerTextEditor.ToolTab.SIZE);
            }
        }
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean b) {
        // This is the same mapping as in TabFont: progress 30 gives 27, and progress 10 gives 9,
        // which is raised to 10.
        int textSize = progress * 90 / 100;
        if (textSize < 10) textSize = 10;
        this.textSize = textSize;

        if (sizeListener != null) {
            sizeListener.onFontSizeChanged(textSize);
        }
    }


    public boolean isTabVisible() {
        return tabSize.getVisibility() == View.VISIBLE;
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {

    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {

    }

    public void bindTextProperties(TextDrawable mTextProperties) {

        // The listener is detached so the programmatic setProgress does not echo a size back
        // through sizeListener. The bar holds the size before the 90/100 scaling of
        // onProgressChanged, so the first drag starts from the current size.
        seekBarTextSize.setOnSeekBarChangeListener(null);
        this.textSize = (int) mTextProperties.getTextSize();
        // For example, size 27 gives (2700 + 89) / 90 = 30, and 30 * 90 / 100 gives 27 again.
        seekBarTextSize.setProgress((this.textSize * 100 + 89) / 90);
        seekBarTextSize.setOnSeekBarChangeListener(this);
    }

}
