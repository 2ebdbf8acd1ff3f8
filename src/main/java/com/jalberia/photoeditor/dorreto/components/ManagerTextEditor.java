/*
 * Runs the text-sticker toolbar of the photo editor and applies each text edit to both the
 * on-canvas TextDrawable and its TextData record. Tool-button taps go through onClick and
 * selectIcon, which open or close one panel at a time and track the highlighted button in
 * selectedIcon. The input dialog and the font, size, colour, border and style panels call back
 * through the listener methods, and each one edits the drawable held in textDrawable and the
 * matching TextData. TextData records live in textStickerMap under the drawable's tag. showEditor
 * must set textDrawable before any edit path runs, because those paths read it without a null
 * check.
 */
package com.jalberia.photoeditor.dorreto.components;

import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.text.Editable;
import android.text.Layout;
import android.view.View;
import android.view.animation.Animation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import app.ads.AppUtils;
import app.text.listener.OnEditorItemListener;
import app.sticker.model.Alignment;
import app.sticker.model.OnPositionCountListener;
import app.sticker.model.TextData;
import app.shape.BackgroundShape;
import app.drawable.text.shape.TextDrawable;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.jalberia.photoeditor.dorreto.R;
import com.jalberia.photoeditor.dorreto.activity.PhotoEditorActivity;
import com.jalberia.photoeditor.dorreto.components.edittext.InputText;
import com.jalberia.photoeditor.dorreto.components.edittext.TabBorder;
import com.jalberia.photoeditor.dorreto.components.edittext.TabColor;
import com.jalberia.photoeditor.dorreto.components.edittext.TabFont;
import com.jalberia.photoeditor.dorreto.components.edittext.TabSize;
import com.jalberia.photoeditor.dorreto.components.edittext.TabStyles;
import com.xiaopo.flying.sticker.StickerView;

import app.util.AndroidUtils;
import app.util.Logger;
import app.util.ScreenUtil;

import java.io.IOException;
import java.util.HashMap;

public class ManagerTextEditor implements View.OnClickListener, OnEditorItemListener, InputText.InputTextListener, TabFont.FontLoadedListener, TabFont.FontSizeListener, TabColor.ColorListener, TabBorder.StyleListener, TabStyles.StyleListener, OnPositionCountListener {

    /**
     * Root of the text toolbar; isToolbarShown and show/hideEditor read and toggle its visibility.
     */
    @BindView(R.id.layoutBottomEditText)  public RelativeLayout layoutRootEditorTextTools;
    @BindView(R.id.ed_btnAdd)   public LinearLayout ed_btnAdd;
    @BindView(R.id.ed_btnEditText)   public LinearLayout ed_btnEditText;
    @BindView(R.id.ed_btnBorder)   public LinearLayout ed_btnBorder;
    @BindView(R.id.ed_btnFont)   public LinearLayout ed_btnFont;
    @BindView(R.id.ed_btnSize)   public LinearLayout ed_btnSize;
    @BindView(R.id.ed_btnStyle)   public LinearLayout ed_btnStyle;
    @BindView(R.id.ed_btnColor)   public LinearLayout ed_btnColor;
    @BindView(R.id.ed_iconAdd)   public ImageView ed_iconAdd;
    @BindView(R.id.ed_iconText)   public ImageView ed_iconText;
    @BindView(R.id.ed_iconFont)   public ImageView ed_iconFont;
    @BindView(R.id.ed_iconSize)   public ImageView ed_iconSize;
    @BindView(R.id.ed_iconBorder)   public ImageView ed_iconBorder;
    @BindView(R.id.ed_iconStyle)   public ImageView ed_iconStyle;
    @BindView(R.id.ed_iconColor)   public ImageView ed_iconColor;
    /**
     * Every edit path reads fonts, assets and the selected sticker from this activity, and calls
     * focusSticker on it.
     */
    public PhotoEditorActivity activity;
    /**
     * Maps a TextDrawable tag (the millisecond timestamp set in createTextPair) to that sticker's
     * TextData. putSticker replaces the entry for an existing tag, and removeSticker drops it.
     */
    public HashMap<String, TextData> textStickerMap;
    /**
     * Stays null until showEditor runs, so getStickerCount reports 0 before then.
     */
    public StickerView stickerView;
    /**
     * Holds the same object as activity, typed as the empty EditorHost interface.
     */
    public EditorHost host;
    /**
     * The icon of the panel button now toggled on, or null when no panel button is active.
     * selectIcon compares it by identity to detect a second tap on the same button.
     */
    public ImageView selectedIcon;
    /**
     * Cache for the default sticker font. It stays null until createDefaultSticker finds the font
     * asset.
     */
    public Typeface defaultTypeface = null;
    public InputText inputText;
    public TabFont fontTab;
    public TabBorder borderTab;
    public TabSize sizeTab;
    public TabStyles styleTab;
    public TabColor colorTab;
    /**
     * The sticker being edited. showEditor sets it, and every apply/update method both reads its
     * tag and changes it.
     */
    public TextDrawable textDrawable;
    /**
     * In each icon pair, selectIcon shows index 0 while that tool is active and index 1 in the
     * normal state.
     */
    public final int[] addIcons = {R.drawable.ed_btn_add_2,R.drawable.ed_btn_add};
    public final int[] editTextIcons = {R.drawable.ed_btn_edit_text_2,R.drawable.ed_btn_edit_text};
    public final int[] borderIcons = {R.drawable.ed_btn_border_2,R.drawable.ed_btn_border};
    public final int[] fontIcons = {R.drawable.ed_btn_font_2,R.drawable.ed_btn_font};
    public final int[] styleIcons = {R.drawable.ed_btn_text_style_2,R.drawable.ed_btn_text_style};
    /**
     * Only changes the LayoutParams width, so the new width applies when the view is next laid
     * out.
     */
    public final void setViewWidth(View view,int width){
        view.getLayoutParams().width = width;
    }
    /**
     * Closes at most one panel, the first visible one in the order font, colour, border, style,
     * size.
     * Returns true only when something was closed, which lets handleBack consume the back press.
     */
    public final boolean deactivateTool(boolean animate) {
        // Only the first visible panel is closed, so two open panels would need two calls. The
        // reset icon comes from each branch's own resource, not from the button's icon array.
        if (fontTab.isTabVisible()) {
            fontTab.hideTab(animate);
            resetSelectedIcon(R.drawable.ed_btn_font);
            return true;
        }
        if (colorTab.isPanelVisible()) {
            colorTab.hidePanel(animate);
            resetSelectedIcon(R.drawable.ed_btn_text_style);
            return true;
        }
        if (borderTab.isPanelVisible()) {
            borderTab.hidePanel(animate);
            resetSelectedIcon(R.drawable.ed_btn_border);
            return true;
        }
        if (styleTab.isPanelVisible()) {
            styleTab.hidePanel(animate);
            resetSelectedIcon(R.drawable.ed_btn_text_style);
            return true;
        }
        if (sizeTab.isTabVisible()) {
            sizeTab.hideTab(animate);
            resetSelectedIcon(R.drawable.ed_btn_text_style);
            return true;
        }
        return false;
    }
    /**
     * The icon resource is applied to whichever button was selected, not to a chosen one. It does
     * nothing when no button is selected, which makes repeated calls harmless.
     */
    public final void resetSelectedIcon(int icon) {
        if (selectedIcon != null) {
            selectedIcon.setImageResource(icon);
            selectedIcon = null;
        }
    }
    public ManagerTextEditor(PhotoEditorActivity activity) {
        this.activity = activity;
        this.host = activity;
        // Binding must come before initViews, because layoutToolButtons and the listener setup use
        // the bound views.
        ButterKnife.bind(this, activity);
        initViews();
    }

    /**
     * Creates the input dialog and every panel and wires this object as their listener. Each panel
     * must exist before a toolbar click, because onClick and deactivateTool call them without null
     * checks.
     */
    public final void initViews() {
        // Sizing comes first so the buttons have their widths before any panel is attached.
        layoutToolButtons();
        inputText = new InputText(activity, this);
        textStickerMap = new HashMap<String, TextData>();

        ed_btnAdd.setOnClickListener(this);
        ed_btnEditText.setOnClickListener(this);
        ed_btnBorder.setOnClickListener(this);
        ed_btnFont.setOnClickListener(this);
        ed_btnSize.setOnClickListener(this);
        ed_btnColor.setOnClickListener(this);
        ed_btnStyle.setOnClickListener(this);

        // TabFont gets this object three times, as the font-loaded, font-size and position-count
        // listener, plus a tab listener for onToolSelected.
        fontTab = new TabFont(activity, this, this, this);
        fontTab.setTabListener(this);
        borderTab = new TabBorder(activity, this);
        borderTab.setCallback(this);
        styleTab = new TabStyles(activity, this);
        styleTab.setPanelListener(this);

        colorTab = new TabColor(activity, this);
        colorTab.setCallback(this);
        sizeTab = new TabSize(activity, this);
        sizeTab.setTabListener(this);

    }

    /**
     * Resizes the current sticker's text only if a trial drawable at the new size is not at its
     * minimum size. In that case it does not commit the size, and only rebuilds the drawable.
     * Returns early when the current drawable has no TextData.
     */
    public final void updateTextSize(int size) {
        Logger.logWarning("ManagerTextEditor", "TXT SIZE: " + size);

        TextData proTextSticker = textStickerMap.get(textDrawable.getTag());
        if (proTextSticker == null) { return; }
        proTextSticker.setSelected(false);
        String TEXT_CONTENTS = proTextSticker.getText().toString();
        int lines = proTextSticker.getLineCount();
        Paint textPaint = new Paint();
        textPaint.setTypeface(proTextSticker.getTypeface());
        textPaint.setTextSize(size);
        Rect bounds = new Rect();
        textPaint.getTextBounds(TEXT_CONTENTS, 0, TEXT_CONTENTS.length(), bounds);
        // Example: bounds 300×40 with 2 lines gives width (300+20)/2 = 160 and height 40*2+20 =
        // 100. The line count must be at least 1, because integer division by zero throws
        // ArithmeticException.
        int widthShape = (bounds.width() + 20) / lines;
        int heightShape = (bounds.height() * lines + 20);
        Logger.logWarning("ManagerTextEditor", " TEXT SIZE: [" + widthShape + "][" + heightShape + "]");

        BackgroundShape shapeContourText = new BackgroundShape();
        shapeContourText.setShape(GradientDrawable.RECTANGLE);
        shapeContourText.setColor(proTextSticker.getColorBackground());
        int heightBkg = heightShape;
        // The background height never shrinks below a height already stored for the sticker, so a
        // taller user-set background survives a size change. Width is always recomputed.
        if (proTextSticker.getBackgroundHeight() > heightShape) {
            heightBkg = proTextSticker.getBackgroundHeight();
        }
        shapeContourText.setSize(widthShape, heightBkg);
        shapeContourText.setCornerRadius(proTextSticker.getBackgroundRadiusCorner());
        shapeContourText.setBounds(2, 2, 2, 2);
        shapeContourText.setAlpha(proTextSticker.getBackgroundAlpha());

        // This throwaway drawable is built only to test isMinSize, which leaves the real
        // textDrawable untouched when the size is rejected.
        TextDrawable textDrawableTmp = new TextDrawable(activity);
        textDrawableTmp.setBackground(shapeContourText);

        textDrawableTmp.setTypeface(proTextSticker.getTypeface());
        textDrawableTmp.setTextSize(size);
        textDrawableTmp.setTextColor(proTextSticker.getTextColor());
        textDrawableTmp.setLineCount(lines);
        textDrawableTmp.setText(TEXT_CONTENTS);
        textDrawableTmp.setAlignment(Layout.Alignment.ALIGN_CENTER);
        textDrawableTmp.build();
        if (!textDrawableTmp.isMinSize()) {
            Logger.logWarning("ManagerTextEditor", "NEW SIZE");
            // The real drawable and the TextData both take the new size and background together,
            // so the stored background dimensions match what is drawn.
            textDrawable.setBackground(shapeContourText);
            textDrawable.setTextSize(size);
            textDrawable.build();
            proTextSticker.setTextEffect(shapeContourText);
            proTextSticker.setSize(size);
            proTextSticker.setBackgroundWidth(shapeContourText.getWidth());
            proTextSticker.setBackgroundHeight(shapeContourText.getHeight());
        } else {
            Logger.logWarning("ManagerTextEditor", "MIN SIZE");
            textDrawable.build();
        }
        activity.focusSticker(textDrawable);
        redrawSticker(new TextStickerPair(proTextSticker, textDrawable));
    }

    /**
     * Builds a TextData with the default font at size 35 when that font is found. Otherwise it
     * returns the object with TextData's own defaults.
     */
    public final TextData createDefaultSticker() {
        TextData proTextSticker = new TextData(activity);
        if (defaultTypeface != null) {
            proTextSticker.setTypeface(defaultTypeface);
            proTextSticker.setSize(35);
        } else {
            // The first call scans the "fonts" asset folder for that file name and caches the
            // typeface. While it is missing, defaultTypeface stays null and every call scans
            // again.
            try {
                String[] fonts = activity.getAssets().list("fonts");
                for (String fontName : fonts) {
                    Logger.logWarning("ManagerTextEditor", "FONT NAME: " + fontName);
                    if (fontName.equals("SVN-Steady.otf")) {
                        defaultTypeface = Typeface.createFromAsset(activity.getAssets(), "fonts/" + fontName);
                        proTextSticker.setTypeface(defaultTypeface);
                        proTextSticker.setSize(35);
                        break;
                    }
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return proTextSticker;
    }

    /**
     * Handles back presses in a fixed order: first close an open panel, then cancel an edit in
     * progress, then hide the input (and the toolbar when no stickers remain), then hide the
     * toolbar. Returns false only when none of these applied, which leaves the back press to the
     * caller.
     */
    public boolean handleBack() {
        if(deactivateTool(true)) return true;

        if(inputText.isEditing()) {
            inputText.reset();
            return true;
        }
        if(inputText.isInputShown()) {
            setInputVisible(false);

            if (getStickerCount() == 0) {
                dismissTools();
            }
            return true;
        }
        if (isToolbarShown()) {
            dismissTools();
            return true;
        }
        return false;
    }

    public void refreshFontTab() {
        if (fontTab != null) {
            fontTab.reloadFonts();
        }
    }

    // Open Text Editor
    public void showInput() {
        setInputVisible(true);
    }

    // Open the input with the current sticker's text
    public void refreshInputText() {
        // Reads textDrawable, so showEditor must have run. Nothing opens when the drawable has no
        // TextData entry.
        if (inputText != null) {
            TextData textProp = textStickerMap.get(textDrawable.getTag());
            if (textProp != null) {
                inputText.showUpdateInput(textDrawable.getText().toString(), textProp);
            }
        }
    }

    public final void layoutToolButtons() {
        // Each button gets 1/5.5 of the screen width. Example: 1080 px gives (int)196.36 = 196 px
        // per button, and the icons get a square size of 80.
        int w = (int) (ScreenUtil.screenWidth / 5.5f);
        setViewWidth(ed_btnAdd,w);
        setViewWidth(ed_btnEditText,w);
        setViewWidth(ed_btnBorder,w);
        setViewWidth(ed_btnFont,w);
        setViewWidth(ed_btnSize,w);
        setViewWidth(ed_btnColor,w);
        setViewWidth(ed_btnStyle,w);
        AppUtils.setSquareSize(ed_iconAdd,80);
        AppUtils.setSquareSize(ed_iconBorder,80);
        AppUtils.setSquareSize(ed_iconColor,80);
        AppUtils.setSquareSize(ed_iconFont,80);
        AppUtils.setSquareSize(ed_iconSize,80);
        AppUtils.setSquareSize(ed_iconStyle,80);
        AppUtils.setSquareSize(ed_iconText,80);
    }

    /**
     * Panel buttons use the ToolState that selectIcon returns: CHANGE_BG opens the panel and
     * REMOVE_BG closes it. The add and edit-text buttons get NONE and open the input instead.
     */
    @Override public void onClick(View v) {
        TextData textProp;
        switch (v.getId()) {

            case R.id.ed_btnAdd: {
                selectIcon(ed_iconAdd,false,addIcons);
                setInputVisible(true);
                break;
            }
            case R.id.ed_btnEditText: {
                selectIcon(ed_iconText,false,editTextIcons);
                refreshInputText();
                break;
            }

            case R.id.ed_btnFont: {
                // Font and size panels are bound to the current drawable before toggling, so they
                // show its current values when opened.
                fontTab.bindTextProperties(textDrawable);
                ToolState state = selectIcon(ed_iconFont,true,fontIcons);
                if (state == ToolState.CHANGE_BG) {
                    fontTab.showTab();
                } else if (state == ToolState.REMOVE_BG) {
                    fontTab.hideTab(true);
                }
                break;
            }
            case R.id.ed_btnSize: {
                sizeTab.bindTextProperties(textDrawable);
                // The size and colour buttons use the style icon pair.
                ToolState state = selectIcon(ed_iconSize,true,styleIcons);
                if (state == ToolState.CHANGE_BG) {
                    sizeTab.showTab();
                } else if (state == ToolState.REMOVE_BG) {
                    sizeTab.hideTab(true);
                }
                break;
            }

            case R.id.ed_btnBorder: {
                ToolState state = selectIcon(ed_iconBorder,true,borderIcons);
                // The border panel gets the current TextData, which may be null if the drawable's
                // tag has no map entry.
                textProp = textStickerMap.get(textDrawable.getTag());
                borderTab.setTextStyle(textProp);
                if (state == ToolState.CHANGE_BG) {
                    borderTab.show();
                } else if (state == ToolState.REMOVE_BG) {
                    borderTab.hidePanel(true);
                }
                break;
            }
            case R.id.ed_btnStyle: {
                textProp = textStickerMap.get(textDrawable.getTag());
                styleTab.setTextStyle(textProp);
                ToolState state = selectIcon(ed_iconStyle,true,styleIcons);
                if (state == ToolState.CHANGE_BG) {
                    styleTab.showPanel();
                } else if (state == ToolState.REMOVE_BG) {
                    styleTab.hidePanel(true);
                }
                break;
            }
            case R.id.ed_btnColor:{
                ToolState state = selectIcon(ed_iconColor,true,styleIcons);
                if (state == ToolState.CHANGE_BG) {
                    colorTab.show();
                } else if(state == ToolState.REMOVE_BG) {
                    colorTab.hidePanel(true);
                }
                break;
            }

            default: break;
        }
    }
    /**
     * Creates the drawable and its data and hands the drawable to the activity as the selected
     * sticker. It then records the data under the drawable's tag so later edits can find it.
     */
    public final void addTextSticker(String inputText, int txtLine) {
        TextStickerPair textPair = createTextPair(inputText, txtLine);
        TextDrawable drawable=textPair.getDrawable();
        activity.selectSticker(drawable);
        redrawSticker(new TextStickerPair(textPair.getSticker(), drawable));
    }
    /**
     * Returns NONE for non-panel buttons after closing any open panel. For panel buttons it
     * returns REMOVE_BG when the already selected icon is tapped again. Otherwise it closes the
     * current panel, highlights this icon and returns CHANGE_BG.
     */
    public final ToolState selectIcon(ImageView icon, boolean panel, int[] icons) {
        AndroidUtils.getColorCompat(activity, R.color.color_tran);
        if(!panel) {
            deactivateTool(false);
            icon.setImageResource(icons[1]);

            resetSelectedIcon(icons[1]);

            return ToolState.NONE;
        }

        // A second tap on the active button turns the highlight off and clears the selection, so
        // the caller hides the panel.
        if (selectedIcon == icon) {
            icon.setImageResource(icons[1]);
            selectedIcon = null;
            return ToolState.REMOVE_BG;
        }

        if (selectedIcon != null) {
            icon.setImageResource(icons[1]);
        }

        // deactivateTool runs before selectedIcon changes, so its resetSelectedIcon call acts on
        // the previously selected button.
        deactivateTool(false);
        icon.setImageResource(icons[0]);
        selectedIcon = icon;

        return ToolState.CHANGE_BG;
    }

    /**
     * Does nothing while inputText is null, which is the case until initViews creates it.
     */
    public final void setInputVisible(boolean shown) {
        if (inputText != null) {
            if (shown) {
                inputText.showNewTextInput();
            } else {
                inputText.hideInput();
            }
        }
    }

    /**
     * Only stores the TextData in textStickerMap under the drawable's tag; it draws nothing. Every
     * apply method ends here so the map holds the latest data.
     */
    public final void redrawSticker(TextStickerPair textStickerPair) {
        TextData textSticker = textStickerPair.getSticker();
        String id = textStickerPair.getDrawable().getTag();
        putSticker(id, textSticker);
    }

    /**
     * Rebuilds the background after the border panel changes it. A stored background width greater
     * than zero wins over the size computed from the text.
     */
    public final void resizeSticker(TextData textPro) {
        int size = textPro.getSize();
        CharSequence TEXT_CONTENTS = textPro.getText();
        int lines = textPro.getLineCount();
        Typeface typeface = textPro.getTypeface();
        Paint textPaint = new Paint();
        textPaint.setTypeface(typeface);
        textPaint.setTextSize(size);
        Rect bounds = new Rect();
        textPaint.getTextBounds(TEXT_CONTENTS.toString(), 0, TEXT_CONTENTS.length(), bounds);
        int widthShape = (bounds.width() + 20) / lines;
        int heightShape = (bounds.height() * lines + 20);

        BackgroundShape shapeBackground = new BackgroundShape();
        shapeBackground.setShape(GradientDrawable.RECTANGLE);
        shapeBackground.setColor(textPro.getColorBackground());
        // A zero or negative width means no background size has been stored, so the text-derived
        // size, e.g. 160×100 for 300×40 bounds on 2 lines, is used instead.
        if(textPro.getBackgroundWidth() > 0) {
            shapeBackground.setSize(textPro.getBackgroundWidth(), textPro.getBackgroundHeight());
        } else {
            shapeBackground.setSize(widthShape, heightShape);
        }
        shapeBackground.setCornerRadius(textPro.getBackgroundRadiusCorner());
        shapeBackground.setBounds(2, 2, 2, 2);
        shapeBackground.setAlpha(textPro.getBackgroundAlpha());

        textDrawable.setBackground(shapeBackground);
        textDrawable.build();
        activity.focusSticker(textDrawable);

        // The sticker is marked unselected before it is stored; applyTextStyle uses this flag to
        // choose its alignment-only path.
        textPro.setSelected(false);
        textPro.setTextEffect(shapeBackground);
        textPro.setBackgroundWidth(shapeBackground.getWidth());
        textPro.setBackgroundHeight(shapeBackground.getHeight());
        putSticker(textDrawable.getTag(), textPro);
    }

    public final void putSticker(String id, TextData textSticker) {
        textStickerMap.put(id, textSticker);
    }

    /**
     * Replaces the current sticker's text and line count and resizes its background to fit.
     * Returns early when the drawable has no TextData, or when the line count and text are both
     * unchanged.
     */
    public final void updateText(CharSequence text, int txtLine) {
        Logger.logWarning("ManagerTextEditor", "UPDATE TEXT: " + text + " ;Line= " + txtLine);
        TextData textPro = textStickerMap.get(textDrawable.getTag());
        if (textPro == null) { return; }
        if (textPro.getLineCount() == txtLine && text.equals(textPro.getText())) {
            return;
        } else {
            textPro.setSelected(false);
            textPro.setText(text);
            textPro.setLineCount(txtLine);
            int size = textPro.getSize();
            Paint textPaint = new Paint();
            textPaint.setTypeface(textPro.getTypeface());
            textPaint.setTextSize(size);
            Rect bounds = new Rect();
            textPaint.getTextBounds(text.toString(), 0, text.length(), bounds);
            // Unlike updateTextSize, the stored background height is not kept here; both
            // dimensions come from the new text. txtLine must be at least 1.
            int widthShape = (bounds.width() + 20) / txtLine;
            int heightShape = (bounds.height() * txtLine + 20);

            BackgroundShape shapeContourText = new BackgroundShape();
            shapeContourText.setShape(GradientDrawable.RECTANGLE);
            shapeContourText.setColor(textPro.getColorBackground());
            shapeContourText.setSize(widthShape, heightShape);
            shapeContourText.setCornerRadius(textPro.getBackgroundRadiusCorner());
            // This path and createTextPair pass 5 to setBounds, where updateTextSize,
            // resizeSticker and applyTypeface pass 2.
            shapeContourText.setBounds(5, 5, 5, 5);
            shapeContourText.setAlpha(textPro.getBackgroundAlpha());

            textDrawable.setBackground(shapeContourText);
            textDrawable.setText(text);
            textDrawable.setLineCount(txtLine);
            textDrawable.build();
            activity.focusSticker(textDrawable);

            textPro.setTextEffect(shapeContourText);
            textPro.setBackgroundWidth(shapeContourText.getWidth());
            textPro.setBackgroundHeight(shapeContourText.getHeight());
            redrawSticker(new TextStickerPair(textPro, textDrawable));
            return;
        }

    }

    /**
     * Returns 0 until showEditor has stored a StickerView, so handleBack and onInputClosed then
     * treat the canvas as empty.
     */
    public final int getStickerCount() {
        return stickerView != null ? stickerView.getStickerCount() : 0;
    }

    /**
     * Builds a new TextData/TextDrawable pair for freshly typed text, with a background sized to
     * the text. The drawable is tagged with the current time in milliseconds, which becomes its
     * key in textStickerMap. Two stickers created in the same millisecond would get the same key.
     */
    public final TextStickerPair createTextPair(String content, int txtLine) {
        TextData textProp = createDefaultSticker();
        textProp.setText(content);
        textProp.setLineCount(txtLine);
        Typeface typeFace = textProp.getTypeface();
        int size = textProp.getSize();
        Paint textPaint = new Paint();
        textPaint.setTypeface(typeFace);
        textPaint.setTextSize(size);
        Rect bounds = new Rect();
        // Example: content measuring 300×40 on 2 lines gives a 160×100 background, and those
        // dimensions are stored on the TextData below.
        textPaint.getTextBounds(content, 0, content.length(), bounds);
        int widthShape = (bounds.width() + 20) / txtLine;
        int heightShape = (bounds.height() * txtLine + 20);

        Logger.logWarning("ManagerTextEditor", "BKG: [" + widthShape + "][" + heightShape + "]");
        BackgroundShape shapeBackground = new BackgroundShape();
        shapeBackground.setShape(GradientDrawable.RECTANGLE);
        shapeBackground.setColor(textProp.getColorBackground());
        shapeBackground.setSize(widthShape, heightShape);
        shapeBackground.setBounds(5, 5, 5, 5);
        shapeBackground.setAlpha(textProp.getBackgroundAlpha());


        TextDrawable textDrawableTmp = new TextDrawable(activity);
        textDrawableTmp.setBackground(shapeBackground);

        textDrawableTmp.setTypeface(typeFace);
        textDrawableTmp.setText(content);
        textDrawableTmp.setTextColor(textProp.getTextColor());
        textDrawableTmp.setAlignment(Layout.Alignment.ALIGN_CENTER);
        textDrawableTmp.setTextSize(size);
        textDrawableTmp.build();
        // The tag is set after build and before the pair is returned; addTextSticker's map entry
        // depends on it.
        textDrawableTmp.setTag("" + System.currentTimeMillis());

        textProp.setBackgroundWidth(widthShape);
        textProp.setBackgroundHeight(heightShape);
        textProp.setTextEffect(shapeBackground);

        return new TextStickerPair(textProp, textDrawableTmp);
    }

    /**
     * Applies color as a solid text colour. Stored style and any shader are
     * reset first, so the colour is not mixed with an earlier effect.
     */
    public final void applyTextColor(int color) {
        // Lấy ra Text Property
        TextData textPro = textStickerMap.get(textDrawable.getTag());
        // The colour is dropped when the current drawable has no TextData entry.
        if (textPro == null) { return; }

        textPro.setSelected(false);
        textPro.reset();

        textPro.setTextColor(color);
        textDrawable.clearShader();
        textDrawable.applyColor(color);
        textDrawable.reset();
        textDrawable.setTextColor(color);
        textDrawable.build();

        activity.focusSticker(textDrawable);
        redrawSticker(new TextStickerPair(textPro, textDrawable));
    }

    /**
     * Applies the style panel's TextData to the current drawable. When the data is marked
     * selected, only the alignment changes and the rest is skipped.
     */
    public final void applyTextStyle(TextData textPro) {
        int r;
        if(textPro.isSelected()) {
            // Index 0 is centre, LEFT maps to ALIGN_NORMAL and RIGHT maps to ALIGN_OPPOSITE. Any
            // other alignment stays centred.
            Layout.Alignment[] aligns = new Layout.Alignment[]{Layout.Alignment.ALIGN_CENTER,
                    Layout.Alignment.ALIGN_NORMAL, Layout.Alignment.ALIGN_OPPOSITE};
            int pos = 0;
            if(textPro.getAlignment() == Alignment.LEFT) {
                pos = 1;
            } else if(textPro.getAlignment() == Alignment.RIGHT) {
                pos = 2;
            }
            textDrawable.setAlignment(aligns[pos]);
            textDrawable.build();
            activity.focusSticker(textDrawable);
            redrawSticker(new TextStickerPair(textPro, textDrawable));
            return;
        }
        // Random style paints with the data's shader after clearing the old one. The plain branch
        // instead applies stroke and shadow.
        if (textPro.isRandomStyle()) {
            textDrawable.setText(textPro.getText());
            textDrawable.applyColor(textPro.getTextColor());
            textDrawable.clearShader();

            textDrawable.applyColor(textPro.getShader());
        } else {
            textDrawable.reset();
            textDrawable.setTextColor(textPro.getTextColor());
            textDrawable.setText(textPro.getText());
            textDrawable.setStroke(textPro.getStrokeWidth(), textPro.getStrokeColor(), textPro.getTextColor());

            r = textPro.getShadowRadius();
            // The same value is used for both shadow offsets, so the shadow always falls along the
            // diagonal.
            int dx = textPro.getShadowDxDy();
            int dy = textPro.getShadowDxDy();
            int shadowColor = textPro.getShadowColor();
            textDrawable.setShadowLayer(r, dx, dy, shadowColor);
        }
        // Bold, strike-through and underline are set as Paint flags on every non-alignment call,
        // whichever branch ran above.
        textDrawable.getPaint().setFakeBoldText(textPro.isStyleBold());
        textDrawable.getPaint().setStrikeThruText(textPro.isStyleStriker());
        textDrawable.getPaint().setUnderlineText(textPro.isStyleUnderline());

        // Italic is imitated by skewing the glyphs by -0.25; 0 removes the slant.
        textDrawable.getPaint().setTextSkewX(textPro.isStyleItalic() ? -0.25f : 0.0f);

        // A locked TextData has its style cleared back to plain colour once. The lock is then
        // released, so the next call styles it again.
        if (textPro.isLocked()) {
            Logger.logWarning("ManagerTextEditor", "CLEAR STYLE");
            textDrawable.reset();
            textDrawable.applyColor(textPro.getTextColor());
            textDrawable.clearShader();
            textPro.setLocked(false);
        }
        activity.focusSticker(textDrawable);
        redrawSticker(new TextStickerPair(textPro, textDrawable));
    }

    /**
     * hideEditor already closes panels; the second deactivateTool call finds none left open.
     */
    public void dismissTools() {
        hideEditor(null);
        deactivateTool(false);
    }

    /**
     * The isCreate flag is not read; the toolbar is dismissed whenever the input closes with no
     * stickers on the canvas.
     */
    @Override public void onInputClosed(boolean isCreate) {
        if (getStickerCount() == 0) {
            dismissTools();
        }
    }

    /**
     * Blank input is ignored. NEW_TEXT adds a sticker and then opens the toolbar on the drawable
     * the activity now reports as selected, which sets textDrawable for later edits. Any other
     * action rewrites the current sticker's text.
     */
    @Override public void onTextSubmitted(Editable text, int lineCount, TextAction actionType) {
        Logger.logWarning("ManagerTextEditor","ADD STICKER: " + text.toString() + " ;line = " + lineCount + "; type = " + actionType);
        String inputText = text.toString();

        if (!AndroidUtils.isBlank(inputText)) {
            if (actionType == TextAction.NEW_TEXT) {
                addTextSticker(inputText, lineCount);
                TextDrawable drawable = activity.getSelectedSticker();
                showEditor(activity.getStickerView(), drawable);
            } else {
                updateText(text, lineCount);
            }
        }
    }

    /**
     * Routes each tab through onClick with the matching button, so panel toggling and icon state
     * follow the same rules as a tap.
     */
    @Override public void onToolSelected(ToolTab tab) {
        if(tab == ToolTab.BORDER) {
            onClick(ed_btnBorder);
        } else if(tab == ToolTab.FONT) {
            onClick(ed_btnFont);
        } else if(tab == ToolTab.SIZE) {
            onClick(ed_btnSize);
        } else if(tab == ToolTab.STYLES) {
            onClick(ed_btnStyle);
        } else if(tab == ToolTab.COLOR) {
            onClick(ed_btnColor);
        }
    }
    /*--------------------- Listener Action ----------------------*/
    /*-----------------$ Font Loaded $------------------------*/

    @Override public void onFontSelected(Typeface newFont) {
        applyTypeface(newFont);
    }
    /**
     * Changes the current sticker's font. An existing background shape on the TextData is reused
     * unchanged. Only when none exists is a transparent, fully see-through shape sized to the text
     * in the new font created and its size stored.
     */
    public final void applyTypeface(Typeface newFont) {
        TextData textPro = textStickerMap.get(textDrawable.getTag());
        if (textPro == null) { return; }

        textPro.setSelected(false);
        textPro.setTypeface(newFont);

        int size = textPro.getSize();
        String TEXT_CONTENTS = textPro.getText().toString();
        int lines = textPro.getLineCount();

        Paint textPaint = new Paint();
        textPaint.setTypeface(newFont);
        textPaint.setTextSize(size);

        Rect bounds = new Rect();
        textPaint.getTextBounds(TEXT_CONTENTS, 0, TEXT_CONTENTS.length(), bounds);
        // Example: 300×40 bounds on 2 lines gives a 160×100 shape. Lines must be at least 1.
        int widthShape = (bounds.width() + 20) / lines;
        int heightShape = (bounds.height() * lines + 20);

        BackgroundShape shapeContourText = textPro.getTextEffect();
        if (shapeContourText == null) {
            shapeContourText = new BackgroundShape();
            shapeContourText.setShape(GradientDrawable.RECTANGLE);
            shapeContourText.setColor(Color.TRANSPARENT);
            shapeContourText.setSize(widthShape, heightShape);
            shapeContourText.setBounds(2, 2, 2, 2);
            shapeContourText.setAlpha(0);

            textPro.setBackgroundWidth(widthShape);
            textPro.setBackgroundHeight(heightShape);
        }

        textDrawable.setBackground(shapeContourText);
        textDrawable.setTypeface(newFont);
        textDrawable.build();
        activity.focusSticker(textDrawable);
        redrawSticker(new TextStickerPair(textPro, textDrawable));
    }
    /*-----------------$ Font Size $------------------------*/

    @Override public void onFontSizeChanged(int newSize) {
        updateTextSize(newSize);
    }
    @Override public void onColorSelected(int color) {
        applyTextColor(color);
    }
    @Override public void onStyleChanged(TextData textProperties) {
        applyTextStyle(textProperties);
    }
    /**
     * The border panel reports a background change, and the sticker is resized to match.
     */
    @Override public void onBackgroundChanged(TextData textProperties) {
        resizeSticker(textProperties);
    }

    /**
     * Pairs a sticker's TextData with its TextDrawable so redrawSticker can store the data under
     * the drawable's tag. As an inner class, each instance holds a reference to this manager.
     */
    public class TextStickerPair {
        public TextData sticker;
        public TextDrawable drawable;

        public TextStickerPair(TextData sticker, TextDrawable drawable) {
            this.sticker = sticker;
            this.drawable = drawable;
        }

        public TextDrawable getDrawable() {
            return drawable;
        }

        public TextData getSticker() {
            return sticker;
        }
    }

    /**
     * Tells onClick what to do with a panel: NONE for buttons without a panel, REMOVE_BG to hide
     * it, CHANGE_BG to show it.
     */
    public enum ToolState {
        NONE, REMOVE_BG, CHANGE_BG,
    }

    public enum ToolTab {
        BORDER, FONT, SIZE, STYLES, COLOR,
    }

    /**
     * onTextSubmitted adds a sticker for NEW_TEXT and treats any other value as an edit of the
     * current sticker.
     */
    public enum TextAction {
        NEW_TEXT, UPDATE_TEXT,
    }

    /**
     * View.isShown is true only if the toolbar and all its ancestors are visible.
     */
    public boolean isToolbarShown() {
        return layoutRootEditorTextTools.isShown();
    }


    /**
     * Sets the sticker that all later edits target and shows the toolbar with every panel closed.
     */
    public void showEditor(StickerView stickerView, TextDrawable drawable) {
        this.stickerView = stickerView;
        this.textDrawable = drawable;

        deactivateTool(false);
        layoutRootEditorTextTools.setVisibility(View.VISIBLE);
    }

    /**
     * The listener is not used. INVISIBLE keeps the toolbar's layout space reserved.
     */
    public void hideEditor(Animation.AnimationListener listener) {
        deactivateTool(false);

        layoutRootEditorTextTools.setVisibility(View.INVISIBLE);
    }

    public void onEditorTabChanged(PhotoEditorActivity.FeatureType tab) {
        // Open the font manager when the TAB feature is selected
        if (tab == PhotoEditorActivity.FeatureType.TAB) {
            if (fontTab != null) {
                fontTab.openFontsManager();
            }
        }
    }

    /**
     * Null maps and blank ids are ignored; an id with no entry leaves the map unchanged.
     */
    public void removeSticker(String uniqueId) {
        if (textStickerMap != null && !AndroidUtils.isBlank(uniqueId)) {
            textStickerMap.remove(uniqueId);
        }
    }

    /**
     * The position is zero-based. Example: with 20 fonts, position 19 shows the download button
     * and any earlier position hides it.
     */
    @Override public void onPositionChanged(int position, int totalFonts) {
        // Show download button When scroll to end
        if((position + 1) == totalFonts) {
            fontTab.showDownloadButton();
        } else {
            fontTab.hideDownloadButton();
        }
    }

    public InputText getInputText() {
        return inputText;
    }

    /**
     * Has no members; the constructor assigns the activity to a field of this type.
     */
    public interface EditorHost
    {}
}
