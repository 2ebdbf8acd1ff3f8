/*
 * Drives the text style panel of the photo editor. The user can toggle the normal, bold, italic,
 * underline and strike flags, set alignment, step the stroke width and shadow offset, pick stroke
 * and shadow colours, apply a random gradient shader, clear all styles, or pick a preset from a
 * horizontal list. Every edit is written into one shared TextData held in textStyle, which must
 * first arrive through setTextStyle, and is then reported through StyleListener.onStyleChanged.
 * Button taps go through ClickManager custom listeners into onClick, which switches on the view
 * id; preset picks arrive through onStyleSelected. The styleSelected array mirrors which style
 * buttons are highlighted.
 */
package com.jalberia.photoeditor.dorreto.components.edittext;

import android.graphics.Color;
import android.graphics.Point;
import android.graphics.Shader;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import colorpicker.dialog.ui.widget.ColorPickerDialog;

import com.jalberia.photoeditor.dorreto.R;
import com.jalberia.photoeditor.dorreto.activity.PhotoEditorActivity;
import com.jalberia.photoeditor.dorreto.components.ManagerTextEditor;

import app.text.fonttab.StylesAdapter;
import app.text.listener.OnEditorItemListener;
import app.text.listener.OnStyleSelectListener;
import app.sticker.model.Alignment;
import app.sticker.model.TextData;
import studio.text.editor.core.style.ShaderFactory;
import app.text.style.StyleItem;
import studio.text.editor.core.style.StyleProvider;

import task.listener.ClickListener;
import app.task.WorkTask;
import app.util.ClickManager;

import java.util.ArrayList;
import java.util.Random;

public class TabStyles implements View.OnClickListener, OnStyleSelectListener {
	@BindView(R.id.tabStyle) public LinearLayout tabStyles;

	@BindView(R.id.btnColorStrokeStyle) public TextView btnColorStrokeStyle;
	@BindView(R.id.btnStrokeDownStyle) public LinearLayout btnStrokeDownStyle;
	@BindView(R.id.btnStrokeUpStyle) public LinearLayout btnStrokeUpStyle;

	@BindView(R.id.btnColorShadowStyle) public TextView btnColorShadowStyle;
	@BindView(R.id.btnShadowDownStyle) public LinearLayout btnShadowDownStyle;
	@BindView(R.id.btnShadowUpStyle) public LinearLayout btnShadowUpStyle;

	@BindView(R.id.btnNormalStyle) public LinearLayout btnNormalStyle;
	@BindView(R.id.btnBoldStyle) public LinearLayout btnBoldStyle;
	@BindView(R.id.btnItalicStyle) public LinearLayout btnItalicStyle;
	@BindView(R.id.btnUnderlineStyle) public LinearLayout btnUnderlineStyle;
	@BindView(R.id.btnStrikeStyle) public LinearLayout btnStrikeStyle;
	@BindView(R.id.btnRandomStyles) public RelativeLayout btnRandomStyles;
	@BindView(R.id.btnClearStyles) public RelativeLayout btnClearStyles;

	@BindView(R.id.txtValueStroke) public TextView txtValueStroke;
	@BindView(R.id.txtValueShadow) public TextView txtValueShadow;

	@BindView(R.id.layoutListStyles) public RecyclerView layoutListStyles;
	@BindView(R.id.viewClickStyle) public RelativeLayout viewClickStyle;

	@BindView(R.id.btnGravityRight) public LinearLayout btnGravityRight;
	@BindView(R.id.btnGravityLeft) public LinearLayout btnGravityLeft;
	@BindView(R.id.btnGravityCenter) public LinearLayout btnGravityCenter;

	@BindView(R.id.layout_btnClearStyles) public LinearLayout layout_btnClearStyles;
	@BindView(R.id.layout_btnClearStyles_2) public LinearLayout layout_btnClearStyles_2;
	@BindView(R.id.layout_btnRandomStyles) public LinearLayout layout_btnRandomStyles;
	@BindView(R.id.layout_btnRandomStyles_2) public LinearLayout layout_btnRandomStyles_2;

	/**
	 * Must be set through setPanelListener before viewClickStyle is tapped while the panel is
	 * visible, because onClick calls it without a null check.
	 */
	public OnEditorItemListener panelListener;
	public PhotoEditorActivity activity;
	public StyleProvider styleProvider;

	/**
	 * Null until setTextStyle receives a non-null value; onClick and onStyleSelected return early
	 * while it is null, but refreshValues, applyRandomStyle and clearStyles dereference it
	 * directly.
	 */
	public TextData textStyle;
	/**
	 * May be null; notifyStyleChanged skips the callback in that case.
	 */
	public StyleListener listener;

	public LinearLayoutManager layoutManager;
	/**
	 * Filled so that each button's position equals its index in styleSelected, because
	 * updateButtonBackgrounds pairs the two lists by index.
	 */
	public ArrayList<LinearLayout> styleButtons;
	// Indexes: 0 normal, 1 bold, 2 italic, 3 underline, 4 strike
	public boolean[] styleSelected;

	public TabStyles(PhotoEditorActivity activity, StyleListener listener) {
		this.activity = activity;
		this.listener = listener;
		// Binding must come first: ButterKnife fills every @BindView field from the activity's
		// views, and setupViews dereferences them.
		ButterKnife.bind(this, activity);

		// Created before setupViews because the list adapter is filled from
		// styleProvider.getStyles().
		styleProvider = new StyleProvider(this.activity);
		styleButtons = new ArrayList<>();
		Color.parseColor("#9784f7");
		setupViews();
	}

	public final void setupViews() {
		// These two use the plain Android listener rather than bindCustomClick; tabStyles has no
		// case in onClick, so a tap on it falls to default, clears the selected flag and notifies.
		tabStyles.setOnClickListener(this);
		viewClickStyle.setOnClickListener(this);

		bindCustomClick(btnGravityRight);
		bindCustomClick(btnGravityLeft);
		bindCustomClick(btnGravityCenter);

		bindCustomClick(btnColorStrokeStyle);
		bindCustomClick(btnStrokeDownStyle);
		bindCustomClick(btnStrokeUpStyle);

		bindCustomClick(btnColorShadowStyle);
		bindCustomClick(btnShadowDownStyle);
		bindCustomClick(btnShadowUpStyle);

		bindCustomClick(btnNormalStyle);
		bindCustomClick(btnBoldStyle);
		bindCustomClick(btnItalicStyle);
		bindCustomClick(btnUnderlineStyle);
		bindCustomClick(btnStrikeStyle);

		bindCustomClick(btnRandomStyles);
		bindCustomClick(btnClearStyles);

		styleButtons.add(btnNormalStyle);
		styleButtons.add(btnBoldStyle);
		styleButtons.add(btnItalicStyle);
		styleButtons.add(btnUnderlineStyle);
		styleButtons.add(btnStrikeStyle);

		// Sized from styleButtons so both have the same length (5); starting with only index 0 set
		// highlights the Normal button.
		styleSelected = new boolean[styleButtons.size()];
		styleSelected[0] = true;
		updateButtonBackgrounds();

		layoutListStyles.setHasFixedSize(true);
		layoutManager = new LinearLayoutManager(activity, RecyclerView.HORIZONTAL, false);
		layoutListStyles.setLayoutManager(layoutManager);
		StylesAdapter stylesAdapter = new StylesAdapter(activity, styleProvider.getStyles());
		// Taps on a preset in the list call back into onStyleSelected on this instance.
		stylesAdapter.setListener(TabStyles.this);
		layoutListStyles.setAdapter(stylesAdapter);
	}

	public boolean isPanelVisible() {
		return tabStyles.getVisibility() == View.VISIBLE;
	}

	public void showPanel() {
		ClickManager.getInstance().post(new WorkTask() {
			@Override public void doWork() {
				// The visibility check runs inside the posted task, so several queued show
				// requests start the slide-in animation only once.
				if (tabStyles.getVisibility() == View.VISIBLE) {
					return;
				}
				viewClickStyle.setVisibility(View.VISIBLE);
				tabStyles.setVisibility(View.VISIBLE);
				Animation anim = AnimationUtils.loadAnimation(activity, R.anim.slide_in_bottom);
				tabStyles.startAnimation(anim);
			}
		});
	}

	public void hidePanel(boolean addAnimation) {
		ClickManager.getInstance().post(new WorkTask() {
			@Override public void doWork() {
				if (tabStyles.getVisibility() == View.GONE) {
					return;
				}
				viewClickStyle.setVisibility(View.GONE);
				// The panel is set GONE right after the slide-out starts; with addAnimation false
				// it disappears at once.
				if (addAnimation) {
					Animation anim = AnimationUtils.loadAnimation(activity, R.anim.slide_out_bottom);
					tabStyles.startAnimation(anim);
				}
				tabStyles.setVisibility(View.GONE);
			}
		});
	}

	public void setTextStyle(TextData textStyle) {
		// A null argument is ignored, so the previous TextData stays in use.
		if (textStyle != null) {
			this.textStyle = textStyle;
			refreshValues();
		}
	}

	public final void refreshValues() {
		// Copies stroke width, shadow offset and both colours from textStyle into the controls;
		// the style-flag and alignment highlights are not updated here.
		txtValueStroke.setText("" + textStyle.getStrokeWidth());
		txtValueShadow.setText("" + textStyle.getShadowDxDy());

		btnColorStrokeStyle.setBackgroundColor(textStyle.getStrokeColor());
		btnColorShadowStyle.setBackgroundColor(textStyle.getShadowColor());
	}

	public void notifyStyleChanged() {
		if (listener != null) {
			listener.onStyleChanged(textStyle);
		}
	}

	public final void applyRandomStyle() {
		// The gradient is sized to the text's background bounds.
		int width = this.textStyle.getBackgroundWidth();
		int height = this.textStyle.getBackgroundHeight();
		Point boundsSize = new Point(width, height);
		ShaderFactory shaderFactory = new ShaderFactory(activity, boundsSize);
		// nextInt(3) yields 0, 1 or 2, choosing a linear, radial or sweep shader with equal
		// chance.
		int styleType = new Random().nextInt(3);
		Shader shader;
		if (styleType == 0) {
			shader = shaderFactory.createLinearShader();
		} else if (styleType == 1) {
			shader = shaderFactory.createRadialShader();
		} else {
			shader = shaderFactory.createSweepShader();
		}

		// The shader is assigned last, after reset() and after any preset is dropped with
		// setTextStyles(null); unlike clearStyles, this leaves the data unlocked.
		this.textStyle.setLocked(false);
		this.textStyle.reset();
		this.textStyle.setTextStyles(null);
		this.textStyle.setRandomStyle(true);
		this.textStyle.setShader(shader);
	}

	public final void clearStyles() {
		// Counterpart of applyRandomStyle: it locks the data, resets it, removes the shader and
		// any preset, then shows the resulting stroke and shadow values.
		this.textStyle.setLocked(true);
		this.textStyle.reset();
		this.textStyle.setRandomStyle(false);
		this.textStyle.setShader(null);
		this.textStyle.setTextStyles(null);
		txtValueStroke.setText("" + this.textStyle.getStrokeWidth());
		txtValueShadow.setText("" + this.textStyle.getShadowDxDy());
	}

	@Override public void onClick(View view) {
		// With no TextData there is nothing to edit, so the click is ignored, including the
		// notification at the end.
		if (textStyle == null) {
			return;
		}
		// Cleared on every click; only the three alignment cases set it back to true.
		textStyle.setSelected(false);

		switch (view.getId()) {
			case R.id.viewClickStyle:
				if (isPanelVisible()) {
					panelListener.onToolSelected(ManagerTextEditor.ToolTab.STYLES);
				}
				break;
			case R.id.btnNormalStyle:
				// Tapping Normal while it is already selected changes nothing but still reaches
				// the final notification; otherwise selectNormalTab clears every other flag.
				if (!styleSelected[0]) {
					setNormalStyle();
					selectNormalTab();
				}
				break;
			case R.id.btnBoldStyle:
				// Bold, italic, underline and strike share one toggle pattern. Turning a flag on
				// drops normal and highlights the button; turning it off lets refreshSelection
				// apply the rest again. Example: with bold and italic on, tapping bold sets index
				// 1 false, and refreshSelection applies italic only and keeps normal off.
				if (!styleSelected[1]) {
					setBoldStyle();
					styleSelected[0] = false;
					styleSelected[1] = true;
					updateButtonBackgrounds();
				} else {
					styleSelected[1] = false;
					refreshSelection();
				}
				break;
			case R.id.btnItalicStyle:
				if (!styleSelected[2]) {
					setItalicStyle();
					styleSelected[0] = false;
					styleSelected[2] = true;
					updateButtonBackgrounds();
				} else {
					styleSelected[2] = false;
					refreshSelection();
				}
				break;
			case R.id.btnUnderlineStyle:
				if (!styleSelected[3]) {
					setUnderlineStyle();
					styleSelected[0] = false;
					styleSelected[3] = true;
					updateButtonBackgrounds();
				} else {
					styleSelected[3] = false;
					refreshSelection();
				}
				break;
			case R.id.btnStrikeStyle:
				if (!styleSelected[4]) {
					setStrikeStyle();
					styleSelected[0] = false;
					styleSelected[4] = true;
					updateButtonBackgrounds();
				} else {
					styleSelected[4] = false;
					refreshSelection();
				}
				break;
			case R.id.btnGravityCenter:
				highlightGravity(btnGravityCenter);
				textStyle.setSelected(true);
				textStyle.setAlignment(Alignment.CENTER);
				break;
			case R.id.btnGravityLeft:
				highlightGravity(btnGravityLeft);
				textStyle.setSelected(true);
				textStyle.setAlignment(Alignment.LEFT);
				break;
			case R.id.btnGravityRight:
				highlightGravity(btnGravityRight);
				textStyle.setSelected(true);
				textStyle.setAlignment(Alignment.RIGHT);
				break;
			case R.id.btnColorStrokeStyle:
				// The picked colour arrives later through the callback, which notifies again on
				// its own; the notification at the end of onClick fires right away with the
				// unchanged colour.
				ColorPickerDialog cpStroke = new ColorPickerDialog(activity, textStyle.getStrokeColor());
				cpStroke.setAlphaSliderVisible(true);
				cpStroke.setOnColorSelectedListener(new ColorPickerDialog.OnColorSelectedListener() {
					@Override public void onColorSelected(int color) {
						textStyle.setStrokeColor(color);
						btnColorStrokeStyle.setBackgroundColor(textStyle.getStrokeColor());
						notifyStyleChanged();
					}
				});
				cpStroke.show();
				break;
			case R.id.btnStrokeDownStyle:
				int strokeDw = textStyle.getStrokeWidth() - 1;
				// Clamped at zero: a width of 0 gives -1, which is stored as 0.
				strokeDw = strokeDw > 0 ? strokeDw : 0;
				textStyle.setStrokeWidth(strokeDw);
				txtValueStroke.setText("" + strokeDw);
				break;
			case R.id.btnStrokeUpStyle:
				textStyle.setStrokeWidth(textStyle.getStrokeWidth() + 1);
				txtValueStroke.setText("" + textStyle.getStrokeWidth());
				break;

			case R.id.btnColorShadowStyle:
				ColorPickerDialog cpShadow = new ColorPickerDialog(activity, textStyle.getShadowColor());
				cpShadow.setAlphaSliderVisible(true);
				cpShadow.setOnColorSelectedListener(new ColorPickerDialog.OnColorSelectedListener() {
					@Override public void onColorSelected(int color) {
						// The shadow is always drawn semi-transparent
						int alpha = 178;
						int red = Color.red(color);
						int green = Color.green(color);
						int blue = Color.blue(color);

						// Only the RGB channels of the picked colour are kept, so any alpha chosen
						// with the dialog's slider is replaced.
						int newColor = Color.argb(alpha, red, green, blue);
						textStyle.setShadowColor(newColor);
						btnColorShadowStyle.setBackgroundColor(textStyle.getShadowColor());
						notifyStyleChanged();
					}
				});
				cpShadow.show();
				break;
			case R.id.btnShadowDownStyle:
				int shadowDX = textStyle.getShadowDxDy() - 1;
				int radius = 5;
				shadowDX = shadowDX > 0 ? shadowDX : 0;
				// The radius is set to 5 while any offset remains and to 0 once the offset reaches
				// 0. Example: offset 3 becomes 2 with radius 5; offset 1 becomes 0 with radius 0.
				radius = shadowDX > 0 ? radius : 0;
				textStyle.setShadowDxDy(shadowDX);
				textStyle.setShadowRadius(radius);
				txtValueShadow.setText("" + shadowDX);
				break;
			case R.id.btnShadowUpStyle:
				// Radius and offset each grow by one, so they need not stay equal: after a step
				// down to offset 2 (radius 5), a step up gives offset 3 and radius 6.
				textStyle.setShadowRadius(textStyle.getShadowRadius() + 1);
				textStyle.setShadowDxDy(textStyle.getShadowDxDy() + 1);
				txtValueShadow.setText("" + textStyle.getShadowDxDy());
				break;

			case R.id.btnRandomStyles:
				// Highlights Random and removes the highlight from Clear before the data changes;
				// both text fields are refreshed afterwards because applyRandomStyle calls
				// reset().
				setClearSelected(false);
				applyRandomStyle();
				txtValueShadow.setText("" + textStyle.getShadowDxDy());
				txtValueStroke.setText("" + textStyle.getStrokeWidth());
				break;
			case R.id.btnClearStyles:
				setClearSelected(true);
				clearStyles();
				break;

			default:
				break;
		}

		// Reached by every case, so the listener hears about each click, even one that changed
		// nothing.
		notifyStyleChanged();
	}

	public void setPanelListener(OnEditorItemListener panelListener) {
		this.panelListener = panelListener;
	}

	public final void setNormalStyle() {
		this.textStyle.setStyleNormal(true);
	}

	public final void setBoldStyle() {
		this.textStyle.setStyleBold(true);
	}

	public final void setItalicStyle() {
		this.textStyle.setStyleItalic(true);
	}

	public final void setUnderlineStyle() {
		this.textStyle.setStyleUnderline(true);
	}

	public final void setStrikeStyle() {
		this.textStyle.setStyleStriker(true);
	}

	// Re-applies the remaining selected styles; falls back to normal when none is left
	public final void refreshSelection() {
		// Sets the text to normal before each flag still marked in styleSelected is applied again.
		textStyle.setStyleNormal(true);

		if (styleSelected[1]) {
			setBoldStyle();
		}
		if (styleSelected[2]) {
			setItalicStyle();
		}
		if (styleSelected[3]) {
			setUnderlineStyle();
		}
		if (styleSelected[4]) {
			setStrikeStyle();
		}
		updateButtonBackgrounds();

		// The scan starts at 1 to skip normal. If no other flag is set, selectNormalTab turns
		// normal back on. Example: only bold was on and is tapped off, so the loop finds nothing
		// and Normal is highlighted.
		for (int i = 1, size = styleSelected.length; i < size; i++) {
			if (styleSelected[i]) {
				return;
			}
		}
		selectNormalTab();
	}

	public final void selectNormalTab() {
		// The early return leaves an already-normal state untouched; otherwise every flag is
		// cleared and only index 0 is set.
		if (styleSelected[0]) {
			return;
		}
		for (int i = 0, size = styleSelected.length; i < size; i++) {
			styleSelected[i] = false;
		}
		styleSelected[0] = true;
		updateButtonBackgrounds();
	}

	public final void updateButtonBackgrounds() {
		// Clears every button to transparent, then gives each selected index the highlight
		// drawable, relying on styleButtons and styleSelected having equal length.
		clearButtonBackgrounds();
		for (int i = 0, size = styleButtons.size(); i < size; i++) {
			if (styleSelected[i]) {
				styleButtons.get(i).setBackground(activity.getResources().getDrawable(R.drawable.background_click_style));
			}
		}
	}

	public final void clearButtonBackgrounds() {
		for (LinearLayout styleButton : styleButtons) {
			styleButton.setBackgroundColor(Color.TRANSPARENT);
		}
	}

	public final void highlightGravity(View targetView) {
		btnGravityCenter.setBackgroundColor(Color.TRANSPARENT);
		btnGravityLeft.setBackgroundColor(Color.TRANSPARENT);
		btnGravityRight.setBackgroundColor(Color.TRANSPARENT);
		// Exactly one alignment button ends up highlighted; setTextStyle does not restore this
		// highlight from a new TextData.
		targetView.setBackground(activity.getResources().getDrawable(R.drawable.background_click_style));
	}

	@Override public void onStyleSelected(StyleItem styleItem) {
		if (textStyle == null) {
			return;
		}

		// The text is rebuilt from its current string through StyleProvider.createText, and then
		// the preset's colours, stroke and shadow are copied in. The shadow radius is fixed at 5,
		// matching the step-down handler. Unlike onClick, this path leaves styleSelected and the
		// style-flag buttons unchanged.
		CharSequence newText = StyleProvider.createText(textStyle.getText().toString());
		textStyle.setRandomStyle(false);
		textStyle.setSelected(false);
		textStyle.setLocked(false);
		textStyle.setText(newText);
		textStyle.setTextColor(styleItem.getTextColor());
		textStyle.setStrokeWidth(styleItem.getStrokeWidth());
		textStyle.setStrokeColor(styleItem.getStrokeColor());
		textStyle.setShadowColor(styleItem.getShadowColor());
		textStyle.setShadowDxDy(styleItem.getShadowDxDy());
		textStyle.setShadowRadius(5);
		textStyle.setTextStyles(styleItem);

		btnColorStrokeStyle.setBackgroundColor(textStyle.getStrokeColor());
		txtValueStroke.setText("" + textStyle.getStrokeWidth());
		btnColorShadowStyle.setBackgroundColor(textStyle.getShadowColor());
		txtValueShadow.setText("" + textStyle.getShadowDxDy());

		notifyStyleChanged();
	}

	public final void setClearSelected(boolean isClear) {
		// The two buttons swap drawables: the chosen one gets the highlight and the other returns
		// to btn_edit_text.
		if (isClear) {
			btnRandomStyles.setBackground(activity.getResources().getDrawable(R.drawable.btn_edit_text));
			btnClearStyles.setBackground(activity.getResources().getDrawable(R.drawable.background_click_style));
		} else {
			btnRandomStyles.setBackground(activity.getResources().getDrawable(R.drawable.background_click_style));
			btnClearStyles.setBackground(activity.getResources().getDrawable(R.drawable.btn_edit_text));
		}
	}

	/**
	 * Receives the same TextData instance after each change; implementers read the new values from
	 * it.
	 */
	public interface StyleListener {
		void onStyleChanged(TextData textStyle);
	}

	public void bindCustomClick(final View targetView) {
		// The callback passes targetView to onClick, not the view argument, so the switch always
		// sees the id of the button that was bound.
		ClickManager.getInstance().setClickListener(targetView, new ClickListener() {
			@Override public void OnCustomClick(View view, MotionEvent event) {
				onClick(targetView);
			}
		});
	}

}
