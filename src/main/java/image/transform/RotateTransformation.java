/*
 * A Glide bitmap transformation that rotates an image by a fixed angle. It turns the angle into an
 * EXIF orientation code and hands it to Glide's EXIF rotation helper. The angle also goes into the
 * disk cache key, so results for different angles are cached apart.
 */
package image.transform;

import android.graphics.Bitmap;

import androidx.annotation.NonNull;
import androidx.exifinterface.media.ExifInterface;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.bumptech.glide.load.resource.bitmap.TransformationUtils;

import java.security.MessageDigest;

public class RotateTransformation extends BitmapTransformation {
    public int degrees = 0;

    public RotateTransformation(int degrees) {
        super();
        this.degrees = degrees;
    }

    @Override
    public Bitmap transform(@NonNull BitmapPool pool, @NonNull Bitmap toTransform, int outWidth, int outHeight) {
        // outWidth and outHeight are not used; the result size follows the rotation, so a 100x50
        // bitmap at 90 degrees comes out 50x100.
        return TransformationUtils.rotateImageExif(pool, toTransform, toExifOrientation(degrees));
    }

    // Maps rotation degrees to the matching EXIF orientation value
    public final int toExifOrientation(int degrees) {
        switch (degrees) {
            case 90:
                return ExifInterface.ORIENTATION_ROTATE_90;
            case 180:
                return ExifInterface.ORIENTATION_ROTATE_180;
            case 270:
                return ExifInterface.ORIENTATION_ROTATE_270;
            // Any other angle, such as 45, -90 or 360, maps to ORIENTATION_NORMAL (1), no rotation.
            default:
                return ExifInterface.ORIENTATION_NORMAL;
        }
    }

    @Override
    public void updateDiskCacheKey(@NonNull MessageDigest messageDigest) {
        // For 90 degrees the key bytes are those of "rotate90", so each distinct angle yields its
        // own cache entry.
        messageDigest.update(("rotate" + degrees).getBytes());
    }

    public int getDegrees() {
        return degrees;
    }
}
