/*
 * An image view whose measured height follows its drawable's aspect ratio at the width it is
 * given; it keeps the last computed size for getScaleSize.
 */
package com.xiaopo.flying.photo;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

public class ScaleImageView extends AppCompatImageView {

    public int scaledHeight = 0;
  public int scaledWidth = 0;
  /**
   * Returns {width, height} from the last aspect-ratio measure; both stay 0 until one happens.
   */
  public int[] getScaleSize() {
    return new int[] { this.scaledWidth, this.scaledHeight };
  }

  public ScaleImageView(Context context, AttributeSet attrs) {
    super(context, attrs);
  }

  public ScaleImageView(Context context, AttributeSet attrs, int defStyle) {
    super(context, attrs, defStyle);
  }

  public ScaleImageView(Context context) {
    super(context);
  }

  @Override
  public void onDraw(Canvas canvas) {
    super.onDraw(canvas);

  }

  @Override
  public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
    Drawable drawable = getDrawable();
    if (drawable == null) {
      super.onMeasure(widthMeasureSpec, heightMeasureSpec);
      return;
    }

    // A zero intrinsic side would break the ratio or divide by zero, so the default measure is
    // used.
    if (drawable.getIntrinsicHeight() == 0 || drawable.getIntrinsicWidth() == 0) {
      super.onMeasure(widthMeasureSpec, heightMeasureSpec);
      return;
    }

    // For a 600 px width and a 400×300 drawable, height = 600*300/400 = 450. Multiplying before
    // the integer division keeps precision.
    int width = MeasureSpec.getSize(widthMeasureSpec);
    scaledWidth = width;
    scaledHeight = width * drawable.getIntrinsicHeight() / drawable.getIntrinsicWidth();
    setMeasuredDimension(scaledWidth, scaledHeight);
  }
}
