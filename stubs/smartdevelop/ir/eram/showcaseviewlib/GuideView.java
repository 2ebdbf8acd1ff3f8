// Replacement for the ShowCaseView tutorial bubble (smartdevelop.ir.eram.showcaseviewlib): dims the screen but the target view and shows a bubble with a title and a text.
package smartdevelop.ir.eram.showcaseviewlib;

import android.app.Activity;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import smartdevelop.ir.eram.showcaseviewlib.config.DismissType;
import smartdevelop.ir.eram.showcaseviewlib.config.Gravity;
import smartdevelop.ir.eram.showcaseviewlib.listener.GuideListener;

/**
 * A full-window overlay added to the activity's decor view. The target stays undimmed; the bubble
 * is centred on it horizontally, below it or above it when there is no room below. A touch
 * closes the guide (DismissType.anywhere) and the listener hears of it once.
 */
public class GuideView extends FrameLayout {
    private final View target;
    private final GuideListener listener;
    private final LinearLayout bubble;
    private final Paint dimPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF hole = new RectF();
    private final float dp;
    private boolean showing;

    private GuideView(Builder b) {
        super(b.context);
        setWillNotDraw(false);
        target = b.target;
        listener = b.listener;
        dp = getResources().getDisplayMetrics().density;
        dimPaint.setColor(0xB3000000);

        bubble = new LinearLayout(b.context);
        bubble.setOrientation(LinearLayout.VERTICAL);
        int pad = (int) (12 * dp);
        bubble.setPadding(pad, pad, pad, pad);
        GradientDrawable bg = new GradientDrawable();
        bg.setColor(Color.WHITE);
        bg.setCornerRadius(8 * dp);
        bubble.setBackground(bg);
        int maxWidth = (int) (getResources().getDisplayMetrics().widthPixels * 0.8f);
        bubble.addView(text(b.title, b.titleColor, 18, Typeface.BOLD, maxWidth));
        bubble.addView(text(b.content, b.contentColor, 14, Typeface.NORMAL, maxWidth));
        addView(bubble, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
    }

    private TextView text(String value, int color, int sp, int style, int maxWidth) {
        TextView view = new TextView(getContext());
        view.setText(value);
        view.setTextColor(color);
        view.setTextSize(sp);
        view.setTypeface(Typeface.DEFAULT, style);
        view.setMaxWidth(maxWidth);
        view.setVisibility(value == null || value.isEmpty() ? GONE : VISIBLE);
        return view;
    }

    public void show() {
        if (showing) {
            return;
        }
        ViewGroup decor = (ViewGroup) ((Activity) getContext()).getWindow().getDecorView();
        decor.addView(this, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        showing = true;
    }

    public boolean isShowing() {
        return showing;
    }

    public void dismiss() {
        if (!showing) {
            return;
        }
        showing = false;
        if (getParent() != null) {
            ((ViewGroup) getParent()).removeView(this);
        }
        if (listener != null) {
            listener.onDismiss(target);
        }
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        int[] t = new int[2], me = new int[2];
        target.getLocationInWindow(t);
        getLocationInWindow(me);
        float margin = 4 * dp;
        hole.set(t[0] - me[0] - margin, t[1] - me[1] - margin,
                t[0] - me[0] + target.getWidth() + margin, t[1] - me[1] + target.getHeight() + margin);
        int w = bubble.getMeasuredWidth(), h = bubble.getMeasuredHeight(), gap = (int) (12 * dp);
        int x = (int) Math.max(gap, Math.min(hole.centerX() - w / 2f, getWidth() - w - gap));
        int y = hole.bottom + gap + h <= getHeight() ? (int) hole.bottom + gap : (int) Math.max(0, hole.top - gap - h);
        bubble.layout(x, y, x + w, y + h);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        Path path = new Path();
        path.setFillType(Path.FillType.INVERSE_EVEN_ODD);
        path.addRoundRect(hole, 4 * dp, 4 * dp, Path.Direction.CW);
        canvas.drawPath(path, dimPaint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getActionMasked() == MotionEvent.ACTION_UP) {
            dismiss();
        }
        return true;
    }

    public static class Builder {
        private final Context context;
        private View target;
        private String title, content;
        private int titleColor = Color.BLACK, contentColor = Color.DKGRAY;
        private GuideListener listener;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setTitle(String title) {
            this.title = title;
            return this;
        }

        public Builder setTitleTextColor(int color) {
            titleColor = color;
            return this;
        }

        public Builder setContentText(String content) {
            this.content = content;
            return this;
        }

        public Builder setContentTextColor(int color) {
            contentColor = color;
            return this;
        }

        /** Only Gravity.center exists: the bubble is always centred on the target. */
        public Builder setGravity(Gravity gravity) {
            // The gravity is ignored here, while the library keeps it and also offers placements
            // other than centre.
            return this;
        }

        /** Only DismissType.anywhere exists: any touch closes the guide. */
        public Builder setDismissType(DismissType dismissType) {
            // The dismiss type is ignored here, while the library keeps it and also offers other
            // types that close the guide only on some touches.
            return this;
        }

        public Builder setTargetView(View view) {
            target = view;
            return this;
        }

        public Builder setGuideListener(GuideListener listener) {
            this.listener = listener;
            return this;
        }

        public GuideView build() {
            return new GuideView(this);
        }
    }
}
