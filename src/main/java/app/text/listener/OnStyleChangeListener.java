package app.text.listener;

/**
 * Receives style edits. The toggle methods carry no value, so listeners track the on/off state.
 */
public interface OnStyleChangeListener {
    void onFontSizeChanged(int size);

    void onStyleReset();

    void onColorChanged(int color);

    void onAlphaChanged(int alpha);

    void onBorderToggled();

    void onShadowToggled();

    void onStrokeToggled();

    void onSpacingToggled();
}
