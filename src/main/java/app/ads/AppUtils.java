/*
 * Static helpers for views, files, permissions and dialogs. Touch handling is layered:
 * setOnTouchCallback turns raw MotionEvents into TouchListener calls, and the two scale listeners
 * build on it to shrink a view while pressed and fire a ClickListener on release. Other helpers
 * size views against a 1080-pixel-wide design, show or hide panels through tasks posted to
 * ClickManager, show guide overlays kept in static fields, handle runtime permissions, and build
 * the feedback email and permission dialogs. The shared state is lastClickTime and the two guide
 * fields, which callers read and overwrite.
 */
package app.ads;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.jalberia.photoeditor.dorreto.R;

import app.text.dialog.AlertDialogHelper;
import app.util.AndroidUtils;
import app.util.ClickManager;
import app.util.Logger;
import app.util.ToastUtil;

import task.listener.ClickListener;
import task.listener.TouchListener;
import app.task.WorkTask;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import smartdevelop.ir.eram.showcaseviewlib.GuideView;
import smartdevelop.ir.eram.showcaseviewlib.config.DismissType;
import smartdevelop.ir.eram.showcaseviewlib.config.Gravity;
import smartdevelop.ir.eram.showcaseviewlib.listener.GuideListener;

public class AppUtils {
    /**
     * Time of the last accepted click, from SystemClock.elapsedRealtime, shared by every caller of
     * isNotFastClick.
     */
    public static long lastClickTime;

    /**
     * Does nothing if the marker already exists or if dataPath is not an existing directory; the
     * directory is never created here. An IOException is only logged under tag.
     */
    public static void createNoMediaFile(String dataPath, String tag) {

        String nmPath = dataPath + File.separator + ".nomedia";
        if (new File(nmPath).exists()) {
            return;
        }

        File f = new File(dataPath);
        if (!f.exists() || !f.isDirectory()) {
            return;
        }

        try {
            f = new File(dataPath + File.separator + ".nomedia");
            f.createNewFile();
        } catch (IOException e) {
            e.printStackTrace();
            Logger.logWarning(tag, "ADD NOMEDIA FAILED: " + e.getMessage());
        }
    }

    public static int getNavigationBarHeight(Context context) {
        Resources resources = context.getResources();
        // Looks the height up by name in the framework resources. getIdentifier returns 0 when no
        // such dimension exists, and 0 pixels is then returned.
        int resourceId = resources.getIdentifier("navigation_bar_height", "dimen", "android");
        if (resourceId > 0) {
            return resources.getDimensionPixelSize(resourceId);
        }
        return 0;
    }

    /**
     * Accepts a click only if at least 500 ms have passed since the last accepted one; a rejected
     * click does not move the timer. Example: clicks at 1000, 1300 and 1600 ms give true, false
     * and true, since 1600 - 1000 = 600.
     */
    public static boolean isNotFastClick() {

        if (SystemClock.elapsedRealtime() - lastClickTime < 500) {
            return false;
        }
        lastClickTime = SystemClock.elapsedRealtime();
        return true;
    }

    public static void createDirectory(String dirPath) {
        File f = new File(dirPath);
        if (f.exists() == false) {
            // mkdirs also creates any missing parent folders.
            f.mkdirs();
        }
    }

    public static void setOnTouchCallback(View itemView, final TouchListener touchListener) {

        itemView.setOnTouchListener(new View.OnTouchListener() {

            // Layout rectangle in parent coordinates, captured on ACTION_DOWN. Later scale changes
            // do not move getLeft or getTop, so it stays the unscaled box.
            private Rect bounds;

            @Override
            public boolean onTouch(View v, MotionEvent event) {

                // With no listener, returning false lets the view's own onTouchEvent handle each
                // event.
                if (touchListener == null) {
                    return false;
                }

                if (event.getAction() == MotionEvent.ACTION_DOWN) {

                    // getX and getY are relative to the view, so the check below adds getLeft and
                    // getTop to compare in the same parent coordinates as this rectangle.
                    bounds = new Rect(v.getLeft(), v.getTop(), v.getRight(), v.getBottom());
                    touchListener.onTouchDown(v, event);
                } else {

                    // Once outside, even ACTION_UP goes to onOutside and returns false, so
                    // dragging off the view cancels the click. Without a prior ACTION_DOWN, bounds
                    // is null and events go to onUp, onCancel or onMove.
                    if ((bounds != null) && (!bounds.contains(v.getLeft() + (int) event.getX(),
                            v.getTop() + (int) event.getY()))) {
                        // User moved outside bounds

                        touchListener.onTouchMoveOut(v, event);

                        return false;
                    } else if (event.getAction() == MotionEvent.ACTION_UP) {

                        touchListener.onTouchUp(v, event);
                    } else if (event.getAction() == MotionEvent.ACTION_CANCEL) {
                        // A parent took the gesture over, e.g. a scrolling list.
                        touchListener.onTouchCancel(v, event);
                    } else {
                        touchListener.onTouchMove(v, event);
                    }
                }

                // Consuming the events handled inside the bounds keeps the view's own onTouchEvent
                // from running, so a normal OnClickListener on the view does not fire; clicks
                // arrive only through the TouchListener.
                return true;
            }
        });

    }

    /**
     * Shrinks the view to 90% on press. It restores full size on release, on cancel, on leaving
     * the bounds or on any move, so even a small move inside the view undoes the pressed look. The
     * click still fires on ACTION_UP inside the bounds.
     */
    public static void setScaleTouchListener(final View targetView, final ClickListener clickListener) {

        TouchListener touchListener = new TouchListener() {
            @Override
            public void onTouchUp(View view, MotionEvent event) {
                setScale(1.0f);

                if (clickListener != null) {
                    // OnCustomClick receives the up event. It is reached only when the finger
                    // lifts inside the bounds captured on down.
                    clickListener.OnCustomClick(view, event);
                }
            }

            @Override
            public void onTouchDown(View view, MotionEvent event) {
                setScale(0.9f);
            }

            @Override
            public void onTouchMoveOut(View view, MotionEvent event) {
                setScale(1.0f);
            }

            @Override
            public void onTouchMove(View view, MotionEvent event) {
                setScale(1.0f);
            }

            @Override
            public void onTouchCancel(View view, MotionEvent event) {
                setScale(1.0f);
            }

            private void setScale(float scale) {
                targetView.setScaleX(scale);
                targetView.setScaleY(scale);
            }
        };
        AppUtils.setOnTouchCallback(targetView, touchListener);
    }

    /**
     * Same as setScaleTouchListener, except that moves inside the view keep the 90% scale until
     * release, cancel or leaving the bounds.
     */
    public static void setScaleTouchListenerIgnoringMove(final View targetView, final ClickListener clickListener) {

        TouchListener touchListener = new TouchListener() {
            @Override
            public void onTouchUp(View view, MotionEvent event) {
                setScale(1.0f);

                if (clickListener != null) {
                    clickListener.OnCustomClick(view, event);
                }
            }

            @Override
            public void onTouchDown(View view, MotionEvent event) {
                setScale(0.9f);
            }

            @Override
            public void onTouchMoveOut(View view, MotionEvent event) {
                setScale(1.0f);
            }

            @Override
            public void onTouchMove(View view, MotionEvent event) {
                // keeps the pressed scale while moving inside the view
            }

            @Override
            public void onTouchCancel(View view, MotionEvent event) {
                setScale(1.0f);
            }

            private void setScale(float scale) {
                targetView.setScaleX(scale);
                targetView.setScaleY(scale);
            }
        };
        AppUtils.setOnTouchCallback(targetView, touchListener);
    }

    public static Bitmap captureView(View v) {
        try {
            // createBitmap throws IllegalArgumentException when the width or height is 0, as
            // before the view is laid out, and null is returned then.
            Bitmap b = Bitmap.createBitmap(v.getWidth(), v.getHeight(), Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(b);
            Drawable bgDrawable = v.getBackground();
            if ( bgDrawable != null ) {
                bgDrawable.draw(canvas);
            } else {
                canvas.drawColor(Color.TRANSPARENT);
            }
            v.draw(canvas);

            return b;
        } catch (IllegalArgumentException e) {
            return null;
        }
    }

    public static void scanMediaFile(Context context, String filePath) {
        // Asks the media scanner to index one file by broadcasting its file Uri; the broadcast is
        // sent and the method returns without waiting for the scan.
        Intent scanIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
        File f = new File(filePath);
        Uri contentUri = Uri.fromFile(f);
        scanIntent.setData(contentUri);
        context.sendBroadcast(scanIntent);
    }

    public static void setSizeByRatio(View view, int ratioWidth, int ratioHeight) {
        // Sizes against a 1080-pixel-wide design. With a 1440-pixel screen, ratioWidth 540 and
        // ratioHeight 300, width is 1440*540/1080 = 720 and height is 720*300/540 = 400. Integer
        // division truncates, ratioWidth 0 throws ArithmeticException, and the view must already
        // have LayoutParams.
        int realWidth = AndroidUtils.getSystemDisplayMetrics().widthPixels * ratioWidth / 1080;
        int realHeight = realWidth * ratioHeight / ratioWidth;
        // The existing LayoutParams object is changed in place; no layout request is made here.
        ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
        layoutParams.width = realWidth;
        layoutParams.height = realHeight;
    }

    public static void setSquareSize(View view, int size) {
        // Both sides use the same 1080-pixel scaling: on a 720-pixel screen, size 300 gives
        // 720*300/1080 = 200.
        int realSize = AndroidUtils.getSystemDisplayMetrics().widthPixels * size / 1080;
        ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
        layoutParams.width = realSize;
        layoutParams.height = realSize;
    }

    public static void showWithAnimation(final View view, final Context context) {

        ClickManager.getInstance().post(new WorkTask() {
            @Override
            public void doWork() {

                // The check runs when the posted task runs, not at call time, so repeated calls
                // before then animate only once.
                if (view.getVisibility() == View.VISIBLE) {
                    return;
                }

                view.setVisibility(View.VISIBLE);
                Animation bottomUpAnim = AnimationUtils.loadAnimation(context, R.anim.slide_in_bottom);
                view.startAnimation(bottomUpAnim);
            }
        });
    }

    public static void hideWithAnimation(final Context context, final View view, final boolean withAnim) {

        ClickManager.getInstance().post(new WorkTask() {
            @Override
            public void doWork() {

                if (view.getVisibility() == View.GONE) {
                    return;
                }

                // With withAnim false the view goes GONE at once. With true, the slide-out starts
                // and the visibility is set right after it, in the same task.
                if (withAnim) {
                    Animation bottomDownAnim = AnimationUtils.loadAnimation(context, R.anim.slide_out_bottom);
                    view.startAnimation(bottomDownAnim);
                }

                view.setVisibility(View.GONE);
            }
        });
    }

    /**
     * Both fields are replaced on each showGuide call; an earlier guide is not dismissed here.
     */
    @Nullable
    public static GuideView.Builder guideBuilder;
    public static GuideView currentGuide;

    public static void showGuide(final Context context, final View targetView, String title, String message, @Nullable final GuideListener callback) {

        guideBuilder = new GuideView.Builder(context);

        guideBuilder.setTitle(title);
        guideBuilder.setTitleTextColor(ContextCompat.getColor(context, R.color.rotate_select));
        guideBuilder.setContentText(message);
        guideBuilder.setContentTextColor(ContextCompat.getColor(context, R.color.rotate_select));
        guideBuilder.setGravity(Gravity.center);
        guideBuilder.setDismissType(DismissType.anywhere);
        guideBuilder.setTargetView(targetView);

        // The optional callback is wrapped so that a null one is skipped on dismiss.
        guideBuilder.setGuideListener(view -> {
            if (callback != null) {
                callback.onDismiss(view);
            }
        });

        currentGuide = guideBuilder != null ? guideBuilder.build() : null;
        if (currentGuide != null) {
            currentGuide.show();
        }
    }

    @TargetApi(Build.VERSION_CODES.M)
    public static boolean hasPermission(Activity activity, String permission) {

        // Below API 23 permissions are granted at install, so any permission counts as held.
        if (AndroidUtils.getSdkInt() < Build.VERSION_CODES.M) {
            return true;
        } else {
            return activity.checkSelfPermission(permission) == PackageManager.PERMISSION_GRANTED;
        }
    }

    @TargetApi(Build.VERSION_CODES.M)
    public static void requestPermission(Activity activity, String permission, int requestCode) {

        // Below API 23 nothing is requested and no result arrives. requestCode is
        // passed back with the result.
        if (AndroidUtils.getSdkInt() >= Build.VERSION_CODES.M) {
            List<String> permissionsNeeded = new ArrayList<String>();
            permissionsNeeded.add(permission);
            activity.requestPermissions(permissionsNeeded.toArray(new String[permissionsNeeded.size()]), requestCode);
        }
    }

    public static boolean isVietnamese() {
        String language = getLanguage();
        // Compares only the language code of the default locale, so every Vietnamese region
        // matches.
        return language.equalsIgnoreCase("vi");
    }

    public static String getLanguage() {
        return Locale.getDefault().getLanguage();
    }
    public static void sendFeedbackEmail(Context context) {
        try {
            // The subject format takes the app name and the package name.
            String subject = context.getString(
                    R.string.email_feedback_subject,
                    context.getString(com.renrenix.R.string.app_name),
                    context.getPackageName());

            String sdkVersion = String.valueOf(AndroidUtils.getSdkInt());

            String model = Build.MODEL;

            // The body starts with blank lines, then separator lines around the feedback text and
            // the sent-from line. That line gets the model, the literal version 1.4 and the SDK
            // level.
            String body = "\n\n\n\n-------------------------------\n" +
                    context.getString(R.string.email_feedback_body, context.getString(com.renrenix.R.string.app_name)) +
                    "\n-------------------------------\n" +
                    context.getString(R.string.email_feedback_sent_from, model, "1.4", sdkVersion);

            String emailAddress = "feedback@photoeditor.example";

            AndroidUtils.sendEmail(context, new String[]{emailAddress}, subject, body);
        } catch (Exception e) {
            // Any exception from building or sending the email ends here, and a toast is shown
            // instead.
            e.printStackTrace();
            ToastUtil.show(context.getString(com.renrenix.R.string.install_application_email));
        }
    }

    public static void showRetryDialog(final Activity activity, DialogInterface.OnClickListener action) {

        // Cancel finishes the calling activity; the retry action is whatever the caller passes.
        DialogInterface.OnClickListener cancelAction = new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                activity.finish();
            }
        };
        showRetryChoiceDialog(activity, action, cancelAction);
    }

    public static void showPermissionDeniedDialog(final Activity activity) {

        DialogInterface.OnClickListener okAction = new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Settings hands the package name to AndroidUtils.openAppSettings; cancel finishes
                // the activity, as in showRetryDialog.
                AndroidUtils.openAppSettings(activity, activity.getPackageName());
            }
        };

        DialogInterface.OnClickListener cancelAction = new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                activity.finish();
            }
        };

        showSettingsChoiceDialog(activity, okAction, cancelAction);
    }

    public static void showRetryChoiceDialog(Activity context, DialogInterface.OnClickListener okListener, DialogInterface.OnClickListener cancelListener) {

        // The button labels are literal English strings, while the message comes from resources.
        AlertDialogHelper.showTwoButtonDialog(context, R.string.message_permission_denied, "Retry", "Cancel", okListener, cancelListener);
    }

    public static void showSettingsChoiceDialog(Activity context, DialogInterface.OnClickListener okListener, DialogInterface.OnClickListener cancelListener) {

        AlertDialogHelper.showTwoButtonDialog(context, R.string.message_permission_denied_remember, "Settings", "Cancel", okListener, cancelListener);
    }
}
