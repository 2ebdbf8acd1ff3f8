/*
 * Shows the images in the app's save directory as a three-column grid with a banner ad, and opens
 * a detail screen for the tapped image. On create it either loads the photos at once or first asks
 * for storage write permission and loads them once it is granted. Loading lists the folder in a
 * background task, then sets a new adapter or shows an empty-state view on the UI thread.
 * Background tasks are collected in photoTasks and cancelled in onDestroy, and the banner is
 * loaded and destroyed under the same requestId.
 */
package com.jalberia.photoeditor.dorreto.activity;

import android.Manifest;
import android.annotation.TargetApi;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.jalberia.photoeditor.dorreto.R;

import app.ads2.AdManager;
import app.ads.AppConstants;
import app.ads.AppUtils;
import app.ads.NativeAdViewFactory;
import app.text.fonttab.StickerAdapter;
import ui.base.BaseActivity;
import app.common.DpHeight;
import task.listener.AdNetwork;
import task.listener.AdsListener;
import task.listener.AsyncTaskLoader;
import app.task.BackgroundTask;
import app.task.TaskCreatedListener;
import app.util.ClickManager;
import app.util.Logger;
import app.util.ToastUtil;

import java.io.File;
import java.io.FilenameFilter;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public class PhotoGalleryActivity extends BaseActivity
        implements AdapterView.OnItemClickListener,
        ActivityCompat.OnRequestPermissionsResultCallback {
    /**
     * Static flag read in onResume: when it is true, the grid is reloaded and the flag reset, so
     * code elsewhere can set it after saved images change to force a refresh.
     */
    public static boolean fileChanged = false;

    //view
    @BindView(R.id.grid_gallery_photo)
    public GridView gridPhoto;
    @BindView(R.id.linear_root_photo_empty)
    public LinearLayout rootEmptyPhoto;
    @BindView(R.id.layout_ad_gallery)
    public LinearLayout mLayoutAds;

    @BindView(R.id.imvBack)
    public ImageView buttonBackHome;

    //list photo
    public List<File> photoList;
    public ArrayList<AsyncTaskLoader> photoTasks;
    /**
     * Key under which this instance's banners are loaded and later destroyed; the timestamp taken
     * at construction ties them to this instance.
     */
    public String requestId;

    public PhotoGalleryActivity() {
        requestId = "" + System.currentTimeMillis();
    }



    @OnClick(R.id.imvBack)
    public void onClick(View view) {
        this.onBackPressed();
    }
    @Override
    public void onCreate( final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_photo_gallery);
        ButterKnife.bind(this);

        // photoTasks must exist before loadPhotos runs, because the task-created callback adds to
        // it.
        photoTasks = new ArrayList<>();
        gridPhoto.setOnItemClickListener(this);
        gridPhoto.setNumColumns(3);
        if(AppUtils.hasPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)){
            loadPhotos();
        }
        else {
            requestStoragePermission();
        }

        AdManager.getInstance().loadBanner(this,
                mLayoutAds,
                NativeAdViewFactory.inflateAdmobAppInstall100(this),
                NativeAdViewFactory.inflateFacebookNative(this),
                DpHeight.HEIGHT_100DP,
                new AdsListener() {
                    @Override
                    public void OnLoaded( AdNetwork view) {

                    }

                    @Override
                    public void OnLoadFail() {

                    }

                    @Override
                    public void OnCloseAds() {

                    }
                }, requestId);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Banners for this requestId are destroyed, then every tracked listing task is cancelled
        // with interruption and the list is emptied.
        AdManager.getInstance().destroyBanners(requestId);

        //cancel task
        if (photoTasks != null) {
            for (AsyncTask task : photoTasks) {
                if (task != null) {
                    task.cancel(true);
                }
            }
            photoTasks.clear();
        }
    }

    @Override
    public void onItemClick( AdapterView<?> parent,  View view, int position, long id) {
        // Assumes the adapter returns a File at each position, as the StickerAdapter is built from
        // the File list.
        String imagePath = ((File) (parent.getAdapter().getItem(position))).getAbsolutePath();
        openPhotoDetail(imagePath);
    }

    @Override
    @TargetApi(Build.VERSION_CODES.M)
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // 1111 is the request code passed in requestStoragePermission; other codes are ignored.
        if (requestCode == 1111) {
            // check if the requested permission has been granted or not
            if(AppUtils.hasPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)){
                loadPhotos();
            }
            else {

                // Under the Android permission API, no rationale after a denial means the user
                // chose not to be asked again, so the denied dialog is shown; otherwise the retry
                // dialog offers to request again.
                if (!shouldShowRequestPermissionRationale(Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                    Logger.logVerbose("PhotoGalleryActivity", "Click button REMEMBER DENIED");
                    AppUtils.showPermissionDeniedDialog(this);

                } else {
                    showPermissionRationale();
                    Logger.logVerbose("PhotoGalleryActivity", "DENIED");
                }
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        Logger.logInfo("PhotoGalleryActivity","FILE CHANGED: "+fileChanged);
        if(fileChanged){
            loadPhotos();
            // Reset right after the reload starts, so one change triggers one reload.
            fileChanged = false;
        }
    }

    public final File[] listPhotoFiles() {
        String path = AppConstants.saveDirectory;
        File folder = new File(path);
        if (folder.exists()) {
            // Matching is a case-sensitive suffix test against each configured extension, so, for
            // example, photo.JPG is skipped if only .jpg is listed.
            File[] files = folder.listFiles(new FilenameFilter() {
                public boolean accept( File dir,  String name) {
                    for (String ext : AppConstants.imageExtensions) {
                        if (name.endsWith(ext)) {
                            return true;
                        }
                    }

                    return false;
                }
            });

            if (files != null && files.length > 0) {
                // Arrays.asList is a view over files, so reversing it reverses the returned array
                // in place: a listFiles order of [a, b, c] comes back as [c, b, a].
                List<File> fileList = Arrays.asList(files);
                Collections.reverse(fileList);
            }
            return files;
        } else {
            // Null for a missing folder; listFiles can also return null, and the caller treats
            // both the same as an empty result.
            return null;
        }
    }

    public final void loadPhotos() {
        try {
            loadPhotosInBackground();
        } catch (Exception e) {
            e.printStackTrace();
            // Only errors thrown while starting the task reach here; a null message shows as the
            // text null.
            ToastUtil.show("" + e.getMessage());
        }
    }


    public final void requestStoragePermission(){
        AppUtils.requestPermission(PhotoGalleryActivity.this, Manifest.permission.WRITE_EXTERNAL_STORAGE, 1111);

    }

    public final void showPermissionRationale(){
        AppUtils.showRetryDialog(this, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                requestStoragePermission();
            }
        });
    }


    public final void loadPhotosInBackground(){
        ClickManager.getInstance().runTask(new BackgroundTask() {
            public void onDoBackGround( boolean reset) {
                // The folder is read off the UI thread, but views may be touched only on it, hence
                // runOnUiThread.
                final File[] photoFiles = listPhotoFiles();
                runOnUiThread(new Runnable() {
                    public void run() {
                        if (photoFiles != null && photoFiles.length > 0) {
                            rootEmptyPhoto.setVisibility(View.INVISIBLE);
                            gridPhoto.setVisibility(View.VISIBLE);
                            // A fresh mutable copy replaces photoList, which is also what
                            // openPhotoDetail passes on.
                            photoList = new ArrayList<File>(Arrays.asList(photoFiles));
                            StickerAdapter adapter = new StickerAdapter(PhotoGalleryActivity.this, photoList);
                            gridPhoto.setAdapter(adapter);
                            Logger.logInfo("PhotoGalleryActivity", "showListPhoto: DONE " + photoList.size());
                        } else {
                            // Null and empty listings both clear the adapter and show the
                            // empty-state layout.
                            gridPhoto.setAdapter(null);
                            gridPhoto.setVisibility(View.INVISIBLE);
                            rootEmptyPhoto.setVisibility(View.VISIBLE);
                        }
                    }
                });
            }

            public void onCompleted() {

            }
        }, new TaskCreatedListener() {
            @Override
            public void onTaskCreated(AsyncTaskLoader task) {
                // Tracked so that onDestroy can cancel it.
                photoTasks.add(task);
            }
        });
    }

    public final void openPhotoDetail( String photoPath) {
        Bundle bundle = new Bundle();
        bundle.putString("IMAGE_SELECTED", photoPath);
        // The whole current list is sent along with the chosen path, and both keys must match the
        // ones PhotoDetailActivity reads; photoList is assigned an ArrayList, which is
        // Serializable.
        bundle.putSerializable("LIST_PHOTO", (Serializable) photoList);
        Intent intent = new Intent(this, PhotoDetailActivity.class);
        intent.putExtras(bundle);
        startActivity(intent);
    }
}
