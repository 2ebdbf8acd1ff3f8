// Replacement for the StickerView library (com.xiaopo.flying.sticker): a FrameLayout that draws movable stickers over its children.
package com.xiaopo.flying.sticker;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * Children (the photo) are drawn first, then the stickers, then the current sticker's border and
 * corner icons, so drawing the view onto a canvas gives the photo with its stickers. A touch on a
 * sticker makes it current and drags it; a touch on a corner icon goes to that icon's event; a
 * touch that hits neither is not consumed.
 */
public class StickerView extends FrameLayout {

    public interface OnStickerOperationListener {
        void onStickerDragFinished(Sticker sticker);

        void onStickerDoubleTapped(Sticker sticker);

        void onStickerZoomFinished(Sticker sticker);

        void onStickerAdded(Sticker sticker);

        void onStickerDeleted(Sticker sticker);

        void onStickerEdit(Sticker sticker);

        void onStickerFlipped(Sticker sticker);

        void onStickerClicked(Sticker sticker);

        void onStickerTouchedDown(Sticker sticker);
    }

    private final List<Sticker> stickers = new ArrayList<>();
    private final List<Sticker> unplaced = new ArrayList<>();
    private List<BitmapStickerIcon> icons = new ArrayList<>();
    private final Paint borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final int touchSlop;
    private OnStickerOperationListener listener;
    private Sticker current;
    private boolean showIcons, showBorder, locked, constrained, autoResetToCenter;
    private float zoomLayoutScale = 1f, minScaleWidth;

    // Touch state
    private BitmapStickerIcon currentIcon;
    private final Matrix downMatrix = new Matrix();
    private float downX, downY, downDistance, downAngle, downScale;
    private float[] downCenter = {0, 0};
    private boolean moved;
    private Sticker lastClicked;
    private long lastClickTime;

    public StickerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        borderPaint.setColor(Color.WHITE);
        borderPaint.setStyle(Paint.Style.STROKE);
    }

    public void setOnStickerOperationListener(OnStickerOperationListener listener) {
        this.listener = listener;
    }

    public void setIcons(List<BitmapStickerIcon> icons) {
        this.icons = icons;
        invalidate();
    }

    public void setShowIcons(boolean showIcons) {
        this.showIcons = showIcons;
        invalidate();
    }

    public void setShowBorder(boolean showBorder) {
        this.showBorder = showBorder;
        invalidate();
    }

    public void setLocked(boolean locked) {
        this.locked = locked;
    }

    public void setConstrained(boolean constrained) {
        this.constrained = constrained;
    }

    /** Scale of the zoomed parent: icons and border are drawn at 1/scale to keep their size on screen. */
    public void setZoomLayoutScale(float scale) {
        zoomLayoutScale = scale > 0 ? scale : 1f;
        invalidate();
    }

    /** When on, a change of the view's size moves every sticker's centre to the new centre. */
    public void setAutoResetAllStickerToCenter(boolean autoReset) {
        autoResetToCenter = autoReset;
    }

    /** The zoom icon does not shrink a sticker below this width (px). */
    public void setMinScaleWidth(float minScaleWidth) {
        this.minScaleWidth = minScaleWidth;
    }

    public int getStickerCount() {
        return stickers.size();
    }

    public boolean isNoneSticker() {
        return stickers.isEmpty();
    }

    /** Adds the sticker centred, scaled down to fit half the view, and makes it current. */
    public void addSticker(Sticker sticker) {
        stickers.add(sticker);
        if (getWidth() > 0 && getHeight() > 0) {
            place(sticker);
        } else {
            unplaced.add(sticker);
        }
        current = sticker;
        if (listener != null) {
            listener.onStickerAdded(sticker);
        }
        invalidate();
    }

    /**
     * A sticker already shown becomes current and is redrawn (its size may have changed; its centre
     * stays). Another sticker takes the current one's place and transform.
     */
    public void replace(Sticker sticker) {
        if (!stickers.contains(sticker)) {
            // With no current sticker, the new sticker is added and placed, whereas the library's
            // replace does nothing in that case and returns false.
            if (current == null) {
                addSticker(sticker);
                return;
            }
            // Only the matrix is taken over, not the mirror flag, so the replacement of a flipped
            // sticker shows unflipped; the library also copies the flip state to the new sticker.
            sticker.getMatrix().set(current.getMatrix());
            stickers.set(stickers.indexOf(current), sticker);
        }
        current = sticker;
        invalidate();
    }

    private void place(Sticker sticker) {
        float w = Math.max(1, sticker.getWidth()), h = Math.max(1, sticker.getHeight());
        // The scale is capped at 1, so a sticker smaller than half the view keeps its own size,
        // whereas the library's StickerView scales every new sticker to half the view and so also
        // enlarges small ones; e.g. a 100x100 sticker in a 1000x800 view gets min(1, 500/100,
        // 400/100) = 1 here.
        float scale = Math.min(1f, Math.min(getWidth() / 2f / w, getHeight() / 2f / h));
        Matrix m = sticker.getMatrix();
        m.setScale(scale, scale);
        m.postTranslate(getWidth() / 2f, getHeight() / 2f);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        if (autoResetToCenter && oldw > 0 && oldh > 0) {
            for (Sticker s : stickers) {
                float[] c = s.center();
                s.getMatrix().postTranslate(w / 2f - c[0], h / 2f - c[1]);
            }
        }
        if (w > 0 && h > 0) {
            for (Sticker s : unplaced) {
                place(s);
            }
            unplaced.clear();
        }
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        for (Sticker s : stickers) {
            s.drawOn(canvas);
        }
        if (current == null) {
            return;
        }
        float[] p = current.corners();
        if (showBorder) {
            borderPaint.setStrokeWidth(2 * getResources().getDisplayMetrics().density / zoomLayoutScale);
            canvas.drawLine(p[0], p[1], p[2], p[3], borderPaint);
            canvas.drawLine(p[2], p[3], p[6], p[7], borderPaint);
            canvas.drawLine(p[6], p[7], p[4], p[5], borderPaint);
            canvas.drawLine(p[4], p[5], p[0], p[1], borderPaint);
        }
        if (showIcons) {
            for (BitmapStickerIcon icon : icons) {
                icon.draw(canvas, p[2 * icon.gravity], p[2 * icon.gravity + 1], iconRadius(icon));
            }
        }
    }

    private float iconRadius(BitmapStickerIcon icon) {
        return icon.getWidth() / 2f / zoomLayoutScale;
    }

    private BitmapStickerIcon findIcon(float x, float y) {
        if (current != null && showIcons) {
            float[] p = current.corners();
            for (BitmapStickerIcon icon : icons) {
                if (Math.hypot(x - p[2 * icon.gravity], y - p[2 * icon.gravity + 1]) <= iconRadius(icon)) {
                    return icon;
                }
            }
        }
        return null;
    }

    private Sticker findSticker(float x, float y) {
        for (int i = stickers.size() - 1; i >= 0; i--) {
            if (stickers.get(i).contains(x, y)) {
                return stickers.get(i);
            }
        }
        return null;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return !locked && ev.getActionMasked() == MotionEvent.ACTION_DOWN
                && (findIcon(ev.getX(), ev.getY()) != null || findSticker(ev.getX(), ev.getY()) != null);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (locked) {
            return false;
        }
        float x = ev.getX(), y = ev.getY();
        // Only single-pointer actions are handled, and ACTION_POINTER_DOWN falls through to the
        // final return; the library's StickerView also zooms and rotates the current sticker with
        // a second finger.
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = x;
                downY = y;
                moved = false;
                currentIcon = findIcon(x, y);
                if (currentIcon == null) {
                    current = findSticker(x, y);
                    invalidate();
                    if (current == null) {
                        return false;
                    }
                    if (listener != null) {
                        listener.onStickerTouchedDown(current);
                    }
                }
                downMatrix.set(current.getMatrix());
                downCenter = current.center();
                downDistance = (float) Math.hypot(x - downCenter[0], y - downCenter[1]);
                downAngle = angle(x, y);
                downScale = current.scale();
                return true;
            case MotionEvent.ACTION_MOVE:
                // The sticker stays still until the finger has moved more than the touch slop,
                // then jumps by the whole offset from the down point; the library's drag follows
                // the finger from the first move.
                if (Math.hypot(x - downX, y - downY) > touchSlop) {
                    moved = true;
                }
                if (currentIcon != null) {
                    if (currentIcon.iconEvent != null) {
                        currentIcon.iconEvent.onActionMove(this, ev);
                    }
                } else if (current != null && moved) {
                    Matrix m = current.getMatrix();
                    m.set(downMatrix);
                    m.postTranslate(x - downX, y - downY);
                    if (constrained) {
                        float[] c = current.center();
                        m.postTranslate(clamp(c[0], getWidth()) - c[0], clamp(c[1], getHeight()) - c[1]);
                    }
                }
                invalidate();
                return true;
            case MotionEvent.ACTION_UP:
                if (currentIcon != null) {
                    if (currentIcon.iconEvent != null) {
                        currentIcon.iconEvent.onActionUp(this, ev);
                    }
                } else if (current != null && listener != null) {
                    if (moved) {
                        listener.onStickerDragFinished(current);
                    } else {
                        listener.onStickerClicked(current);
                        // A double tap here is two clicks on the same sticker within the system
                        // double-tap timeout, whereas the library measures the gap against its own
                        // fixed click delay.
                        if (current == lastClicked && ev.getEventTime() - lastClickTime < ViewConfiguration.getDoubleTapTimeout()) {
                            listener.onStickerDoubleTapped(current);
                        }
                        lastClicked = current;
                        lastClickTime = ev.getEventTime();
                    }
                }
                currentIcon = null;
                invalidate();
                return true;
            case MotionEvent.ACTION_CANCEL:
                currentIcon = null;
                return true;
        }
        return true;
    }

    private static float clamp(float v, float max) {
        return Math.max(0, Math.min(v, max));
    }

    private float angle(float x, float y) {
        return (float) Math.toDegrees(Math.atan2(y - downCenter[1], x - downCenter[0]));
    }

    void zoomAndRotateCurrentSticker(MotionEvent ev) {
        if (current == null || downDistance == 0) {
            return;
        }
        float scale = (float) Math.hypot(ev.getX() - downCenter[0], ev.getY() - downCenter[1]) / downDistance;
        float width = current.getWidth() * downScale;
        if (width > 0 && width * scale < minScaleWidth) {
            scale = minScaleWidth / width;
        }
        Matrix m = current.getMatrix();
        m.set(downMatrix);
        m.postScale(scale, scale, downCenter[0], downCenter[1]);
        m.postRotate(angle(ev.getX(), ev.getY()) - downAngle, downCenter[0], downCenter[1]);
    }

    void zoomFinished() {
        if (current != null && listener != null) {
            listener.onStickerZoomFinished(current);
        }
    }

    /**
     * Package-private and void here, whereas the library's removeCurrentSticker is public and
     * returns whether a sticker was removed.
     */
    void removeCurrentSticker() {
        Sticker removed = current;
        if (removed == null) {
            return;
        }
        stickers.remove(removed);
        unplaced.remove(removed);
        current = null;
        if (listener != null) {
            listener.onStickerDeleted(removed);
        }
        invalidate();
    }

    void flipCurrentSticker() {
        if (current == null) {
            return;
        }
        current.flip();
        if (listener != null) {
            listener.onStickerFlipped(current);
        }
        invalidate();
    }

    void editCurrentSticker() {
        if (current != null && listener != null) {
            listener.onStickerEdit(current);
        }
    }
}
