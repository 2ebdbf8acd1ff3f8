/*
 * Lets the user pick an image, either from the device's image folders or by taking a new photo,
 * and hands the chosen file path to the host PickGalleryActivity through onImagePicked. After the
 * view is created it finds the grids, wires the camera button, starts the album scan if storage
 * permission is already held, and sets up an ad in layoutAds. AlbumLoader queries MediaStore
 * inside a BackgroundTask, keeps one Item per parent folder, sorts the items, and posts a WorkTask
 * that fills the album grid. Tapping an album runs FolderScanner on that folder, which fills the
 * detail grid shown in layoutDetail. Every task created is stored in tasks so onDestroy can cancel
 * it.
 */
package com.pelnedor.fragment;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.FileProvider;

import com.google.android.gms.ads.formats.UnifiedNativeAdView;
import com.pelnedor.activity.PickGalleryActivity;
import com.pelnedor.model.Item;

import dg.admob.ads.AdmobNativeListener;
import dg.admob.ads.AdmobNativeManager;
import app.ads2.AdKeys;
import app.ads2.AdManager;
import app.ads2.AdMobKeys;
import app.cache.CacheConstants;
import app.dorreto.network.IntCallback;
import app.dorreto.network.ItemCallback;
import app.gallery.ui.AlbumAdapter;
import app.gallery.ui.ImageAdapter;
import app.resources.LayoutIds;
import app.dorreto.resources.ViewIds;
import app.common.BannerSize;
import app.common.DpHeight;
import task.listener.AsyncTaskLoader;
import task.listener.ClickListener;
import app.task.BackgroundTask;
import app.task.TaskCreatedListener;
import app.task.WorkTask;
import task.listener.TouchListener;
import app.util.AndroidUtils;
import app.util.ClickManager;
import app.util.Logger;

import java.io.File;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

/**
 * setupAlbumAdapter and setupDetailAdapter both register this fragment as the adapters' listener,
 * so grid taps come back through onSelected and onItemSelected.
 */
public class PickMyImageFragment extends BaseFragment implements ClickListener, ItemCallback, IntCallback, View.OnClickListener {
    public String logTag = PickMyImageFragment.class.getSimpleName();
    /**
     * Passed to AlbumAdapter as its last argument; it starts at 1 and becomes -1 in onViewCreated
     * when ClickManager.canShowAds returns false.
     */
    public int adIndex = 1;
    public PickGalleryActivity activity;
    /**
     * Built as package name plus ".fileprovider" and used by both launchCamera and
     * onActivityResult, so both produce the same content Uri for the camera file;
     * FileProvider.getUriForFile throws IllegalArgumentException if no provider with this
     * authority covers the path.
     */
    public String authority;

    public GridView gridViewAlbum, gridViewDetail;
    public LinearLayout layoutDetail;
    public LinearLayout layoutAds, btnCamera;

    public AlbumAdapter albumAdapter;
    public ImageAdapter detailAdapter;

    /**
     * Holds every AsyncTaskLoader reported through onTaskCreated by AlbumLoader and FolderScanner.
     * It stays null if onViewCreated returned early, and onDestroy checks for that.
     */
    public ArrayList<AsyncTaskLoader> tasks;
    /**
     * One Item per image folder, replaced as a whole when an album scan finishes.
     */
    public ArrayList<Item> albumItems;
    /**
     * Images of the folder currently open in the detail panel; handleBackPressed sets it to null.
     */
    public ArrayList<Item> detailItems;
    public ArrayList<String> albumPaths;
    /**
     * Name of the subfolder of getFilesDir that holds the camera output image.jpg. launchCamera
     * and onActivityResult both build the path from it, so they must agree.
     */
    public String tempFolderName = "Temp";

    public static PickMyImageFragment newInstance() {
        return new PickMyImageFragment();
    }

    public PickMyImageFragment() {
    }

    /**
     * Set in onCreateView. setupAds, setupCameraButton and the findViewById calls all read from
     * it, so they can only run after onCreateView.
     */
    public View rootView;
    //-----------------------------------------------------
    // On Create / Start
    //-----------------------------------------------------
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(LayoutIds.fragment_pick_my_image, container, false);
        return rootView;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // With no host activity there is nothing to cast or query, so the fragment stays unset up:
        // activity and tasks remain null.
        if (getActivity() == null) {
            return;
        }

        // The cast throws ClassCastException if the host is any activity other than
        // PickGalleryActivity.
        activity = (PickGalleryActivity) getActivity();
        tasks = new ArrayList<>();
        authority = activity.getPackageName() + ".fileprovider";

        if (!ClickManager.getInstance().canShowAds(activity)) {
            adIndex = -1;
        }

        gridViewDetail = rootView.findViewById(ViewIds.gridViewDetailAlbum);
        layoutDetail = rootView.findViewById(ViewIds.layoutDetailAlbum);
        gridViewAlbum = rootView.findViewById(ViewIds.gridViewAlbum);
        setupCameraButton();
        // Request code 10001 matches the first case in onRequestPermissionsResult. When this check
        // returns false, albums are only loaded from that callback.
        if (ClickManager.getInstance().checkPermission(activity, 10001, "android.permission.READ_EXTERNAL_STORAGE")) {
            loadAlbums();
        }
        setupAds();
    }
    /**
     * Takes one of two paths. When AdManager allows ad loading, it loads a native AdMob banner
     * into layoutAds with the "advanced" key, and returns silently if the config, the AdMob keys,
     * the key or the native ad view is missing. Otherwise it asks AdManager for a regular banner
     * in the same layout.
     */
    public final void setupAds() {
        layoutAds = rootView.findViewById(ViewIds.layout_ads_detail_album);
        layoutAds.setOnClickListener(this);
        if (AdManager.getInstance().isAdLoadAllowed()) {
            AdKeys adKeys = AdManager.getInstance().getAdConfig();
            if (adKeys == null) return;
            AdMobKeys adMobKeys = adKeys.getAdmob();
            if (adMobKeys == null) return;
            String admobKey = adMobKeys.advanced;
            UnifiedNativeAdView admobView = AdManager.getInstance().getAdViewMain();
            if (AndroidUtils.isBlank(admobKey) || admobView == null) {
                return;
            }

            AdmobNativeManager.getInstance().loadNativeBanner(activity, admobKey, DpHeight.HEIGHT_100DP, layoutAds, admobView, new AdmobNativeListener() {
                @Override
                public void onLoaded() {
                    // The listener can outlive the view setup, so layoutAds is checked before it
                    // is made visible.
                    if (layoutAds != null) {
                        layoutAds.setVisibility(View.VISIBLE);
                    }
                }

                @Override
                public void onLoadFailed(String s) {

                }
            }, null, activity.adTagTwo);

        } else {
            AdManager.getInstance().createBanner(activity, layoutAds, BannerSize.HEIGHT_100DP, activity.adTagTwo);
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onClick(View view) {
    }

    @Override
    public void OnCustomClick(View view, MotionEvent motionEvent) {

    }

    /**
     * Only successful results are handled. Request 101 is the capture started by launchCamera. The
     * same getFilesDir()/Temp/image.jpg path and content Uri are rebuilt here, the read/write
     * grants given to the camera apps are withdrawn, and the absolute path is passed to the
     * activity.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        Logger.logVerbose("FFF", "onActivityResult");
        if (resultCode != Activity.RESULT_OK) {
            return;
        }

        switch (requestCode) {
            case 101:
                File tempFolder = new File(activity.getFilesDir(), tempFolderName);
                // The folder is recreated if it is missing, so the path is built in the same steps
                // as in launchCamera.
                if (!tempFolder.exists()) tempFolder.mkdirs();
                File imageFile = new File(tempFolder, "image.jpg");
                Uri contentUri = FileProvider.getUriForFile(activity, authority, imageFile);

                int flag = Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION;
                // Revokes, for every app, the Uri grants that launchCamera gave each camera
                // package.
                activity.revokeUriPermission(contentUri, flag);

                activity.onImagePicked(imageFile.getAbsolutePath());
                break;
            default:
                break;
        }
    }

    /**
     * grantResults is not read. Each case asks ClickManager again whether the permission is held.
     * When it is denied and Android says no rationale should be shown, as after a permanent
     * denial, the code falls back to a dialog instead of asking again.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        Logger.logVerbose("FFF", "onRequestPermissionsResult");
        switch (requestCode) {
            // Storage read permission. Granted means load albums; a rationale case shows
            // ClickManager's rationale dialog with the same code 10001; otherwise
            // showPermissionDialog is called with finishOnCancel true, so declining closes the
            // activity.
            case 10001: {
                // CHECK PERMISSION FIRST TIME
                if (ClickManager.getInstance().hasPermission(activity, "android.permission.READ_EXTERNAL_STORAGE")) {
                    loadAlbums();
                } else {
                    if (shouldShowRequestPermissionRationale("android.permission.READ_EXTERNAL_STORAGE")) {
                        ClickManager.getInstance().showRationaleDialog(activity, false, "android.permission.READ_EXTERNAL_STORAGE", 10001, true);
                    } else {
                        showPermissionDialog(activity, true);
                    }
                }
                break;
            }

            // Camera permission, requested by openCamera with code 101. Granted means the capture
            // starts at once.
            case 101: {
                if (ClickManager.getInstance().hasPermission(activity, "android.permission.CAMERA")) {
                    launchCamera(101);
                } else {
                    if (shouldShowRequestPermissionRationale("android.permission.CAMERA")) {
                        ClickManager.getInstance().requestPermissionWithRationale(activity, "android.permission.CAMERA", 101, false);
                    } else {
                        ClickManager.getInstance().showPermissionDeniedDialog(activity, false);
                    }
                }
                break;
            }

        }
    }

    //-----------------------------------------------------
    // On Destroy
    //-----------------------------------------------------
    @Override
    public void onDestroy() {
        // Each stored task is cancelled with interruption allowed, and the list is emptied so no
        // references to finished tasks remain.
        super.onDestroy();
        if (tasks != null) {
            for (AsyncTaskLoader task : tasks) {
                if (task != null) {
                    task.cancel(true);
                }
            }
            tasks.clear();
        }
    }


    /**
     * The first call builds the adapter. Later calls give the existing adapter the new list and
     * scroll back to the top. The scroll is posted to the grid so it runs after the grid has taken
     * the new items.
     */
    public final void updateAlbumView() {
        if (albumAdapter != null) {
            Logger.logWarning("3XXX", "DATA SIZE REFRESH: " + albumItems.size());
            albumAdapter.setItems(albumItems);
            gridViewAlbum.post(new Runnable() {
                @Override
                public void run() {
                    gridViewAlbum.setSelection(0);
                }
            });
        } else {
            Logger.logWarning("3XXX", "DATA SIZE NEW: " + albumItems.size());
            setupAlbumAdapter();
        }
        Logger.logWarning("3XXX", "INDEX ADS: " + adIndex);
    }

    /**
     * Same pattern as updateAlbumView. Because handleBackPressed sets detailAdapter to null, the
     * first scan after closing a folder always goes through setupDetailAdapter.
     */
    public final void updateDetailView() {
        if (detailAdapter != null) {
            detailAdapter.setItems(detailItems);
            gridViewDetail.post(new Runnable() {
                @Override
                public void run() {
                    gridViewDetail.setSelection(0);
                }
            });
        } else {
            setupDetailAdapter();
        }
    }


    /**
     * Returns false when it has used the back press to close the detail panel, and true when the
     * caller should handle back itself. isShown is true only if layoutDetail and all its ancestors
     * are visible and attached.
     */
    public boolean handleBackPressed() {
        Logger.logVerbose(logTag, "onBackPressed");
        if (layoutDetail != null && layoutDetail.isShown()) {
            if (detailItems != null) {
                detailItems.clear();
                detailItems = null;
                // Setting this to null makes the next updateDetailView build a fresh adapter.
                detailAdapter = null;
            }
            layoutDetail.setVisibility(View.GONE);
            return false;
        } else {
            return true;
        }
    }


    /**
     * Builds the album adapter over the current albumItems and ends with the grid VISIBLE,
     * whatever its state was before.
     */
    public final void setupAlbumAdapter() {
        albumAdapter = new AlbumAdapter(activity, LayoutIds.piclist_row_album_extends, albumItems, adIndex);
        albumAdapter.setListener(this);
        gridViewAlbum.setAdapter(albumAdapter);
        gridViewAlbum.setVisibility(View.GONE);
        gridViewAlbum.setVisibility(View.VISIBLE);
    }

    /**
     * For a folder with no images no adapter is built, and detailAdapter stays null, so the next
     * scan tries again here.
     */
    public void setupDetailAdapter() {
        if (detailItems != null && detailItems.size() > 0) {
            detailAdapter = new ImageAdapter(activity, LayoutIds.piclist_row_list_album, detailItems);
            detailAdapter.setListener(this);
            gridViewDetail.setAdapter(detailAdapter);
            gridViewDetail.setVisibility(View.GONE);
            gridViewDetail.setVisibility(View.VISIBLE);
        }
    }

    /**
     * The loading indicator shown here is hidden by the WorkTask that AlbumLoader posts once its
     * scan is done.
     */
    public final void loadAlbums() {
        ClickManager.getInstance().showLoading(activity);
        new AlbumLoader().loadAlbumsFromMediaStore();
    }

    // Shrinks the camera icon while the button is pressed and opens the camera on release
    public final void setupCameraButton() {
        final ImageView iconCamera = rootView.findViewById(ViewIds.icon_camera);
        btnCamera = rootView.findViewById(ViewIds.btnPicCamera);
        ClickManager.getInstance().setTouchListener(btnCamera, new TouchListener() {
            // Scales only the icon, not the whole button.
            public final void setScale(float scale) {
                iconCamera.setScaleX(scale);
                iconCamera.setScaleY(scale);
            }

            @Override
            public void onTouchUp(View view, MotionEvent event) {
                setScale(1.0F);
                openCamera();
            }

            @Override
            public void onTouchDown(View view, MotionEvent event) {
                setScale(0.9F);
            }

            @Override
            public void onTouchCancel(View view, MotionEvent event) {
                setScale(1.0F);
            }

            @Override
            public void onTouchMoveOut(View view, MotionEvent event) {
                setScale(1.0F);
            }
        });
    }

    //-----------------------------------------------------
    // OPEN CAMERA
    //-----------------------------------------------------
    public void openCamera() {
        // Check Permission
        if (ClickManager.getInstance().hasPermission(activity, "android.permission.CAMERA")) {
            launchCamera(101);
        } else {
            ClickManager.getInstance().requestPermission(activity, "android.permission.CAMERA", 101);
        }
    }
    //-----------------------------------------------------
    // SHOW DIALOG REQUEST PERMISSION FROM USER
    //-----------------------------------------------------
    public final void showPermissionDialog(final Context context, final boolean finishOnCancel) {
        ClickManager.getInstance().showSettingsDialog((android.app.Activity) context, false, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                try {
                    AndroidUtils.openAppSettings(context, context.getPackageName());
                    if (activity != null) {
                        activity.markPermissionPending();
                    }
                } catch (ActivityNotFoundException e) {
                    e.printStackTrace();

                    if (finishOnCancel) {
                        activity.finish();
                    }
                }
            }
        }, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                if (finishOnCancel) {
                    activity.finish();
                }
            }
        });
    }

    @Override
    public void onSelected(int position) {
        // position is used directly as an index, so it must be below albumItems.size(); an empty or
        // null list is ignored.
        if (albumItems != null && !albumItems.isEmpty()) {
            openFolder(albumItems.get(position).getPathFolder());
        }
    }

    @Override
    public void onItemSelected(Item item) {
        // The chosen path goes back through onImagePicked, as camera and store picks do.
        activity.onImagePicked(item.getPathFile());
    }

    /**
     * Points an ACTION_IMAGE_CAPTURE intent at getFilesDir()/Temp/image.jpg through a FileProvider
     * Uri, so the camera writes the full image there; each capture overwrites the same file. Each
     * activity able to handle the intent gets read/write grants on the Uri, because the file is
     * private to this app. The fragment's startActivityForResult delivers the result to this
     * fragment's onActivityResult.
     */
    public void launchCamera(int request) {
        File tempFolder = new File(activity.getFilesDir(), tempFolderName);
        if (!tempFolder.exists()) tempFolder.mkdirs();
        File imageFile = new File(tempFolder, "image.jpg");
        Uri contentUri = FileProvider.getUriForFile(activity, authority, imageFile);
        Intent cameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        cameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, contentUri);
        List<ResolveInfo> resInfoList = activity.getPackageManager().queryIntentActivities(cameraIntent, PackageManager.MATCH_DEFAULT_ONLY);
        for (ResolveInfo resolveInfo : resInfoList) {
            String packageName = resolveInfo.activityInfo.packageName;

            int flag = Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION;
            activity.grantUriPermission(packageName, contentUri, flag);
        }
        startActivityForResult(cameraIntent, request);
    }

    /**
     * A blank path or a folder that no longer exists does nothing. Otherwise the detail panel and
     * loading indicator appear at once, before the scan has filled the grid.
     */
    public final void openFolder(String pathFolder) {
        if (AndroidUtils.isBlank(pathFolder)) {
            return;
        }
        File folder = new File(pathFolder);
        if (folder.exists()) {
            layoutDetail.setVisibility(View.VISIBLE);
            ClickManager.getInstance().showLoading(activity);
            FolderScanner folderScanner = new FolderScanner(pathFolder);
            folderScanner.loadFolderImages();
        }
    }

    /**
     * Each call starts with fresh empty albumItems and albumPaths. The scan builds its own local
     * lists and assigns them to the fields only at the end.
     */
    public class AlbumLoader {

        public void loadAlbumsFromMediaStore() {
            albumItems = new ArrayList<>();
            albumPaths = new ArrayList<>();

            ClickManager.getInstance().runTask(new BackgroundTask() {
                @Override
                public void onDoBackGround(boolean isSingle) {
                    ArrayList<Item> items = new ArrayList<Item>();
                    ArrayList<String> folders = new ArrayList<String>();
                    Uri uri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;

                    String[] projection = {MediaStore.Images.Media.DATA, MediaStore.Images.ImageColumns._ID};
                    // MediaStore rows come back ordered by DATE_MODIFIED ascending, since no DESC
                    // is given. Only the DATA path column is read.
                    Cursor cursor = activity.getContentResolver().query(uri, projection, null, null, MediaStore.Images.Media.DATE_MODIFIED);

                    if (cursor != null) {
                        if (cursor.getCount() > 0) {
                            // If the DATA column is missing, getColumnIndex returns -1 and the
                            // rows are skipped, giving an empty album list.
                            int column_index = cursor.getColumnIndex(MediaStore.Images.Media.DATA);
                            if (column_index != -1 && cursor.moveToFirst()) {
                                do {

                                    try {
                                        String absPath = cursor.getString(column_index);
                                        File file = new File(absPath);
                                        // MediaStore rows can point at files that have since been
                                        // deleted. Those rows are dropped.
                                        if (file.exists()) {
                                            boolean isImage = checkImageFile(file);

                                            // The first qualifying image met in each folder, in
                                            // query order, becomes that folder's Item, and later
                                            // images of the same folder are skipped. For rows
                                            // /a/x.jpg, /a/y.jpg and /b/z.jpg you get two Items:
                                            // folder a with x.jpg, and folder b with z.jpg.
                                            if (!containsPath(file.getParent(), folders) && isImage) {
                                                folders.add(file.getParent());
                                                items.add(new Item(file.getParentFile().getName(), absPath, file.getParent()));
                                            }
                                        }
                                    } catch (NullPointerException ex) {
                                        ex.printStackTrace();
                                    }

                                } while (cursor.moveToNext());
                            }
                        }
                        cursor.close();
                    }

                    try {
                        // Orders albums by their folders' last-modified time, newest first. The
                        // third argument only matters for the size sort.
                        sortItems(SORT_TYPE_DATE, items, 1);
                        albumItems = items;
                        albumPaths = folders;
                        ClickManager.getInstance().post(new WorkTask() {
                            @Override
                            public void doWork() {
                                ClickManager.getInstance().hideLoading();
                                updateAlbumView();
                            }
                        });
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                }

                @Override
                public void onCompleted() {
                    Logger.logWarning(logTag, "GetItemAlbum > onCompleted()");
                }
            }, new TaskCreatedListener() {
                @Override
                public void onTaskCreated(AsyncTaskLoader task) {
                    // Recording the task lets onDestroy cancel it.
                    tasks.add(task);
                }
            });
        }
    }

    /**
     * Lists the direct entries of a single folder, without descending into subfolders, and keeps
     * the image files as Items for the detail grid.
     */
    public class FolderScanner {
        public String folderPath;

        public FolderScanner(String path) {
            folderPath = path;
        }

        public void loadFolderImages() {
            detailItems = new ArrayList<Item>();
            ClickManager.getInstance().runTask(new BackgroundTask() {
                @Override
                public void onDoBackGround(boolean isSingle) {
                    ArrayList<Item> items = new ArrayList<Item>();
                    File folder = new File(folderPath);
                    if (folder.exists() && folder.isDirectory()) {
                        File[] files = folder.listFiles();
                        if (files != null && files.length > 0) {
                            for (File file : files) {
                                if (file != null) {
                                    if (file.exists() && !file.isDirectory()) {
                                        boolean isImage = checkImageFile(file);
                                        if (isImage) {
                                            // The file's absolute path is passed for both path
                                            // arguments of Item.
                                            items.add(new Item(file.getName(), file.getAbsolutePath(), file.getAbsolutePath()));
                                        }
                                    }
                                }
                            }
                        }
                    }

                    try {
                        // The detail list is sorted by the same date comparator as the albums,
                        // newest first.
                        sortItems(SORT_TYPE_DATE, items, 1);
                        detailItems = items;
                        ClickManager.getInstance().post(new WorkTask() {
                            @Override
                            public void doWork() {
                                ClickManager.getInstance().hideLoading();
                                updateDetailView();
                            }
                        });
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                }

                @Override
                public void onCompleted() {
                }
            }, new TaskCreatedListener() {
                @Override
                public void onTaskCreated(AsyncTaskLoader task) {
                    tasks.add(task);
                }
            });
        }
    }

    /**
     * null gives false. A regular file passes only if its name does not start with a dot, its
     * length is not zero, and its name ends, case-sensitively, with one of
     * CacheConstants.imageExtensions. A hidden file such as ".cover" is rejected whatever its
     * extension. Anything that is not a regular file, including a directory or a missing path,
     * returns true.
     */
    public final boolean checkImageFile(File file) {
        if (file == null) {
            return false;
        } else {
            if (file.isFile()) {
                String name = file.getName();
                if (!name.startsWith(".") && file.length() != 0) {
                    for (String extension : CacheConstants.imageExtensions) {
                        if (name.endsWith(extension)) {
                            return true;
                        }
                    }
                }
            } else {
                return true;
            }
        }
        return false;
    }

    /**
     * Uses String.equals through ArrayList.contains, so two paths that differ only by a trailing
     * slash count as different folders. The check is linear, so grouping does one scan of the
     * folder list per row.
     */
    public final boolean containsPath(String path, ArrayList<String> listPath) {
        if (listPath.isEmpty()) {
            return false;
        }

        if (listPath.contains(path)) {
            return true;
        }
        return false;
    }

    /**
     * Counts the direct regular files whose names end with an image extension. Unlike
     * checkImageFile, it also counts hidden and empty files. A null or missing file gives 0, and
     * so does a plain file, because listFiles returns null for it.
     */
    public final long countImages(File file) {
        long count = 0;

        if (file == null) {
            return count;
        }

        if (!file.exists()) {
            return count;
        }

        File[] files = file.listFiles();
        if (files != null && files.length > 0) {
            for (File f : files) {
                if (f.isFile()) {
                    boolean isImage = false;
                    for (String extension : CacheConstants.imageExtensions) {
                        if (f.getName().endsWith(extension)) {
                            isImage = true;
                            break;
                        }
                    }
                    if (isImage) {
                        count++;
                    }
                }
            }
        }
        return count;
    }

    /**
     * Picks a comparator by type and sorts items in place through AndroidUtils.sortList. A null or
     * empty list, or an unknown type, leaves the list untouched. The countImages parameter only
     * affects the size sort: 0 compares image counts, and any other value compares File.length of
     * the folder paths.
     */
    public final void sortItems(final int type, ArrayList<Item> items, final int countImages) {
        Comparator<Item> comparator = null;
        if (items != null && items.size() > 0) {
            switch (type) {
                case SORT_TYPE_NAME:
                    comparator = new Comparator<Item>() {
                        @Override
                        public int compare(Item a, Item b) {
                            // Case-insensitive comparison of names, so "beach" and "Beach" compare
                            // equal.
                            return a.getName().compareToIgnoreCase(b.getName());
                        }
                    };
                    Logger.logWarning(logTag, "showDialogSortAlbum by NAME");
                    break;
                case SORT_TYPE_SIZE:
                    comparator = new Comparator<Item>() {
                        @Override
                        public int compare(Item a, Item b) {
                            long aSize = 0;
                            long bSize = 0;
                            File aFile = new File(a.getPathFolder());
                            File bFile = new File(b.getPathFolder());

                            // If either folder is missing, the pair counts as equal. Otherwise
                            // larger values sort first: aSize 5 and bSize 3 returns -1, so a comes
                            // before b.
                            if (aFile.exists() && bFile.exists()) {
                                if (countImages == 0) {
                                    // Here countImages is the int parameter. The call with a File
                                    // argument resolves to the countImages method.
                                    aSize = countImages(aFile);
                                } else {
                                    aSize = aFile.length();
                                }
                                if (countImages == 0) {
                                    bSize = countImages(bFile);
                                } else {
                                    bSize = bFile.length();
                                }
                                if (aSize > bSize) {
                                    return -1;
                                }
                                if (aSize < bSize) {
                                    return 1;
                                }
                            }
                            return 0;
                        }
                    };
                    Logger.logWarning(logTag, "showDialogSortAlbum by Size");
                    break;
                case SORT_TYPE_DATE:
                    comparator = new Comparator<Item>() {
                        @Override
                        public int compare(final Item a, final Item b) {
                            File aFile = new File(a.getPathFolder());
                            File bFile = new File(b.getPathFolder());
                            // Newer comes first: if a was modified at 2000 ms and b at 1000 ms,
                            // the result is -1 and a comes before b. A missing path on either side
                            // gives 0.
                            if (aFile.exists() && bFile.exists()) {
                                if (aFile.lastModified() > bFile.lastModified()) {
                                    return -1;
                                }
                                if (aFile.lastModified() < bFile.lastModified()) {
                                    return 1;
                                }
                            }
                            return 0;

                        }
                    };
                    Logger.logWarning(logTag, "showDialogSortAlbum by Date");
                    break;
            }

            if (comparator != null) {
                AndroidUtils.sortList(items, comparator);
            }
        }
    }

    /**
     * These values are the switch labels in sortItems. The shown callers all pass SORT_TYPE_DATE.
     */
    private static final int SORT_TYPE_NAME = 0;
    private static final int SORT_TYPE_SIZE = 1;
    private static final int SORT_TYPE_DATE = 2;

}
