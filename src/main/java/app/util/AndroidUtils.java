/*
 * Static helpers for Android screens: pixel conversion, locale queries, intents that open a
 * browser, the app store, email or app settings, keyboard and background compatibility, runtime
 * permissions and their dialogs, bitmap saving, media scanning and Glide image loading. Each Glide
 * loader builds a RequestOptions chain and either draws the result into an ImageView or hands a
 * Bitmap to an ImageLoadListener through an anonymous CustomTarget, calling the listener only when
 * it is non-null. Short overloads fill in R.drawable.zensaria_bg_null as the holders and forward
 * to the general loaders. Bitmap saving goes through saveBitmap, which creates the parent
 * directory first, and rotateBitmap reads its angle from getExifRotation. The class keeps no state
 * between calls.
 */
package app.util;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.media.ExifInterface;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Build;
import android.os.StrictMode;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.GenericTransitionOptions;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;

import image.transform.RotateTransformation;
import task.listener.ImageLoadListener;
import ui.dialog.DialogHelper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;

public class AndroidUtils {
    /**
     * Scales by densityDpi over DENSITY_DEFAULT (160): 10 dp on a 480 dpi screen gives 10 * (480 /
     * 160f) = 30 px. The float cast keeps the ratio exact, so 240 dpi yields 1.5 rather than an
     * integer-truncated 1.
     */
    public static float dpToPx(float dp, Context context){
        return dp * (context.getResources().getDisplayMetrics().densityDpi / (float) DisplayMetrics.DENSITY_DEFAULT);
    }

    public static void openUrl(Context context, String url) {
        if (!url.startsWith("http://") && !url.startsWith("https://"))
            url = "http://" + url;
        Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        // Any exception from startActivity, including a missing browser, is printed and swallowed,
        // so callers get no signal that nothing opened.
        try {
            context.startActivity(browserIntent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Returns true for null, empty or all-whitespace input: " \t" is blank, " a " is not. The loop
     * stops at the first non-whitespace character.
     */
    public static boolean isBlank(String str) {
        int strLen;
        if (str == null || (strLen = str.length()) == 0) {
            return true;
        }
        for (int i = 0; i < strLen; i++) {
            if (!Character.isWhitespace(str.codePointAt(i))) {
                return false;
            }
        }
        return true;
    }
    public static int getSdkInt() {
        return Build.VERSION.SDK_INT;
    }
    public static DisplayMetrics getSystemDisplayMetrics() {
        return Resources.getSystem().getDisplayMetrics();
    }

    /**
     * Compares only the language part of the default locale with "vi", ignoring case, so any
     * Vietnamese country variant also matches.
     */
    public static boolean isVietnameseLocale() {
        return getLanguage().equalsIgnoreCase(new Locale("vi").getLanguage());
    }

    /**
     * Wraps the single path in a one-element array so both entry points share one scan callback.
     */
    public static void scanMediaFile(Context context, String path) {
        scanMediaFiles(context, new String[]{path});
    }

    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    public static void removeGlobalLayoutListener(View target, ViewTreeObserver.OnGlobalLayoutListener listener) {
        // API levels below 16 only have the older removeGlobalOnLayoutListener name. Newer levels
        // use removeOnGlobalLayoutListener, and the @TargetApi annotation keeps lint quiet about
        // the branch.
        if (getSdkInt() < Build.VERSION_CODES.JELLY_BEAN) {
            target.getViewTreeObserver().removeGlobalOnLayoutListener(listener);
        } else {
            target.getViewTreeObserver().removeOnGlobalLayoutListener(listener);
        }
    }

    public static void openAppStore(Context context, String packageName) {
        Intent marketIntent = new Intent(Intent.ACTION_VIEW);
        try {
            marketIntent.setData(Uri.parse("market://details?id=" + packageName));
            context.startActivity(marketIntent);
        } catch (ActivityNotFoundException e) {
            openUrl(context, "https://play.google.com/store/apps/details?id=" + packageName);
        }
    }

    /**
     * Goes through loadImage, so the result is centre-cropped with rounded corners, unlike
     * loadImageRes, which uses loadImageWithPlaceholder.
     */
    public static void loadImageResource(Context context, ImageView dstImageView, int imageRes) {
        loadImage(context, dstImageView, imageRes, R.drawable.zensaria_bg_null, R.drawable.zensaria_bg_null);
    }

    public static void sendEmail(Context context, String[] mailAddress, String subject, String msg) {
        // Runs the StrictMode relaxation before building the intent. It has an effect only on API
        // 24 and above.
        disableFileUriExposure();
        // ACTION_SENDTO with a bare mailto: URI limits the chooser to email apps. The recipients
        // come from EXTRA_EMAIL rather than the URI.
        Intent i = new Intent(Intent.ACTION_SENDTO);
        i.setData(Uri.parse("mailto:"));
        i.putExtra(Intent.EXTRA_EMAIL, mailAddress);
        i.putExtra(Intent.EXTRA_SUBJECT, subject);
        i.putExtra(Intent.EXTRA_TEXT, msg);
        // Checking resolveActivity first shows the R.string.install_application_email toast
        // instead of letting startActivity throw when no email app is installed.
        if (i.resolveActivity(context.getPackageManager()) != null) {
            context.startActivity(i);
        } else {
            ToastUtil.showResId(R.string.install_application_email);
        }
    }

    public static void loadImage(Context context, ImageView dstImageView, Object src, int placeholderId, int errorHolder) {
        // This is the same chain as loadImageWithPlaceholder, plus a centre crop with 20 px
        // rounded corners.
        RequestOptions options = new RequestOptions()
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .centerCrop()
                .error(errorHolder)
                .placeholder(placeholderId)
                .fallback(errorHolder)
                .apply(new RequestOptions().transform(new CenterCrop(), new RoundedCorners(20)));


        // Glide.with(context) ties the request to that context's lifecycle. The anim_fade_in
        // resource plays when the image is shown.
        Glide.with(context)
                .load(src)
                .apply(options)
                .transition(GenericTransitionOptions.with(R.anim.anim_fade_in))
                .into(dstImageView);
    }

    /**
     * PNG is lossless, so Bitmap.compress ignores the quality of 100 here.
     */
    public static boolean saveAsPng(Bitmap bm, final String fileName) {
        return saveBitmap(bm, fileName, Bitmap.CompressFormat.PNG, 100);
    }

    public static String getLanguage() {
        return Locale.getDefault().getLanguage();
    }

    /**
     * The StrictMode method is looked up by reflection and invoked statically with a null
     * receiver, because it is not part of the public SDK. Any lookup or invoke failure is printed
     * and ignored, and below API 24 nothing happens.
     */
    public static void disableFileUriExposure() {
        if (getSdkInt() >= Build.VERSION_CODES.N) {
            try {
                Method m = StrictMode.class.getMethod("disableDeathOnFileUriExposure");
                m.invoke(null);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Loads as a Bitmap into a CustomTarget that is bound to no view. The result reaches the
     * caller only through the listener, and the fade transition is not applied because the target
     * ignores it.
     */
    public static void loadImageWithListener(Context context, Object src, int placeholderId, int errorHolder, ImageLoadListener listener) {
        RequestOptions options = new RequestOptions()
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .centerCrop()
                .error(errorHolder)
                .placeholder(placeholderId)
                .fallback(errorHolder);

        Glide.with(context)
                .asBitmap()
                .load(src)
                .transition(GenericTransitionOptions.with(R.anim.anim_fade_in))
                .apply(options)
                .into(new CustomTarget<Bitmap>() {
                    // Glide calls this when the request is cleared or the context's lifecycle
                    // ends. Bitmaps passed earlier to OnResourceReady should not be used after
                    // this point.
                    @Override
                    public void onLoadCleared(@Nullable Drawable placeholder) {
                        if (listener != null) {
                            listener.onLoadCleared();
                        }
                    }

                    @Override
                    public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                        if (listener != null) {
                            listener.OnResourceReady(resource);
                        }
                    }

                    @Override
                    public void onLoadFailed(@Nullable Drawable errorDrawable) {
                        // The super call runs the default CustomTarget handling before the
                        // listener is told.
                        super.onLoadFailed(errorDrawable);
                        if (listener != null) {
                            listener.onLoadFailed();
                        }
                    }
                });

    }


    /**
     * Uses the plain centre-crop loader with the same holder for placeholder, error and fallback.
     */
    public static void loadImageFromUrl(Context context, ImageView dstImageView, String url) {
        loadImageWithPlaceholder(context, dstImageView, url, R.drawable.zensaria_bg_null, R.drawable.zensaria_bg_null);
    }
    /**
     * Forwards to loadObjectWithListener, which differs from loadImageWithListener only by an
     * onLoadStarted override that just calls super.
     */
    public static void loadUrlWithListener(Context context, String url, ImageLoadListener listener) {
        loadObjectWithListener(context, url, R.drawable.zensaria_bg_null, R.drawable.zensaria_bg_null, listener);
    }
    public static void loadImageRes(Context context, ImageView dstImageView, int imageRes) {
        // Both holders are R.drawable.zensaria_bg_null.
        loadImageWithPlaceholder(context, dstImageView, imageRes, R.drawable.zensaria_bg_null, R.drawable.zensaria_bg_null);
    }


    /**
     * Base view loader. DiskCacheStrategy.ALL caches both the source and the transformed result.
     * errorHolder serves as both the error drawable and the fallback, and Glide shows the fallback
     * when src is null.
     */
    public static void loadImageWithPlaceholder(Context context, ImageView dstImageView, Object src, int placeholderId, int errorHolder) {
        RequestOptions options = new RequestOptions()
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .centerCrop()
                .error(errorHolder)
                .placeholder(placeholderId)
                .fallback(errorHolder);

        Glide.with(context)
                .load(src)
                .apply(options)
                .transition(GenericTransitionOptions.with(R.anim.anim_fade_in))
                .into(dstImageView);
    }
    /**
     * Same defaults as loadUrlWithListener, but routed through loadImageWithListener.
     */
    public static void loadUrlWithDefaults(Context context, String url, ImageLoadListener listener) {
        loadImageWithListener(context, url, R.drawable.zensaria_bg_null, R.drawable.zensaria_bg_null, listener);
    }

    /**
     * Hides the keyboard using the window token of the currently focused view. If nothing has
     * focus, the method returns without touching the input method.
     */
    public static void hideKeyboard(Activity context) {
        View view = context.getCurrentFocus();
        if (view != null) {
            InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(context.getCurrentFocus().getWindowToken(), 0);
        }
    }

    /**
     * Same options as loadImageWithPlaceholder, but the caller chooses the animation resource for
     * the transition.
     */
    public static void loadImageWithAnimation(Context context, ImageView dstImageView, Object src, int placeholderId, int errorHolder, int animation) {
        RequestOptions options = new RequestOptions()
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .centerCrop()
                .error(errorHolder)
                .placeholder(placeholderId)
                .fallback(errorHolder);

        Glide.with(context)
                .load(src)
                .apply(options)
                .transition(GenericTransitionOptions.with(animation))
                .into(dstImageView);
    }

    /**
     * Quality 100 gives the largest, least-compressed JPEG.
     */
    public static boolean saveAsJpeg(Bitmap bm, final String fileName) {
        return saveBitmap(bm, fileName, Bitmap.CompressFormat.JPEG, 100);
    }

    /**
     * Maps EXIF orientation to clockwise degrees: ROTATE_90 gives 90, ROTATE_180 gives 180 and
     * ROTATE_270 gives 270. Normal, undefined, flipped and transposed values all fall through to
     * 0, as does an IOException while reading the file.
     */
    public static int getExifRotation(String photoPath) {
        ExifInterface exifInterface;
        int orientation = 0;
        try {
            exifInterface = new ExifInterface(photoPath);
            orientation = exifInterface.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_UNDEFINED);

            if (orientation == ExifInterface.ORIENTATION_ROTATE_90) {
                return 90;
            }
            if (orientation == ExifInterface.ORIENTATION_ROTATE_180) {
                return 180;
            }
            if (orientation == ExifInterface.ORIENTATION_ROTATE_270) {
                return 270;
            }
        } catch (IOException e) {
            e.printStackTrace();
        }

        return 0;
    }

    public static String getCountry() {
        return Locale.getDefault().getCountry();
    }

    public static void showPermissionDeniedRememberDialog(
            Activity activity, DialogInterface.OnClickListener settingsListener, DialogInterface.OnClickListener cancelListener) {
        // settingsListener is paired with the Settings label and cancelListener with Cancel.
        DialogHelper.showDialog(activity, R.string.message_permission_denied_remember,
                activity.getString(R.string.text_button_setting),
                activity.getString(R.string.text_button_cancel),
                settingsListener,
                cancelListener);
    }

    /**
     * Same behaviour as loadImageWithListener. The extra onLoadStarted override does nothing
     * beyond the default handling.
     */
    public static void loadObjectWithListener(Context context, Object src, int placeholderId, int errorHolder, ImageLoadListener listener) {
        RequestOptions options = new RequestOptions()
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .centerCrop()
                .error(errorHolder)
                .placeholder(placeholderId)
                .fallback(errorHolder);

        Glide.with(context)
                .asBitmap()
                .load(src)
                .transition(GenericTransitionOptions.with(R.anim.anim_fade_in))
                .apply(options)
                .into(new CustomTarget<Bitmap>() {
                    @Override
                    public void onLoadStarted(@Nullable Drawable placeholder) {
                        super.onLoadStarted(placeholder);
                    }

                    @Override
                    public void onLoadCleared(@Nullable Drawable placeholder) {
                        if (listener != null) {
                            listener.onLoadCleared();
                        }
                    }

                    @Override
                    public void onLoadFailed(@Nullable Drawable errorDrawable) {
                        super.onLoadFailed(errorDrawable);
                        if (listener != null) {
                            listener.onLoadFailed();
                        }
                    }

                    @Override
                    public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                        if (listener != null) {
                            listener.OnResourceReady(resource);
                        }
                    }
                });
    }

    /**
     * The holder parameters come in the order error, placeholder, fallback, unlike the other
     * loaders. skipMemoryCache with DiskCacheStrategy.NONE fetches the source fresh on every call,
     * and no transition is set.
     */
    public static void loadUncachedImageWithListener(Context context, Object src, int errorHolder, int placeholderId, int fallbackHolder, final ImageLoadListener listener) {

        RequestOptions options = new RequestOptions()
                .centerCrop()
                .skipMemoryCache(true)
                .diskCacheStrategy(DiskCacheStrategy.NONE)
                .error(errorHolder)
                .placeholder(placeholderId)
                .fallback(fallbackHolder);

        Glide.with(context)
                .asBitmap()
                .load(src)
                .apply(options)
                .into(new CustomTarget<Bitmap>() {

                    @Override
                    public void onLoadCleared(@Nullable Drawable placeholder) {
                        if (listener != null) {
                            listener.onLoadCleared();
                        }
                    }

                    @Override
                    public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                        if (listener != null) {
                            listener.OnResourceReady(resource);
                        }
                    }

                    @Override
                    public void onLoadFailed(@Nullable Drawable errorDrawable) {
                        super.onLoadFailed(errorDrawable);
                        if (listener != null) {
                            listener.onLoadFailed();
                        }
                    }
                });
    }

    public static void loadUrlWithRotation(Context context, String url, ImageLoadListener listener, int degrees) {
        // The degrees become the RotateTransformation argument, and R.drawable.zensaria_bg_null is
        // passed as both placeholder and fallback.
        loadUrlWithOptions(context, url, R.drawable.zensaria_bg_null, R.drawable.zensaria_bg_null, new RotateTransformation(degrees), listener);
    }

    /**
     * The RotateTransformation is added only when it is non-null and its getDegrees() is non-zero.
     * Otherwise the two other branches build identical uncached centre-crop options. No branch
     * sets an error drawable, so a failure shows no error image from these options.
     */
    public static void loadUrlWithOptions(Context context, String url, int placeholderId, int fallbackHolder, RotateTransformation transformation, ImageLoadListener listener) {
        RequestOptions options;
        if (transformation != null) {
            if (transformation.getDegrees() != 0) {
                options = new RequestOptions()
                        .centerCrop()
                        .skipMemoryCache(true)
                        .diskCacheStrategy(DiskCacheStrategy.NONE)
                        .transform(transformation)
                        .placeholder(placeholderId)
                        .fallback(fallbackHolder);

            } else {
                options = new RequestOptions()
                        .centerCrop()
                        .skipMemoryCache(true)
                        .diskCacheStrategy(DiskCacheStrategy.NONE)
                        .placeholder(placeholderId)
                        .fallback(fallbackHolder);

            }
        } else {

            options = new RequestOptions()
                    .centerCrop()
                    .skipMemoryCache(true)
                    .diskCacheStrategy(DiskCacheStrategy.NONE)
                    .placeholder(placeholderId)
                    .fallback(fallbackHolder);

        }

        // The url is loaded as a Bitmap, and results come only through the listener callbacks,
        // exactly as in the uncached loader.
        Glide.with(context)
                .asBitmap()
                .load(url)
                .apply(options)
                .into(new CustomTarget<Bitmap>() {

                    @Override
                    public void onLoadCleared(@Nullable Drawable placeholder) {
                        if (listener != null) {
                            listener.onLoadCleared();
                        }
                    }

                    @Override
                    public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                        if (listener != null) {
                            listener.OnResourceReady(resource);
                        }
                    }

                    @Override
                    public void onLoadFailed(@Nullable Drawable errorDrawable) {
                        super.onLoadFailed(errorDrawable);
                        if (listener != null) {
                            listener.onLoadFailed();
                        }
                    }
                });
    }


    // The activity is not used; the system display metrics are returned.
    public static DisplayMetrics getActivityDisplayMetrics(Activity activity) {
        return Resources.getSystem().getDisplayMetrics();
    }

    /**
     * Opens the system App info screen for pkg through a package: URI. startActivity is not
     * guarded here, so an ActivityNotFoundException reaches the caller.
     */
    public static void openAppSettings(Context context, String pkg) {
        Intent intent = new Intent();
        intent.setAction(android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        Uri uri = Uri.fromParts("package", pkg, null);
        intent.setData(uri);
        context.startActivity(intent);
    }


    /**
     * Passing null MIME types lets the scanner infer the type from each file's extension. The
     * callback runs once per scanned path and sends it to Logger.logWarning.
     */
    public static void scanMediaFiles(Context context, String[] files) {
        MediaScannerConnection.scanFile(context,
                files,
                null,
                new MediaScannerConnection.OnScanCompletedListener() {
                    public void onScanCompleted(String path, Uri uri) {
                        Logger.logWarning("SCAN MEDIA FILE", "SCAN MEDIA COMPLETED: " + path);
                    }
                });
    }

    /**
     * Uses the given EditText's window token, so it works whether or not that field currently has
     * focus. Flags 0 request a plain hide.
     */
    public static void hideSoftInput(Context context, EditText ed) {
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(ed.getWindowToken(), 0);
    }

    /**
     * Flags 0 request a plain show with no forcing.
     */
    public static void showKeyboard(Context context, View view) {
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.showSoftInput(view, 0);
    }

    /**
     * From API 23 the theme-aware getColor overload is used; older levels use the single-argument
     * form. A missing resource id is printed and yields 0, which is fully transparent black.
     */
    public static int getColorCompat(@NonNull Context context, int id) {
        int result = 0;
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                result = context.getResources().getColor(id, context.getTheme());
            } else {
                result = context.getResources().getColor(id);
            }
        } catch (Resources.NotFoundException ex) {
            ex.printStackTrace();
        }
        return result;
    }

    /**
     * setBackground exists only from API 16, so older levels fall back to setBackgroundDrawable.
     */
    public static void setBackgroundCompat(View view, Drawable drawable) {
        if (getSdkInt() >= Build.VERSION_CODES.JELLY_BEAN) {
            view.setBackground(drawable);
        } else {
            view.setBackgroundDrawable(drawable);
        }
    }

    /**
     * mkdirs also creates any missing parent directories. Its boolean result is ignored, so a
     * failure here shows up only later, when the file is opened.
     */
    public static void ensureDirectory(String path) {
        File f = new File(path);
        if (!f.exists()) f.mkdirs();
    }

    /**
     * fileName must contain a '/': "/a/b/c.png" gives the directory "/a/b". With no slash,
     * lastIndexOf returns -1 and substring throws before the try block is reached. The finally
     * block closes the stream whether or not compress threw, and any close error is only printed.
     */
    public static boolean saveBitmap(Bitmap bm, final String fileName, Bitmap.CompressFormat format, int quality) {
        boolean ok = false;
        String path = fileName.substring(0, fileName.lastIndexOf("/"));
        AndroidUtils.ensureDirectory(path);
        FileOutputStream f = null;
        try {
            f = new FileOutputStream(fileName);
            bm.compress(format, quality, f);
            ok = true;
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (f != null) {
                try {
                    f.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }

        return ok;

    }

    public static Drawable createBitmapDrawable(Resources res, Bitmap bitmap) {
        return new BitmapDrawable(res, bitmap);
    }

    /**
     * A 0 degree from EXIF, or an unreadable file, returns the same bitmap object. Any other angle
     * replaces it with the result of ClickManager.getInstance().rotate.
     */
    public static Bitmap rotateBitmap(Bitmap bm, String imageLocation) {
        int degree;
        degree = AndroidUtils.getExifRotation(imageLocation);
        if (degree != 0) {
            bm = ClickManager.getInstance().rotate(bm, degree);
        }

        return bm;
    }

    @TargetApi(Build.VERSION_CODES.M)
    public static void requestPermission(Activity activity, String permission, int requestCode) {
        if (AndroidUtils.getSdkInt() >= Build.VERSION_CODES.M) {
            List<String> permissions = new ArrayList<String>();
            permissions.add(permission);
            activity.requestPermissions(permissions.toArray(new String[permissions.size()]), requestCode);
        }
    }

    @TargetApi(Build.VERSION_CODES.M)
    public static boolean hasPermission(Activity activity, String permission) {
        if (AndroidUtils.getSdkInt() < Build.VERSION_CODES.M) {
            return true;
        } else {
            return activity.checkSelfPermission(permission) == PackageManager.PERMISSION_GRANTED;
        }

    }

    public static void showPermissionDeniedDialog(
            Activity activity, DialogInterface.OnClickListener retryListener,
            DialogInterface.OnClickListener cancelListener) {
        // retryListener is paired with the Retry label and cancelListener with Cancel.
        DialogHelper.showDialog(activity, R.string.message_permission_denied,
                activity.getString(R.string.text_button_retry),
                activity.getString(R.string.text_button_cancel),
                retryListener,
                cancelListener);
    }

    /**
     * List.sort is used on API 24 and above, and Collections.sort on older levels. Both sort the
     * list in place with a stable merge sort.
     */
    public static <T> void sortList(List<T> source, Comparator<? super T> comparator) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            source.sort(comparator);
        } else {
            Collections.sort(source, comparator);
        }
    }
}
