/*
 * Runs the text editor's font tab, which holds a horizontal list of typefaces, a text-size seek
 * bar and a download entry that opens FontsManagerActivity. The typefaces come from the bundled
 * fonts asset folder plus each subfolder of the cache's .Fonts directory. reloadFonts builds that
 * list on a background task and hands it to TypefaceAdapter on the UI thread. showTab reloads only
 * when the adapter's item count no longer matches the files on disk, so fonts saved by the manager
 * appear the next time the tab opens. bindTextProperties must run before showTab, because showTab
 * reads the bound TextDrawable, and bindTextProperties is also where the seek bar listener gets
 * attached.
 */
package com.jalberia.photoeditor.dorreto.components.edittext;

import android.content.Intent;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import app.ads.AdPreloader;
import app.ads.CacheDirectoryHelper;
import app.ads.PickImageAdPlacement;
import app.ads.RemoteConfigDefaults;
import app.sticker.model.OnPositionCountListener;
import app.text.fonttab.TypefaceAdapter;
import app.text.listener.OnEditorItemListener;

import com.privoza.libpackfonts.FontsManagerActivity;
import com.jalberia.photoeditor.dorreto.R;
import com.jalberia.photoeditor.dorreto.activity.PhotoEditorActivity;
import com.jalberia.photoeditor.dorreto.components.ManagerTextEditor;

import app.drawable.text.shape.TextDrawable;

import app.util.AndroidUtils;
import app.util.ClickManager;
import app.util.Logger;

import app.task.BackgroundTask;
import app.task.WorkTask;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;

public class TabFont implements View.OnClickListener, SeekBar.OnSeekBarChangeListener {

    /**
     * Receives the mapped size, never below 10, each time the seek bar moves after
     * bindTextProperties.
     */
    public interface FontSizeListener {
        void onFontSizeChanged(int fontSize);
    }

    /**
     * TabFont only passes this listener on to TypefaceAdapter and never calls it itself.
     */
    public interface FontLoadedListener {
        void onFontSelected(Typeface typeface);
    }

    @BindView(R.id.tabFont) public LinearLayout tabFont;
    @BindView(R.id.list_tab_font) public RecyclerView listTabFont;
    @BindView(R.id.viewClickFont) public RelativeLayout viewClickFont;
    @BindView(R.id.seek_bar_text_size) public SeekBar seekBarTextSize;
    @BindView(R.id.btn_download) public LinearLayout btnDownload;
    private PhotoEditorActivity activity;
    private TypefaceAdapter fontAdapter;
    private FontSizeListener sizeListener;
    private LinearLayoutManager layoutManager;
    private OnEditorItemListener tabListener;
    /**
     * Inflated at most once by addFooter and kept for later reloads.
     */
    private View footerView;
    /**
     * Holds the last size taken from the seek bar or read from the bound TextDrawable.
     */
    private int fontSize = 0;
    /**
     * Written on the background thread by loadAssetFonts and addFontFiles, then given to the
     * adapter on the UI thread. loadAssetFonts swaps in a new list, so each reload starts empty
     * and nothing is duplicated.
     */
    private ArrayList<Typeface> fontList = new ArrayList<>();
    /**
     * Set by bindTextProperties. showTab dereferences it without a null check.
     */
    private TextDrawable textProperties;

    public TabFont(PhotoEditorActivity activity, final FontLoadedListener fontLoadedListener, OnPositionCountListener positionListener, FontSizeListener sizeListener) {
        this.activity = activity;
        this.sizeListener = sizeListener;
        // Binding against the activity means each bound view must already exist in its layout when
        // this constructor runs.
        ButterKnife.bind(this, activity);
        tabFont.setOnClickListener(this);
        viewClickFont.setOnClickListener(this);
        listTabFont.setHasFixedSize(true);
        layoutManager = new LinearLayoutManager(activity, LinearLayoutManager.HORIZONTAL, false);
        listTabFont.setLayoutManager(layoutManager);
        this.fontAdapter = new TypefaceAdapter(activity, fontLoadedListener, positionListener);
        listTabFont.setAdapter(fontAdapter);

        // This runs after the adapter is set, so the first load's onCompleted takes the
        // notifyDataSetChanged branch.
        reloadFonts();

        // The manager opens only when requestStoragePermission returns true.
        btnDownload.setOnClickListener(v -> {
            if(activity.requestStoragePermission(PhotoEditorActivity.FeatureType.TAB)) {
                openFontsManager();
            }
        });
    }

    public void showDownloadButton(){
        btnDownload.setVisibility(View.VISIBLE);
    }

    public void hideDownloadButton(){
        btnDownload.setVisibility(View.GONE);
    }

    /**
     * The .Fonts path built here is the same one that reloadFonts and hasFontsChanged scan, so
     * fonts the manager saves there are picked up on the next showTab. Both folders are created
     * before the activity starts.
     */
    public void openFontsManager() {
        AdPreloader.preloadAds(activity, PickImageAdPlacement.PICK_IMAGE_CATEGORY);
        String pathToSaveZip = CacheDirectoryHelper.getCacheDirPath(activity) + ".Pack";
        String pathToSaveFont = CacheDirectoryHelper.getCacheDirPath(activity) + ".Fonts";
        AndroidUtils.ensureDirectory(pathToSaveZip);
        AndroidUtils.ensureDirectory(pathToSaveFont);
        Intent intent = new Intent(activity, FontsManagerActivity.class);
        intent.putExtra("PATH_TO_SAVE_FONT", pathToSaveFont);
        intent.putExtra("PATH_TO_SAVE_ZIP", pathToSaveZip);
        intent.putExtra("KEY_FIREBASE_RELOAD_DATA", "ALL_REQUEST_RELOAD_FONTS");
        intent.putExtra("FIREBASE_DEFAULT_ID", RemoteConfigDefaults.getDefaultRemoteValues());
        activity.startActivity(intent);
    }

    /**
     * Returns early once the footer exists and the list has at least one item decoration.
     * Otherwise the footer is inflated only the first time, and its tap does the same permission
     * check and opening as btnDownload.
     */
    private void addFooter() {
        if (footerView != null && listTabFont.getItemDecorationCount() > 0) {
            return;
        }
        if (footerView == null) {
            footerView = LayoutInflater.from(activity).inflate(R.layout.footer_download_font, null);
            footerView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(activity.requestStoragePermission(PhotoEditorActivity.FeatureType.TAB)) {
                        openFontsManager();
                    }
                }
            });
        }
        listTabFont.getItemDecorationCount();
    }

    /**
     * loadAssetFonts must run first because it replaces fontList. Downloaded fonts are then
     * appended, so swapping the two steps would drop them.
     */
    public void reloadFonts(){
        Logger.logWarning("TAG___", "start refreshListTabFont() ");
        ClickManager.getInstance().runTask(new BackgroundTask() {
            @Override
            public void onDoBackGround(boolean isFirstTime) {
                loadAssetFonts();
                String pathToSaveFont = CacheDirectoryHelper.getCacheDirPath(activity) + ".Fonts";
                File folder = new File(pathToSaveFont);
                // Each direct subfolder of .Fonts is read as one pack. Files lying directly in
                // .Fonts are not loaded.
                if (folder.exists() && folder.length() > 0) {
                    File[] folders = folder.listFiles();
                    if (folders != null) {
                        for (File file : folders) {
                            if(file.isDirectory() && fontAdapter != null) {
                                File[] fontFiles = file.listFiles();
                                addFontFiles(fontFiles);
                            }
                        }
                    }
                }
            }

            @Override
            public void onCompleted() {
                // Adapter and RecyclerView updates are posted to the UI thread, since views must
                // be changed there.
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (fontAdapter != null) {
                            fontAdapter.setTypefaces(fontList);
                            // The constructor already sets the adapter, so this branch normally
                            // ends in notifyDataSetChanged.
                            if (listTabFont.getAdapter() == null) {
                                listTabFont.setAdapter(fontAdapter);
                            } else {
                                fontAdapter.notifyDataSetChanged();
                            }
                        }
                        addFooter();
                    }
                });
            }
        });
    }

    private void refreshFontsIfChanged() {
        if (hasFontsChanged()) {
            reloadFonts();
        }
    }

    // Compares the adapter's count with the bundled and downloaded fonts
    private boolean hasFontsChanged() {
        if (fontAdapter != null) {
            // The value 10 only applies when listing the fonts assets throws IOException.
            int sizeFontInasset = 10;
            int sizeFontInDefault = 0;
            int currentSize = fontAdapter.getItemCount();
            String pathToSaveFont = CacheDirectoryHelper.getCacheDirPath(activity) + ".Fonts";
            File folder = new File(pathToSaveFont);
            if (folder.exists() && folder.listFiles() != null) {
                for (File file : folder.listFiles()) {
                    if(file.isDirectory() && file.listFiles() != null) {
                        sizeFontInDefault += file.listFiles().length;
                    }
                }
            }

            try {
                sizeFontInasset = activity.getAssets().list("fonts").length;
            } catch (IOException e) {
                e.printStackTrace();
            }

            // For example, 12 asset files and two packs of 3 and 5 files give 20. An adapter count
            // of 20 means no reload, and any other count triggers one.
            if (currentSize == (sizeFontInasset + sizeFontInDefault)) {
                return false;
            } else {
                return true;
            }
        }
        // With no adapter, the method reports a change.
        return true;
    }

    public void showTab() {
        ClickManager.getInstance().post(new WorkTask() {
            @Override
            public void doWork() {
                // If the tab is already visible, there is no reload, no font sync and no second
                // slide-in.
                if (tabFont.getVisibility() == View.VISIBLE) return;

                refreshFontsIfChanged();

                if (fontAdapter != null) {
                    String newFont = null;
                    // The bound text's typeface is compared as a string with the adapter's current
                    // font, and the adapter is updated only when they differ. A null font leaves
                    // the selection unchanged.
                    if (textProperties.getFont() != null) {
                        newFont = textProperties.getFont().toString();
                    }
                    if (newFont != null && !newFont.equals(fontAdapter.getCurrentFont())) {
                        Logger.logWarning("TabFont", "STATUS CHANGED...");
                        fontAdapter.setCurrentFont(newFont);
                    }

                }
                // The click area is shown together with the tab, so taps on it reach onClick while
                // the tab is open.
                viewClickFont.setVisibility(View.VISIBLE);
                tabFont.setVisibility(View.VISIBLE);
                Animation slideIn = AnimationUtils.loadAnimation(activity, R.anim.slide_in_bottom);
                tabFont.startAnimation(slideIn);
            }
        });

    }

    public void hideTab(boolean animate) {

        ClickManager.getInstance().post(new WorkTask() {
            @Override
            public void doWork() {
                // The click area is hidden first. The tab is set to GONE right after any slide-out
                // starts, and animate=false hides it at once.
                if (tabFont.getVisibility() == View.GONE) return;
                viewClickFont.setVisibility(View.GONE);
                if (animate) {
                    Animation slideOut = AnimationUtils.loadAnimation(activity, R.anim.slide_out_bottom);
                    tabFont.startAnimation(slideOut);
                }
                tabFont.setVisibility(View.GONE);
            }
        });


    }

    /**
     * Each file is parsed on its own, and a RuntimeException from createFromFile skips only that
     * file, so one bad font does not stop the rest. A null list is recreated so appending still
     * works.
     */
    private void addFontFiles(File[] files) {
        if (files == null) return;
        if(fontList == null) {
            fontList = new ArrayList<>();
        }
        for (File file : files) {
            try {
                Typeface currentTypeface = Typeface.createFromFile(file.getAbsolutePath());
                fontList.add(currentTypeface);
            } catch (RuntimeException err) {
                err.printStackTrace();
            }
        }
    }

    /**
     * Replaces fontList with a new list and fills it from each entry of the fonts asset folder. An
     * IOException while listing leaves the list empty, and entries that fail to parse are skipped.
     */
    private void loadAssetFonts() {
        fontList = new ArrayList<>();
        final String path = "fonts";
        try {
            String[] files = activity.getAssets().list(path);
            if(files != null) {
                for (String filename : files) {
                    try {
                        Typeface currentTypeface = Typeface.createFromAsset(activity.getAssets(), path + '/' + filename);
                        fontList.add(currentTypeface);
                    } catch (RuntimeException err) {
                        err.printStackTrace();
                    }
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onClick(View v) {
        // tabFont also sends its taps here, but only viewClickFont's id is acted on. tabListener
        // must be set through setTabListener before such a tap.
        if (v.getId() == R.id.viewClickFont) {
            if (isTabVisible()) {
                tabListener.onToolSelected(ManagerTextEditor.ToolTab.FONT);
            }
        }
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean b) {
        // Integer division truncates: progress 50 gives 45, progress 100 gives 90, and progress 5
        // gives 4, which is raised to the floor of 10.
        fontSize = progress * 90 / 100;
        if (fontSize < 10) fontSize = 10;

        if (sizeListener != null) {
            sizeListener.onFontSizeChanged(fontSize);
        }
    }


    public boolean isTabVisible() {
        return tabFont.getVisibility() == View.VISIBLE;
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {

    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {

    }

    public void bindTextProperties(TextDrawable mTextProperties) {
        this.textProperties = mTextProperties;

        // The listener is detached so the setProgress call below does not report a size back
        // through sizeListener.
        seekBarTextSize.setOnSeekBarChangeListener(null);
        // The bar holds the size before the 90/100 scaling of onProgressChanged, so the first drag
        // starts from the current size.
        fontSize = (int) mTextProperties.getTextSize();
        // Rounding up keeps the round trip exact: size 40 gives (4000 + 89) / 90 = 45, and 45 * 90
        // / 100 gives 40 again.
        seekBarTextSize.setProgress((fontSize * 100 + 89) / 90);
        seekBarTextSize.setOnSeekBarChangeListener(this);
    }

    public void setTabListener(OnEditorItemListener mTabListener) {
        this.tabListener= mTabListener;
    }
}
