package app.util;

import android.Manifest;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import app.ads.AppUtils;
import app.task.BackgroundTask;
import app.task.TaskCreatedListener;
import app.task.WorkTask;
import task.listener.AsyncTaskLoader;
import task.listener.ListenerTask;
import task.listener.ClickListener;

import java.util.List;

/**
 * Shared helpers for screens: delayed work on the main thread, press-to-click views, permissions,
 * store links, sharing, network state and bitmap rotation.
 */
public class ClickManager {
    public static ClickManager instance;

    public final Handler mainHandler = new Handler(Looper.getMainLooper());

    public static ClickManager getInstance() {
        if (instance == null) {
            instance = new ClickManager();
        }
        return instance;
    }

    public void post(WorkTask work) {
        mainHandler.post(work::doWork);
    }

    public void postDelayed(WorkTask work, long delayMillis) {
        mainHandler.postDelayed(work::doWork, delayMillis);
    }

    public ProgressDialog loadingDialog;
    public ProgressDialog progressDialog;

    public void runTask(BackgroundTask task) {
        runTask(task, null);
    }

    /**
     * task.onDoBackGround runs off the UI thread, then task.onCompleted on it. The loader is handed
     * to createdListener (when given) so the caller can cancel it.
     */
    public void runTask(final BackgroundTask task, TaskCreatedListener createdListener) {
        AsyncTaskLoader loader = new AsyncTaskLoader();
        if (createdListener != null) {
            createdListener.onTaskCreated(loader);
        }
        loader.execute(new ListenerTask() {
            @Override
            public void run() {
                task.onDoBackGround(true);
            }

            @Override
            public void onSuccess() {
                task.onCompleted();
            }

            @Override
            public void onCancel() {
            }

            @Override
            public void onCancelled(boolean finished) {
            }
        });
    }

    /**
     * A spinner that can't be cancelled, until hideLoading.
     */
    public void showLoading(Activity activity, int themeRes) {
        hideLoading();
        loadingDialog = new ProgressDialog(activity, themeRes);
        loadingDialog.setCancelable(false);
        loadingDialog.show();
    }

    public void hideLoading() {
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
        loadingDialog = null;
    }

    /**
     * A 0..100 bar moved by updateProgress, until dismissProgressDialog.
     */
    public void showProgressDialog(Activity activity, int themeRes) {
        dismissProgressDialog();
        progressDialog = new ProgressDialog(activity, themeRes);
        progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        progressDialog.setMax(100);
        progressDialog.setCancelable(false);
        progressDialog.show();
    }

    public void updateProgress(int value) {
        if (progressDialog != null) {
            progressDialog.setProgress(value);
        }
    }

    public void dismissProgressDialog() {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
        progressDialog = null;
    }

    /**
     * The view scales down while pressed, and a release inside it calls listener.OnCustomClick.
     */
    public void setClickListener(View view, ClickListener listener) {
        AppUtils.setScaleTouchListener(view, listener);
    }

    public boolean isAppInstalled(String packageName, Context context) {
        try {
            context.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (android.content.pm.PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    public boolean isNetworkConnected(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    public Bitmap rotate(Bitmap bitmap, int degrees) {
        Matrix matrix = new Matrix();
        matrix.postRotate(degrees);
        return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
    }

    /**
     * Opens the publisher's apps on the store app, or on the store's web page when there is no
     * store app. The name comes already URL-encoded ("Acme+Studio.").
     */
    public void openStoreLink(Activity activity, String publisher) {
        try {
            activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://search?q=pub:" + publisher)));
        } catch (ActivityNotFoundException e) {
            AndroidUtils.openUrl(activity, "https://play.google.com/store/apps/developer?id=" + publisher);
        }
    }

    /**
     * Requests every listed permission, granted or not, so onRequestPermissionsResult always
     * follows (the menu starts its tutorial from there).
     */
    public void requestRequiredPermissions(Activity activity, List<String> permissions) {
        if (AndroidUtils.getSdkInt() >= Build.VERSION_CODES.M) {
            activity.requestPermissions(permissions.toArray(new String[0]), 1);
        }
    }

    /**
     * True when the permission is already granted; otherwise it is requested with requestCode and
     * the caller goes on in onRequestPermissionsResult.
     */
    public boolean checkPermission(Activity activity, int requestCode, String permission) {
        if (AndroidUtils.hasPermission(activity, permission)) {
            return true;
        }
        AndroidUtils.requestPermission(activity, permission, requestCode);
        return false;
    }

    public boolean isStorageGranted(Activity activity) {
        return AndroidUtils.hasPermission(activity, Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    /**
     * Nothing to reset yet: no screen state is kept here between clicks.
     */
    public void resetState() {
    }

    /**
     * A spinner with a message that can't be cancelled, until hideLoading.
     */
    public void showLoading(Activity activity, String message) {
        hideLoading();
        loadingDialog = new ProgressDialog(activity);
        loadingDialog.setMessage(message);
        loadingDialog.setCancelable(false);
        loadingDialog.show();
    }

    /**
     * Both bounds included: randomInt(0, 1) gives 0 or 1 with even odds.
     */
    public int randomInt(int min, int max) {
        return min + new java.util.Random().nextInt(max - min + 1);
    }

    /**
     * Sends the image file with a caption through the chooser titled appName. The file:// URI is
     * allowed by the VM policy that GlobalApplication installs.
     */
    public void shareFile(Activity activity, String path, String appName, String text) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("image/*");
        intent.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(new java.io.File(path)));
        intent.putExtra(Intent.EXTRA_TEXT, text);
        activity.startActivity(Intent.createChooser(intent, appName));
    }

    /**
     * Photo picker: no ad row is kept for ads that can't load offline.
     */
    public boolean canShowAds(Context context) {
        return isNetworkConnected(context);
    }

    public void showLoading(Activity activity) {
        showLoading(activity, 0);
    }

    public boolean hasPermission(Activity activity, String permission) {
        return AndroidUtils.hasPermission(activity, permission);
    }

    public void requestPermission(Activity activity, String permission, int requestCode) {
        AndroidUtils.requestPermission(activity, permission, requestCode);
    }

    /**
     * Retry asks again under requestCode; Cancel closes the screen when finishOnCancel.
     */
    public void showRationaleDialog(final Activity activity, boolean cancelable, final String permission, final int requestCode, final boolean finishOnCancel) {
        AppUtils.showRetryChoiceDialog(activity, (dialog, which) -> requestPermission(activity, permission, requestCode), (dialog, which) -> {
            if (finishOnCancel) activity.finish();
        });
    }

    public void requestPermissionWithRationale(Activity activity, String permission, int requestCode, boolean finishOnCancel) {
        showRationaleDialog(activity, true, permission, requestCode, finishOnCancel);
    }

    /**
     * Settings opens the app's settings page; Cancel closes the screen when finishOnCancel.
     */
    public void showPermissionDeniedDialog(final Activity activity, final boolean finishOnCancel) {
        showSettingsDialog(activity, true, (dialog, which) -> AndroidUtils.openAppSettings(activity, activity.getPackageName()), (dialog, which) -> {
            if (finishOnCancel) activity.finish();
        });
    }

    public void showSettingsDialog(Activity activity, boolean cancelable, android.content.DialogInterface.OnClickListener ok, android.content.DialogInterface.OnClickListener cancel) {
        AppUtils.showSettingsChoiceDialog(activity, ok, cancel);
    }

    public void setTouchListener(View view, task.listener.TouchListener listener) {
        AppUtils.setOnTouchCallback(view, listener);
    }

    public void shareText(Activity activity, String text) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_TEXT, text);
        activity.startActivity(Intent.createChooser(intent, null));
    }
}
