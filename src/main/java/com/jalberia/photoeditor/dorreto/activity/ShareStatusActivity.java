/*
 * Shows a swipeable pager of online status photos from one folder and lets the user save the
 * current photo to a gallery folder, share it, or open a store page. onCreate reads the ListStatus
 * and the start index from the intent, wires the clicks, starts a banner load and reads the list
 * of saved images from SharedPrefs. The pager is built only once write-storage permission is held,
 * either at once or later from onRequestPermissionsResult. Each page fragment downloads its own
 * bitmap, and both share and save write the bitmap of the page the pager shows to a JPEG. Saved
 * URLs and paths are kept as JSON, so a photo whose file is still on disk is reported rather than
 * written again.
 */
package com.jalberia.photoeditor.dorreto.activity;

import android.Manifest;
import android.annotation.TargetApi;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.drawable.AnimationDrawable;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.privoza.networklibs.NetworkConfig;
import com.jalberia.photoeditor.dorreto.R;
import com.jalberia.photoeditor.dorreto.fragment.BaseFragment;
import com.jalberia.photoeditor.dorreto.model.ImageCached;
import com.jalberia.photoeditor.dorreto.model.ListImageCached;
import com.jalberia.photoeditor.dorreto.model.ListStatus;
import com.google.gson.Gson;
import com.wang.avi.AVLoadingIndicatorView;

import app.ads2.AdManager;
import app.ads.AdPlacement;
import app.ads.AppConstants;
import app.ads.AppUtils;
import app.ads.NativeAdViewFactory;
import ui.base.BaseActivity;
import app.common.DpHeight;
import task.listener.AdNetwork;
import task.listener.AdsListener;
import task.listener.ClickListener;
import task.listener.ImageLoadListener;
import app.util.AndroidUtils;
import app.util.ClickManager;
import app.util.Logger;
import app.util.SharedPrefs;
import app.util.ToastUtil;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * Acts as its own View.OnClickListener for the back button and as the ClickListener for views
 * registered through ClickManager, so both paths end in the same onClick switch.
 */
public class ShareStatusActivity extends BaseActivity implements View.OnClickListener, ClickListener {
    /**
     * Log tag; shareImage also passes it to createNoMediaFile.
     */
    private static final String TAG = "ShareStatusActivity";
    /**
     * SharedPrefs key that holds the JSON of the ListImageCached written by saveCachedImage and
     * read by loadCachedImages.
     */
    private static final String KEY_IMAGE_SAVE_TO_LOCAL = "IMAGE_SAVE_TO_LOCAL";

    @BindView(R.id.text_action_bar_title)
    public TextView textTitle;

    @BindView(R.id.text_save_path)
    public TextView textPhotoPath;

    @BindView(R.id.image_back)
    public ImageView buttonBackHome;

    @BindView(R.id.image_right_ads)
    public ImageView buttonTopAds;

    @BindView(R.id.view_shadow_top_common)
    public View viewShadowTop;

    @BindView(R.id.view_shadow_bottom_common)
    public View viewShadowBottom;

    @BindView(R.id.image_share_photo)
    public LinearLayout mImageShare;

    @BindView(R.id.image_download)
    public LinearLayout mImageDownload;

    @BindView(R.id.image_video_maker)
    public LinearLayout mImageVideoMaker;

    @BindView(R.id.linear_root_footer)
    public LinearLayout rootFooter;

    @BindView(R.id.layoutAds)
    public LinearLayout mLayoutAds;

    @BindView(R.id.pager_status_photo)
    public ViewPager mViewPager;

    /**
     * Holds one fragment per image and is rebuilt by populateFragments whenever an adapter is
     * made; index i matches pager position i.
     */
    public List<ImageFragment> fragments;
    /**
     * Entries for photos already saved. It is null when nothing has been stored and is created on
     * first use by saveCachedImage.
     */
    public List<ImageCached> cachedImages;
    /**
     * Stays null until setupViewPager gets past its checks; share and download test it to decide
     * between building the pager and acting on the current page.
     */
    public ImagePagerAdapter pagerAdapter;
    /**
     * Folder and image count from the intent; if it is null or holds zero images, setupViewPager
     * finishes the activity.
     */
    public ListStatus listStatus;
    /**
     * Start page from the intent, defaulting to 0, and applied once by setupViewPager.
     */
    public int selectedIndex = 0;
    /**
     * A timestamp string fixed when the activity is created. The same id is passed to loadBanner
     * and to destroyBanners in onDestroy, so both calls refer to one banner request.
     */
    public String adsRequestId = "" + System.currentTimeMillis();

    @Override
    public void OnCustomClick(View view, MotionEvent motionEvent) {
        // Clicks delivered through ClickManager go to the same switch as the back button.
        onClick(view);
    }


    /**
     * One pager page: it shows one image URL with a loading overlay while the image downloads, and
     * keeps the full-size bitmap for saving and sharing. It is static so the fragment manager can
     * recreate it, and a recreated page takes its URL from the arguments.
     */
    public static class ImageFragment extends BaseFragment {
        public String imageUrl;
        public ImageView imageView;
        /**
         * Unscaled image from the loader. It stays null until a load succeeds, so getBitmap
         * returns null for a page that is still loading or whose load failed.
         */
        public Bitmap bitmap;
        public LinearLayout loadingLayout;
        public AVLoadingIndicatorView loadingIndicator;

        public static ImageFragment newInstance(String url) {
            ImageFragment fragment = new ImageFragment();
            fragment.setImageUrl(url);
            // A page that the pager restores after a rotation reads its URL back from here.
            Bundle args = new Bundle();
            args.putString("IMAGE_URL", url);
            fragment.setArguments(args);
            return fragment;
        }

        @Nullable
        @Override
        public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
            // Read from the arguments rather than the field, because a recreated fragment has only
            // its arguments.
            imageUrl = getArguments().getString("IMAGE_URL");
            View view = inflater.inflate(R.layout.item_pager_status_online_image, container, false);
            loadingLayout = view.findViewById(R.id.linear_root_loading);
            imageView = view.findViewById(R.id.image_status_online);
            loadingIndicator = view.findViewById(R.id.avi_loading);
            return view;
        }

        @Override
        public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
            super.onViewCreated(view, savedInstanceState);
            // Starts the download once the views exist, so loadImage can touch imageView and
            // loadingLayout.
            loadImage();
        }

        public void setImageUrl(String url) {
            imageUrl = url;
        }

        public Bitmap getBitmap() {
            return bitmap;
        }

        public String getImageUrl() {
            return imageUrl;
        }

        /**
         * Shows the spinner, then asks AndroidUtils to load the URL with a placeholder and an
         * error drawable. If the activity is gone or finishing, no load starts and the spinner
         * stays visible.
         */
        public void loadImage() {
            setLoading(true);
            if (getActivity() != null && !getActivity().isFinishing()) {
                AndroidUtils.loadImageWithListener(getActivity(), imageUrl, R.drawable.zensaria_bg_null, R.drawable.img_load_photo_failed, new ImageLoadListener() {
                    @Override
                    public void OnResourceReady(Bitmap image) {
                        // The original bitmap is kept for saving, while the view shows a copy
                        // scaled to the screen.
                        setLoading(false);
                        bitmap = image;
                        imageView.setImageBitmap(scaleToScreen(bitmap));
                        imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
                    }

                    @Override
                    public void onLoadCleared() {
                        super.onLoadCleared();
                        // Only the view is cleared here; the bitmap field keeps the last loaded
                        // image, which getBitmap still returns.
                        imageView.setImageBitmap(null);
                        AndroidUtils.setBackgroundCompat(imageView, null);
                    }

                    @Override
                    public void onLoadFailed() {
                        super.onLoadFailed();
                        setLoading(false);
                        // The failure drawable is centred without being enlarged, and the bitmap
                        // field is left as it was, which is null if no load has ever succeeded.
                        imageView.setImageResource(R.drawable.img_load_photo_failed);
                        imageView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
                        Logger.logWarning(TAG, "Load Status Failed");
                    }
                });
            }
        }

        /**
         * Switches the overlay and the spinner together; it relies on the views found in
         * onCreateView.
         */
        public final void setLoading(boolean loading) {
            if (loading) {
                loadingLayout.setVisibility(View.VISIBLE);
                loadingIndicator.show();
            } else {
                loadingLayout.setVisibility(View.GONE);
                loadingIndicator.hide();
            }
        }

        /**
         * Fits the longer side to the screen and keeps the aspect ratio. With a 1080x1920 screen,
         * a 2000x1000 image gives ratio 1.85 and becomes 1080x540. A 1000x2000 image gives ratio
         * 2000/1920 ≈ 1.04 and becomes 960x1920. A square image takes the first branch and
         * becomes 1080x1080.
         */
        public final Bitmap scaleToScreen(Bitmap bitmap) {
            // The activity's screen size is the target box, and only the side that is not matched
            // gets recomputed from the ratio.
            DisplayMetrics metrics = AndroidUtils.getActivityDisplayMetrics(getActivity());
            int projectedWidth = metrics.widthPixels;
            int projectedHeight = metrics.heightPixels;
            int originWidth = bitmap.getWidth();
            int originHeight = bitmap.getHeight();
            // A tie goes to the width branch, and the else-if covers every other case, so exactly
            // one branch sets the size.
            if (originWidth >= originHeight) {
                float ratio = (float) originWidth / projectedWidth;
                projectedHeight = (int) (originHeight / ratio);
            } else if (originHeight > originWidth) {
                float ratio = (float) originHeight / projectedHeight;
                projectedWidth = (int) (originWidth / ratio);
            }
            // Only this scaled result is displayed; the caller's field keeps the source bitmap.
            return Bitmap.createScaledBitmap(bitmap, projectedWidth, projectedHeight, true);
        }
    }

    /**
     * Inner class because it fills the activity's fragments list, which getItem reads.
     */
    public class ImagePagerAdapter extends FragmentStatePagerAdapter {
        /**
         * Set from listStatus.getTotalImage() in populateFragments and returned by getCount.
         */
        public int count = 0;

        public ImagePagerAdapter(FragmentManager fm) {
            super(fm);
            // Builds the fragment list during construction, so listStatus must already be
            // non-null, which setupViewPager checks.
            populateFragments();
        }

        public final void populateFragments() {
            String folder = listStatus.getFolder();
            count = listStatus.getTotalImage();
            fragments = new ArrayList<>();
            for (int i = 0; i < count; i++) {
                // Locale.US keeps the index digits ASCII. With folder "x" and a count of 3, the
                // pages get image_0.jpg to image_2.jpg under App/Status/x/StatusOnline/ after the
                // base URL.
                final ImageFragment fragment = ImageFragment.newInstance(String.format(Locale.US, NetworkConfig.BASE_URL + "App/Status/%s/StatusOnline/image_%d.jpg", folder, i));
                fragments.add(fragment);
            }
        }

        @Override
        public int getCount() {
            return count;
        }

        @Override
        public ImageFragment getItem(int position) {
            // Hands back the prebuilt fragment; FragmentStatePagerAdapter calls this only for
            // positions it has no fragment for yet.
            return fragments.get(position);
        }

        @Override
        public int getItemPosition(Object object) {
            // POSITION_NONE makes the pager drop and recreate every page whenever
            // notifyDataSetChanged runs.
            return POSITION_NONE;
        }
    }

    /**
     * Linear scan that compares URLs without regard to case and returns the first match. It
     * returns null when the list is null or nothing matches, and url must be non-null.
     */
    public final ImageCached findCachedImage(String url) {
        if (cachedImages != null) {
            int len = cachedImages.size();
            for (int i = 0; i < len; i++) {
                ImageCached cache = cachedImages.get(i);
                if (url.equalsIgnoreCase(cache.getUrlImage())) {
                    return cache;
                }
            }
        }
        return null;
    }

    /**
     * Returns true when there is no entry or when its file no longer exists. A stale entry is
     * removed only from the in-memory list, and the stored JSON keeps it until saveCachedImage
     * writes the list again.
     */
    public final boolean needsResave(ImageCached cachedImage) {
        if (cachedImage != null) {
            String path = cachedImage.getPathImageSaved();
            File file = new File(path);
            boolean exists = file.exists();
            if (!exists) {
                cachedImages.remove(cachedImage);
            }
            return !exists;
        }
        return true;
    }

    /**
     * A missing or empty preference gives null, not an empty list; findCachedImage and
     * saveCachedImage both handle null.
     */
    public final List<ImageCached> loadCachedImages() {
        String json = SharedPrefs.getString(KEY_IMAGE_SAVE_TO_LOCAL, "");
        if (TextUtils.isEmpty(json)) {
            return null;
        }
        Gson gson = new Gson();
        return gson.fromJson(json, ListImageCached.class).getListImageCached();
    }

    /**
     * Appends without checking for duplicates and rewrites the whole list as JSON, so after this
     * call the stored value matches cachedImages, including any removals made by needsResave.
     */
    public final void saveCachedImage(String urlImage, String path) {
        if (cachedImages == null) {
            cachedImages = new ArrayList<>();
        }
        ImageCached cache = new ImageCached(urlImage, path, true);
        cachedImages.add(cache);
        ListImageCached cachedList = new ListImageCached(cachedImages);
        Gson gson = new Gson();
        String json = gson.toJson(cachedList, ListImageCached.class);
        SharedPrefs.putString(KEY_IMAGE_SAVE_TO_LOCAL, json);
    }

    public final void showToast(String message) {
        ToastUtil.showToast(message, Toast.LENGTH_LONG);
    }

    /**
     * Returns false for a null path; otherwise it returns whatever AndroidUtils.saveAsJpeg reports
     * for the current page's bitmap.
     */
    public final boolean saveBitmapTo(String path) {
        if (path == null) {
            return false;
        }
        Bitmap saveBitmap = getCurrentBitmap();
        return AndroidUtils.saveAsJpeg(saveBitmap, path);
    }

    @Nullable
    public final Bitmap getCurrentBitmap() {
        // Returns null while the current page is still loading or after its load has failed.
        ImageFragment fragment = getCurrentFragment();
        return fragment.getBitmap();
    }

    /**
     * Asks the adapter for the page the pager holds, so after a rotation it is the restored page and
     * not the list's new one. It fails if setupViewPager has not set an adapter.
     */
    public final ImageFragment getCurrentFragment() {
        ImagePagerAdapter mPagerAdapter = (ImagePagerAdapter) mViewPager.getAdapter();
        return (ImageFragment) mPagerAdapter.instantiateItem(mViewPager, mViewPager.getCurrentItem());
    }

    public final void requestStoragePermission(int requestCode) {
        // The request code picks the branch of onRequestPermissionsResult that resumes the action.
        AppUtils.requestPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE, requestCode);
    }

    public final void showPermissionDialog(final int requestCode) {
        // The dialog's click handler asks again with the same code, so the result comes back to
        // the same branch.
        AppUtils.showRetryDialog(this, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                requestStoragePermission(requestCode);
            }
        });
    }

    /**
     * Called once from onCreate: it either builds the pager now or leaves that to the 1111 result.
     */
    public final void checkPermissionAndSetup() {
        if (AppUtils.hasPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
            setupViewPager();
        } else {
            requestStoragePermission(1111);
        }
    }

    public final void setupViewPager() {
        // With no status data, or a count of zero or less, it shows a toast and closes, so no
        // adapter is ever made.
        if (listStatus == null || listStatus.getTotalImage() <= 0) {
            ToastUtil.showResId(R.string.message_no_photo);
            finish();
            return;
        }
        pagerAdapter = new ImagePagerAdapter(getSupportFragmentManager());
        mViewPager.setAdapter(pagerAdapter);
        // Opens on the photo picked on the previous screen; ViewPager clamps an index past the
        // last page.
        mViewPager.setCurrentItem(selectedIndex);
    }

    public final void openVideoMaker() {
        // Logs the placement event before opening the store page of the video app.
        logEvent(AdPlacement.AD_HOUSE_SHARE.toString(), null);
        AndroidUtils.openAppStore(this, AppConstants.musicVideoPackage);
    }

    public final void checkPermissionAndShare() {
        // Access granted in the app's settings after a denial at start: build the pager first.
        if (AppUtils.hasPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
            if (pagerAdapter == null) setupViewPager(); else shareImage();
        } else {
            requestStoragePermission(1212);
        }
    }

    public final void shareImage() {
        // Makes sure the temp folder and its no-media marker exist before the file is written
        // there.
        AppUtils.createDirectory(AppConstants.tempDirectory);
        AppUtils.createNoMediaFile(AppConstants.tempDirectory, TAG);
        // One fixed temp name is reused for every share, so the previous file is deleted and
        // replaced by the current page.
        String path = AppConstants.tempDirectory + File.separator + "AnhTamTrang.jpg";
        File file = new File(path);
        if (file.exists()) {
            file.delete();
        }
        boolean isSuccess = saveBitmapTo(path);
        Logger.logWarning(TAG, "WRITABLE TEMP PICTURE: " + isSuccess);
        if (isSuccess) {
            // On success the share text joins a prefix chosen by language with the store page
            // address for this package.
            String appName = this.getResources().getString(R.string.app_name);
            String urlApp = "https://play.google.com/store/apps/details?id=" + getPackageName();
            String title = AppUtils.isVietnamese() ? "Ảnh được tạo bởi: " : "Photo create by: ";
            String url = title + urlApp;
            ClickManager.getInstance().shareFile(this, path, appName, url);
        } else {
            ToastUtil.showResId(R.string.error_save_image);
        }
    }

    public final void savePhoto() {
        // Looks up the current URL first. If it has an entry whose file still exists, only that
        // earlier path is shown; otherwise a new timestamped JPEG is written, scanned into the
        // media store and recorded.
        String urlImage = getCurrentFragment().getImageUrl();
        ImageCached cachedImage = findCachedImage(urlImage);
        if (!needsResave(cachedImage)) {
            Logger.logWarning(TAG, "IMAGE CACHED BEFORE!");
            showToast(getResources().getString(R.string.text_path_save_photo) + cachedImage.getPathImageSaved());
            return;
        }

        AppUtils.createDirectory(AppConstants.saveDirectory);
        // The name goes down to the second, so two saves within the same second produce the same
        // path.
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("dd_MM_yyyy_HH_mm_ss", Locale.getDefault());
        String current = simpleDateFormat.format(new Date(System.currentTimeMillis()));
        // No separator is added here, so the file name is appended directly to saveDirectory.
        String saveFullPath = AppConstants.saveDirectory + "TamTrang_" + current + ".jpg";
        Logger.logWarning(TAG, "Save Full path:" + saveFullPath);
        boolean isSaveSuccess = saveBitmapTo(saveFullPath);
        if (isSaveSuccess) {
            AndroidUtils.scanMediaFile(getApplicationContext(), saveFullPath);
            String message = getResources().getString(R.string.text_path_save_photo) + saveFullPath;
            showToast(message);
            // Recorded only after a successful write, so a failed save leaves the saved list
            // unchanged.
            saveCachedImage(urlImage, saveFullPath);
        } else {
            ToastUtil.showResId(R.string.error_save_image);
        }
    }

    /**
     * Same gate as share: with permission it builds the pager if there is none yet and otherwise
     * saves; without permission it asks with 1313.
     */
    public final void downloadPhoto() {
        if (AppUtils.hasPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
            Logger.logWarning(TAG, "DOWNLOAD PICTURE GRANTED!");
            if (pagerAdapter == null) setupViewPager(); else savePhoto();
        } else {
            Logger.logWarning(TAG, "DOWNLOAD PICTURE REQUEST PERMISSION!");
            requestStoragePermission(1313);
        }
    }

    @Override
    public void onClick(View view) {
        // Dispatches on the view id, and any other id is ignored.
        switch (view.getId()) {
            case R.id.image_back:
                finish();
                break;
            case R.id.image_download:
                downloadPhoto();
                break;
            case R.id.image_share_photo:
                checkPermissionAndShare();
                break;
            case R.id.image_video_maker:
                openVideoMaker();
                break;
            default:
                break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_share_status);
        ButterKnife.bind(this);

        // Both extras are read before checkPermissionAndSetup, which needs them to build the
        // pager.
        listStatus = (ListStatus) getIntent().getSerializableExtra("LIST_STATUS_ONLINE");
        selectedIndex = getIntent().getIntExtra("INDEX_STATUS_ONLINE_SELECTED", 0);
        textTitle.setText(R.string.text_title_save_share);
        buttonTopAds.setVisibility(View.VISIBLE);

        buttonBackHome.setOnClickListener(this);
        ClickManager.getInstance().setClickListener(mImageShare, this);
        ClickManager.getInstance().setClickListener(mImageVideoMaker, this);
        ClickManager.getInstance().setClickListener(mImageDownload, this);
        // setup ads
        buttonTopAds.setImageResource(R.drawable.ads_fade_animator);
        // The cast expects the resource to be an animation list; the 900 ms fades blend its frames
        // once it starts.
        AnimationDrawable drawable = (AnimationDrawable) buttonTopAds.getDrawable();
        drawable.setEnterFadeDuration(900);
        drawable.setExitFadeDuration(900);
        drawable.start();
        // The ads icon has its own listener, which opens the store listing for the publisher name
        // and does not go through onClick.
        ClickManager.getInstance().setClickListener(buttonTopAds, new ClickListener() {
            @Override
            public void OnCustomClick(View view, MotionEvent motionEvent) {
                ClickManager.getInstance().openStoreLink(ShareStatusActivity.this, AppConstants.companyName);
            }
        });

        // This may call finish() when there are no photos; the ad load and the read of the saved
        // list below still run in that case.
        checkPermissionAndSetup();
        AdManager.getInstance().loadBanner(this, mLayoutAds, NativeAdViewFactory.inflateAdmobAppInstall100(this), NativeAdViewFactory.inflateFacebookNative(this), DpHeight.HEIGHT_100DP, new AdsListener() {
            @Override
            public void OnLoaded(AdNetwork adView2) {
                // On load the container height is set to 100 dp converted to pixels; a failure or
                // a close leaves the layout unchanged.
                mLayoutAds.getLayoutParams().height = (int) AndroidUtils.dpToPx(DpHeight.HEIGHT_100DP.getDp(), getApplicationContext());
            }

            @Override
            public void OnLoadFail() {

            }

            @Override
            public void OnCloseAds() {

            }
        }, adsRequestId);

        // Read after the pager setup; the pages load their images asynchronously and never read
        // this list.
        cachedImages = loadCachedImages();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Releases the banner from onCreate by using the same request id.
        AdManager.getInstance().destroyBanners(adsRequestId);
    }

    @TargetApi(Build.VERSION_CODES.M)
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // Every code follows one pattern: granted resumes the action; denied with the rationale
        // flag false shows the permanent-denial dialog; any other denial offers a retry with the
        // same code.
        if (requestCode == 1111) {
            if (AppUtils.hasPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                setupViewPager();
            } else if (!shouldShowRequestPermissionRationale(Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                AppUtils.showPermissionDeniedDialog(this);
            } else {
                showPermissionDialog(1111);
                Logger.logVerbose(TAG, "SHOW PHOTO DENIED");
            }
        } else if (requestCode == 1212) {
            // Granted here while the pager still waits for the 1111 grant: build the pager first.
            if (AppUtils.hasPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                if (pagerAdapter == null) setupViewPager(); else shareImage();
            } else if (!shouldShowRequestPermissionRationale(Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                AppUtils.showPermissionDeniedDialog(this);
            } else {
                showPermissionDialog(1212);
                Logger.logVerbose(TAG, "SHARE PHOTO DENIED");
            }
        } else if (requestCode == 1313) {
            if (AppUtils.hasPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                // When the grant comes after a denial at start, only the pager is built here, so
                // the save waits for another tap.
                if (pagerAdapter == null) setupViewPager(); else savePhoto();
            } else if (!shouldShowRequestPermissionRationale(Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                AppUtils.showPermissionDeniedDialog(this);
            } else {
                showPermissionDialog(1313);
                Logger.logVerbose(TAG, "DOWNLOAD PHOTO DENIED");
            }
        }
    }
}
