// Replacement for com.libs.crop.CropImageView (an image-cropper view, not served): shows the bitmap, keeps the crop frame to the chosen ratio and shape, rotates, and returns the cropped pixels.
package com.libs.crop;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.RectF;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.util.Pair;
import android.view.MotionEvent;
import android.view.View;

import androidx.exifinterface.media.ExifInterface;

import com.jalberia.photoeditor.dorreto.R;

import java.io.InputStream;

/**
 * Holds one bitmap, drawn scaled by imageMatrix to fit the view, and a crop frame kept in bitmap
 * pixels. Touches are mapped back through inverseMatrix, so a drag near a corner resizes the
 * frame, a drag inside moves it, and both stay inside the bitmap. Loading a URI and cropping each
 * run on a new thread and report to their listener, if one is set, on the main looper. A new
 * bitmap rebuilds the matrix and resets the frame.
 */
public class CropImageView extends View {

    public enum CropShape {RECTANGLE, OVAL}

    public enum ScaleType {FIT_CENTER, CENTER_INSIDE}

    public enum Guidelines {OFF, ON_TOUCH, ON}

    public interface OnSetImageUriCompleteListener {
        void onSetImageUriComplete(CropImageView view, Uri uri, Exception error);
    }

    public interface OnGetCroppedImageCompleteListener {
        void onGetCroppedImageComplete(CropImageView view, Bitmap bitmap, Exception error);
    }

    private static final int NONE = 0, MOVE = 1, LEFT_TOP = 2, RIGHT_TOP = 3, LEFT_BOTTOM = 4, RIGHT_BOTTOM = 5;
    private static final float MIN_CROP = 20;

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Matrix imageMatrix = new Matrix();
    private final Matrix inverseMatrix = new Matrix();
    /** The crop frame in bitmap pixels. */
    private final RectF cropRect = new RectF();
    private Bitmap bitmap;
    private ScaleType scaleType = ScaleType.FIT_CENTER;
    private CropShape cropShape = CropShape.RECTANGLE;
    private Guidelines guidelines = Guidelines.ON_TOUCH;
    private int aspectRatioX = 1, aspectRatioY = 1;
    private boolean fixAspectRatio;
    private boolean showCropOverlay = true;
    private boolean showProgressBar = true;
    private boolean autoZoomEnabled = true;
    private int maxZoom = 4;
    private int touchMode = NONE;
    private float lastX, lastY;
    private OnSetImageUriCompleteListener onSetImageUriCompleteListener;
    private OnGetCroppedImageCompleteListener onGetCroppedImageCompleteListener;

    public CropImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.CropImageView);
        cropShape = CropShape.values()[a.getInt(R.styleable.CropImageView_cropShape, 0)];
        a.recycle();
    }

    /** Decodes the image off the UI thread, turned upright by its EXIF orientation. */
    public void setImageUriAsync(final Uri uri) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                Bitmap decoded = null;
                Exception error = null;
                try (InputStream in = getContext().getContentResolver().openInputStream(uri)) {
                    decoded = BitmapFactory.decodeStream(in);
                    if (decoded == null) throw new IllegalArgumentException("Not an image: " + uri);
                    try (InputStream exifIn = getContext().getContentResolver().openInputStream(uri)) {
                        decoded = rotate(decoded, new ExifInterface(exifIn).getRotationDegrees());
                    }
                } catch (Exception e) {
                    error = e;
                }
                final Bitmap result = decoded;
                final Exception failure = error;
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (failure == null) setBitmap(result);
                        if (onSetImageUriCompleteListener != null) {
                            onSetImageUriCompleteListener.onSetImageUriComplete(CropImageView.this, uri, failure);
                        }
                    }
                });
            }
        }).start();
    }

    /** Cuts the crop frame out of the bitmap off the UI thread; the listener hears on the UI thread. */
    public void getCroppedImageAsync() {
        final Bitmap source = bitmap;
        final Rect rect = new Rect();
        cropRect.round(rect);
        new Thread(new Runnable() {
            @Override
            public void run() {
                Bitmap cropped = null;
                Exception error = null;
                try {
                    if (source == null) throw new IllegalStateException("No image to crop");
                    rect.intersect(0, 0, source.getWidth(), source.getHeight());
                    cropped = Bitmap.createBitmap(source, rect.left, rect.top, rect.width(), rect.height());
                } catch (Exception e) {
                    error = e;
                }
                final Bitmap result = cropped;
                final Exception failure = error;
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (onGetCroppedImageCompleteListener != null) {
                            onGetCroppedImageCompleteListener.onGetCroppedImageComplete(CropImageView.this, result, failure);
                        }
                    }
                });
            }
        }).start();
    }

    public void rotateImage(int degrees) {
        if (bitmap == null) return;
        setBitmap(rotate(bitmap, degrees));
    }

    private static Bitmap rotate(Bitmap source, int degrees) {
        if (degrees % 360 == 0) return source;
        Matrix matrix = new Matrix();
        matrix.postRotate(degrees);
        return Bitmap.createBitmap(source, 0, 0, source.getWidth(), source.getHeight(), matrix, true);
    }

    private void setBitmap(Bitmap newBitmap) {
        bitmap = newBitmap;
        updateMatrix();
        resetCropRect();
    }

    /** The largest centred frame of the ratio when it is fixed, else the whole image. */
    public void resetCropRect() {
        if (bitmap == null) return;
        float width = bitmap.getWidth();
        float height = bitmap.getHeight();
        if (fixAspectRatio) {
            float ratio = (float) aspectRatioX / aspectRatioY;
            if (width / height > ratio) width = height * ratio;
            else height = width / ratio;
        }
        float left = (bitmap.getWidth() - width) / 2;
        float top = (bitmap.getHeight() - height) / 2;
        cropRect.set(left, top, left + width, top + height);
        invalidate();
    }

    public void setCropRect(Rect rect) {
        if (bitmap == null) return;
        cropRect.set(rect);
        cropRect.intersect(0, 0, bitmap.getWidth(), bitmap.getHeight());
        invalidate();
    }

    private void updateMatrix() {
        imageMatrix.reset();
        if (bitmap != null && getWidth() > 0 && getHeight() > 0) {
            float scale = Math.min((float) getWidth() / bitmap.getWidth(), (float) getHeight() / bitmap.getHeight());
            if (scaleType == ScaleType.CENTER_INSIDE) scale = Math.min(scale, 1f);
            imageMatrix.postScale(scale, scale);
            imageMatrix.postTranslate((getWidth() - bitmap.getWidth() * scale) / 2, (getHeight() - bitmap.getHeight() * scale) / 2);
        }
        imageMatrix.invert(inverseMatrix);
        invalidate();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        updateMatrix();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (bitmap == null) return;
        canvas.drawBitmap(bitmap, imageMatrix, null);
        if (!showCropOverlay) return;
        RectF frame = new RectF();
        imageMatrix.mapRect(frame, cropRect);
        Path outside = new Path();
        outside.setFillType(Path.FillType.EVEN_ODD);
        outside.addRect(0, 0, getWidth(), getHeight(), Path.Direction.CW);
        if (cropShape == CropShape.OVAL) outside.addOval(frame, Path.Direction.CW);
        else outside.addRect(frame, Path.Direction.CW);
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(0x99000000);
        canvas.drawPath(outside, paint);
        paint.setStyle(Paint.Style.STROKE);
        paint.setColor(Color.WHITE);
        paint.setStrokeWidth(3);
        if (cropShape == CropShape.OVAL) canvas.drawOval(frame, paint);
        else canvas.drawRect(frame, paint);
        if (guidelines == Guidelines.ON || (guidelines == Guidelines.ON_TOUCH && touchMode != NONE)) {
            paint.setStrokeWidth(1);
            for (int i = 1; i < 3; i++) {
                float x = frame.left + frame.width() * i / 3;
                float y = frame.top + frame.height() * i / 3;
                canvas.drawLine(x, frame.top, x, frame.bottom, paint);
                canvas.drawLine(frame.left, y, frame.right, y, paint);
            }
        }
    }

    /** A corner drags that corner (keeping the ratio when fixed), inside the frame moves it. */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (bitmap == null || !showCropOverlay) return false;
        float[] point = {event.getX(), event.getY()};
        inverseMatrix.mapPoints(point);
        float x = point[0], y = point[1];
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                float radius = inverseMatrix.mapRadius(24 * getResources().getDisplayMetrics().density);
                touchMode = near(x, y, cropRect.left, cropRect.top, radius) ? LEFT_TOP
                        : near(x, y, cropRect.right, cropRect.top, radius) ? RIGHT_TOP
                        : near(x, y, cropRect.left, cropRect.bottom, radius) ? LEFT_BOTTOM
                        : near(x, y, cropRect.right, cropRect.bottom, radius) ? RIGHT_BOTTOM
                        : cropRect.contains(x, y) ? MOVE : NONE;
                break;
            case MotionEvent.ACTION_MOVE:
                if (touchMode == MOVE) {
                    cropRect.offset(clamp(x - lastX, -cropRect.left, bitmap.getWidth() - cropRect.right),
                            clamp(y - lastY, -cropRect.top, bitmap.getHeight() - cropRect.bottom));
                } else if (touchMode != NONE) {
                    resize(x, y);
                }
                break;
            default:
                touchMode = NONE;
        }
        lastX = x;
        lastY = y;
        invalidate();
        return touchMode != NONE || event.getActionMasked() != MotionEvent.ACTION_DOWN;
    }

    private void resize(float x, float y) {
        boolean left = touchMode == LEFT_TOP || touchMode == LEFT_BOTTOM;
        boolean top = touchMode == LEFT_TOP || touchMode == RIGHT_TOP;
        float anchorX = left ? cropRect.right : cropRect.left;
        float anchorY = top ? cropRect.bottom : cropRect.top;
        float roomX = left ? anchorX : bitmap.getWidth() - anchorX;
        float roomY = top ? anchorY : bitmap.getHeight() - anchorY;
        float width = clamp(left ? anchorX - x : x - anchorX, Math.min(MIN_CROP, roomX), roomX);
        float height = clamp(top ? anchorY - y : y - anchorY, Math.min(MIN_CROP, roomY), roomY);
        if (fixAspectRatio) {
            height = width * aspectRatioY / aspectRatioX;
            if (height > roomY) {
                height = roomY;
                width = height * aspectRatioX / aspectRatioY;
            }
        }
        float l = left ? anchorX - width : anchorX;
        float t = top ? anchorY - height : anchorY;
        cropRect.set(l, t, l + width, t + height);
    }

    private static boolean near(float x, float y, float px, float py, float radius) {
        return Math.abs(x - px) <= radius && Math.abs(y - py) <= radius;
    }

    private static float clamp(float value, float min, float max) {
        return Math.max(min, Math.min(max, value));
    }

    public void setOnSetImageUriCompleteListener(OnSetImageUriCompleteListener listener) {
        onSetImageUriCompleteListener = listener;
    }

    public void setOnGetCroppedImageCompleteListener(OnGetCroppedImageCompleteListener listener) {
        onGetCroppedImageCompleteListener = listener;
    }

    public ScaleType getScaleType() {
        return scaleType;
    }

    public void setScaleType(ScaleType scaleType) {
        this.scaleType = scaleType;
        updateMatrix();
    }

    public CropShape getCropShape() {
        return cropShape;
    }

    public void setCropShape(CropShape cropShape) {
        this.cropShape = cropShape;
        invalidate();
    }

    public Guidelines getGuidelines() {
        return guidelines;
    }

    public void setGuidelines(Guidelines guidelines) {
        this.guidelines = guidelines;
        invalidate();
    }

    public Pair<Integer, Integer> getAspectRatio() {
        return new Pair<>(aspectRatioX, aspectRatioY);
    }

    public void setAspectRatio(int aspectRatioX, int aspectRatioY) {
        this.aspectRatioX = aspectRatioX;
        this.aspectRatioY = aspectRatioY;
        if (fixAspectRatio) resetCropRect();
    }

    public boolean isFixAspectRatio() {
        return fixAspectRatio;
    }

    /** Fixing the ratio resets the frame to it; freeing it keeps the frame and lets it be dragged to any shape. */
    public void setFixedAspectRatio(boolean fixAspectRatio) {
        this.fixAspectRatio = fixAspectRatio;
        if (fixAspectRatio) resetCropRect();
    }

    public boolean isShowCropOverlay() {
        return showCropOverlay;
    }

    public void setShowCropOverlay(boolean showCropOverlay) {
        this.showCropOverlay = showCropOverlay;
        invalidate();
    }

    public boolean isShowProgressBar() {
        return showProgressBar;
    }

    public void setShowProgressBar(boolean showProgressBar) {
        this.showProgressBar = showProgressBar;
    }

    public boolean isAutoZoomEnabled() {
        return autoZoomEnabled;
    }

    public void setAutoZoomEnabled(boolean autoZoomEnabled) {
        this.autoZoomEnabled = autoZoomEnabled;
    }

    public int getMaxZoom() {
        return maxZoom;
    }

    public void setMaxZoom(int maxZoom) {
        this.maxZoom = maxZoom;
    }
}
