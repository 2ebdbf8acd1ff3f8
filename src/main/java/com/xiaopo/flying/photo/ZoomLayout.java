/*
 * Lets the user pinch-zoom and drag the layout's first child by setting that child's scale and
 * translation. A ScaleGestureDetector updates the scale, clamped between 1 and 8, and the touch
 * listener tracks a drag offset that works only once the view is zoomed in. After each drag or
 * pinch event the offset is clamped so the scaled content cannot leave its frame, and then the
 * transform is applied. A ZoomListener, if set, is told about touch down and up, scale changes and
 * the end of a pinch.
 */
package com.xiaopo.flying.photo;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;
import android.widget.FrameLayout;

import app.photo.zoom.listener.ZoomListener;

public class ZoomLayout extends FrameLayout implements ScaleGestureDetector.OnScaleGestureListener {

  private static final int MAX_ZOOM = 8;
  private static final int MIN_ZOOM = 1;

  public TouchMode touchMode = TouchMode.NONE;
  public float lastScale = 1f;
  /**
   * Factor of the last accepted scale step. A value of 0 means no direction is recorded, so the
   * next step is always accepted.
   */
  public float lastScaleFactor = 0f;

  // Where the finger first  touches the screen
  public float lastTouchX = 0f;
  public float lastTouchY = 0f;

  public float dx = 0f;
  public float dy = 0f;

  /**
   * Offset at the end of the last drag; a new drag starts from it so the content doesn't jump
   * back.
   */
  public float prevDx = 0f;
  public float prevDy = 0f;
  public boolean touchEnabled = true;
  public ZoomListener listener;

  public ZoomLayout(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
    initGestures(context);
  }

  public ZoomLayout(Context context, AttributeSet attrs) {
    super(context, attrs);
    initGestures(context);
  }

  public ZoomLayout(Context context) {
    super(context);
    initGestures(context);
  }

  public float getDx() {
    return dx;
  }

  public float getDy() {
    return dy;
  }

  public float getPrevDx() {
    return prevDx;
  }

  public float getPrevDy() {
    return prevDy;
  }

  @Override
  public boolean onScale(ScaleGestureDetector detector) {

    float scaleFactor = detector.getScaleFactor();
    // Multiplies the step into the total and clamps it. At 2, a factor of 1.5 gives 3; at 6 it
    // gives 9, which is stored as 8. A step whose sign differs from the last one is dropped and
    // clears the recorded direction.
    if (lastScaleFactor == 0 || (Math.signum(scaleFactor) == Math.signum(lastScaleFactor))) {
      //detect scale direction, scale down or scale up
      lastScale *= scaleFactor;
      lastScale = Math.max(MIN_ZOOM, Math.min(lastScale, MAX_ZOOM));
      if (this.listener != null) {
        this.listener.onScaleChanged(lastScale);
      }
      lastScaleFactor = scaleFactor;
    } else {
      lastScaleFactor = 0;
    }

    if (this.listener != null) {
      this.listener.onScaling(lastScaleFactor);
    }
    return true;
  }

  @Override
  public boolean onScaleBegin(ScaleGestureDetector detector) {
    return true;
  }

  public void onScaleEnd(ScaleGestureDetector detector) {
    if (this.listener != null) {
      this.listener.onScaleEnded(lastScale);
    }
  }

  public void setDx(float dx) {
    this.dx = dx;
  }

  /**
   * Sets both the current and the saved offset, so the next drag continues from this position.
   */
  public void setDxDy(float dx, float dy) {
    this.dx = dx;
    this.dy = dy;
    this.prevDx = dx;
    this.prevDy = dy;
  }

  public void setDy(float dy) {
    this.dy = dy;
  }

  public void setEnableTouch(boolean enable) {
    this.touchEnabled = enable;
  }

  public void setLastScale(float lastScale) {
    this.lastScale = lastScale;
  }

  public void setListener(ZoomListener listener) {
    this.listener = listener;
  }

  /**
   * 1 calls onTouchDown and 2 calls onTouchUp; other values do nothing.
   */
  private void setTouch(int action) {
    if (this.listener != null) {
      if (action == 1) {
        this.listener.onTouchDown();
      } else if (action == 2) {
        this.listener.onTouchUp();
      }
    }
  }

  /**
   * Limits the offset to half the extra size the scale adds: maxDX = (w - w/s)/2*s = w(s-1)/2. A
   * 1000 px child at scale 2 may therefore shift up to 500 px each way. It also stops the parent
   * from intercepting the rest of the gesture.
   */
  public void clampTranslation() {
    getParent().requestDisallowInterceptTouchEvent(true);

    float maxDX = ((float) (getContentView().getWidth()) - ((float) (getContentView().getWidth()) / lastScale)) / 2f * lastScale;
    float maxDY = ((float) (getContentView().getHeight()) - ((float) (getContentView().getHeight()) / lastScale)) / 2f * lastScale;

    dx = Math.min(Math.max(dx, -maxDX), maxDX);
    dy = Math.min(Math.max(dy, -maxDY), maxDY);
    applyTransform();
  }

  /**
   * Only the first child is transformed; every transform method assumes it exists.
   */
  public View getContentView() {
    return getChildAt(0);
  }

  public void applyTransform() {
    View contentView = getContentView();
    contentView.setScaleX(lastScale);
    contentView.setScaleY(lastScale);

    contentView.setTranslationX(dx);
    contentView.setTranslationY(dy);
  }

  /**
   * Returns the child, the stored scale and both offsets to identity, so the next drag starts
   * centred.
   */
  public void resetZoom() {
    View contentView = getContentView();

    contentView.setScaleX(1.0F);
    contentView.setScaleY(1.0F);
    contentView.setTranslationX(-0.0F);
    contentView.setTranslationY(-0.0F);

    setLastScale(1.0F);
    setDxDy(-0.0F, 0.0F);
  }

  public final void initGestures(final Context context) {
    ScaleGestureDetector scaleGestureDetector = new ScaleGestureDetector(context, this);
    this.setOnTouchListener(new OnTouchListener() {
      @Override
      public boolean onTouch(View v, MotionEvent ev) {
        // While touch is disabled, events are consumed without moving or scaling anything.
        if (!ZoomLayout.this.touchEnabled) {
          return true;
        }


        final int action = ev.getAction();
        switch (action & MotionEvent.ACTION_MASK) {
          case MotionEvent.ACTION_DOWN:
            setTouch(1);

            // Dragging is possible only when zoomed in; at scale 1 a single finger does nothing.
            if (lastScale > 1.0f) {
              touchMode = TouchMode.DRAG;

              //We want to track the finger and not the center. So this makes the view to move the location exactly subtracting the current location from the prev location
              lastTouchX = ev.getX() - prevDx;
              lastTouchY = ev.getY() - prevDy;
            }
            break;

          case MotionEvent.ACTION_MOVE:
            if (touchMode == TouchMode.DRAG) {
              dx = ev.getX() - lastTouchX;
              dy = ev.getY() - lastTouchY;
            }
            break;

          case MotionEvent.ACTION_POINTER_DOWN:
            touchMode = TouchMode.ZOOM;
            break;

          case MotionEvent.ACTION_POINTER_UP:
            touchMode = TouchMode.NONE;
            break;

          // The final offset becomes the base for the next drag.
          case MotionEvent.ACTION_UP:
            setTouch(2);

            touchMode = TouchMode.NONE;
            prevDx = dx;
            prevDy = dy;
            break;
        }

        // The detector sees every event, including those that changed the mode above.
        scaleGestureDetector.onTouchEvent(ev);

        // Only drag and pinch events clamp and apply the transform; after a lift the last applied
        // transform stays.
        if ((touchMode == TouchMode.DRAG && lastScale >= 1.0f) || touchMode == TouchMode.ZOOM) {
          clampTranslation();
        }

        return true;
      }
    });
  }

  public enum TouchMode {
    NONE, DRAG, ZOOM
  }
}
