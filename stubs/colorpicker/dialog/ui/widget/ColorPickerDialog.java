// Replacement for the colour picker dialog (colorpicker.dialog): a dialog to pick a colour, reported on OK.
package colorpicker.dialog.ui.widget;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ComposeShader;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.RectF;
import android.graphics.Shader;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;

/**
 * Saturation/value square, hue strip on the right, optional alpha strip and a preview of the new
 * colour below. OK reports the colour to the listener and closes the dialog.
 */
public class ColorPickerDialog extends Dialog {

    public interface OnColorSelectedListener {
        void onColorSelected(int color);
    }

    private final PickerView picker;
    private OnColorSelectedListener listener;

    public ColorPickerDialog(Context context, int initialColor) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        picker = new PickerView(context, initialColor);
        float dp = context.getResources().getDisplayMetrics().density;
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        int pad = (int) (16 * dp);
        root.setPadding(pad, pad, pad, pad);
        root.addView(picker, new LinearLayout.LayoutParams((int) (260 * dp), (int) (300 * dp)));
        Button ok = new Button(context);
        ok.setText(android.R.string.ok);
        ok.setOnClickListener(v -> {
            if (listener != null) {
                listener.onColorSelected(picker.color());
            }
            dismiss();
        });
        root.addView(ok, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        setContentView(root);
    }

    public void setAlphaSliderVisible(boolean visible) {
        picker.alphaVisible = visible;
        picker.invalidate();
    }

    public void setOnColorSelectedListener(OnColorSelectedListener listener) {
        this.listener = listener;
    }

    private static final class PickerView extends View {
        private static final int SV = 1, HUE = 2, ALPHA = 3;
        final float[] hsv = new float[3];
        int alpha;
        boolean alphaVisible;
        private int dragging;
        private final float gap, strip;
        private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        private final Paint marker = new Paint(Paint.ANTI_ALIAS_FLAG);
        private final RectF svRect = new RectF(), hueRect = new RectF(), alphaRect = new RectF(), previewRect = new RectF();

        PickerView(Context context, int color) {
            super(context);
            Color.colorToHSV(color, hsv);
            alpha = Color.alpha(color);
            float dp = context.getResources().getDisplayMetrics().density;
            gap = 8 * dp;
            strip = 24 * dp;
            marker.setStyle(Paint.Style.STROKE);
            marker.setStrokeWidth(2 * dp);
        }

        int color() {
            return Color.HSVToColor(alpha, hsv);
        }

        private void layoutRects() {
            float w = getWidth(), h = getHeight();
            previewRect.set(0, h - strip, w, h);
            float bottom = previewRect.top - gap;
            if (alphaVisible) {
                alphaRect.set(0, bottom - strip, w - strip - gap, bottom);
                bottom = alphaRect.top - gap;
            } else {
                alphaRect.setEmpty();
            }
            svRect.set(0, 0, w - strip - gap, bottom);
            hueRect.set(w - strip, 0, w, bottom);
        }

        @Override
        protected void onDraw(Canvas canvas) {
            layoutRects();
            int hueColor = Color.HSVToColor(new float[]{hsv[0], 1f, 1f});
            Shader saturation = new LinearGradient(svRect.left, 0, svRect.right, 0, Color.WHITE, hueColor, Shader.TileMode.CLAMP);
            Shader value = new LinearGradient(0, svRect.top, 0, svRect.bottom, Color.WHITE, Color.BLACK, Shader.TileMode.CLAMP);
            paint.setShader(new ComposeShader(value, saturation, PorterDuff.Mode.MULTIPLY));
            canvas.drawRect(svRect, paint);

            int[] hues = new int[7];
            for (int i = 0; i < hues.length; i++) {
                hues[i] = Color.HSVToColor(new float[]{360f - i * 60f, 1f, 1f});
            }
            paint.setShader(new LinearGradient(0, hueRect.top, 0, hueRect.bottom, hues, null, Shader.TileMode.CLAMP));
            canvas.drawRect(hueRect, paint);

            int opaque = Color.HSVToColor(hsv);
            if (alphaVisible) {
                paint.setShader(new LinearGradient(alphaRect.left, 0, alphaRect.right, 0, opaque & 0x00ffffff, opaque, Shader.TileMode.CLAMP));
                canvas.drawRect(alphaRect, paint);
            }
            paint.setShader(null);
            paint.setColor(color());
            canvas.drawRect(previewRect, paint);

            marker.setColor(hsv[2] > 0.5f ? Color.BLACK : Color.WHITE);
            canvas.drawCircle(svRect.left + hsv[1] * svRect.width(), svRect.top + (1 - hsv[2]) * svRect.height(), gap, marker);
            marker.setColor(Color.BLACK);
            float hy = hueRect.top + (1 - hsv[0] / 360f) * hueRect.height();
            canvas.drawLine(hueRect.left, hy, hueRect.right, hy, marker);
            if (alphaVisible) {
                float ax = alphaRect.left + alpha / 255f * alphaRect.width();
                canvas.drawLine(ax, alphaRect.top, ax, alphaRect.bottom, marker);
            }
        }

        @Override
        public boolean onTouchEvent(MotionEvent event) {
            float x = event.getX(), y = event.getY();
            if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
                layoutRects();
                dragging = svRect.contains(x, y) ? SV : hueRect.contains(x, y) ? HUE : alphaRect.contains(x, y) ? ALPHA : 0;
            }
            switch (dragging) {
                case SV:
                    hsv[1] = fraction(x, svRect.left, svRect.width());
                    hsv[2] = 1 - fraction(y, svRect.top, svRect.height());
                    break;
                case HUE:
                    hsv[0] = 360f * (1 - fraction(y, hueRect.top, hueRect.height()));
                    break;
                case ALPHA:
                    alpha = Math.round(255 * fraction(x, alphaRect.left, alphaRect.width()));
                    break;
                default:
                    return false;
            }
            invalidate();
            return true;
        }

        private static float fraction(float v, float start, float length) {
            return length <= 0 ? 0 : Math.max(0f, Math.min(1f, (v - start) / length));
        }
    }
}
