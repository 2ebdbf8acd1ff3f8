/*
 * Shows the gallery's saved photos in a ViewPager, one page per file, and acts on whichever file
 * is at the pager's current position. photoList is the state shared by the activity and its inner
 * adapter: the adapter's page count and page contents come from it, and click handling indexes it
 * by the pager position. A delete runs through a confirmation dialog, then deletePhoto, which
 * removes the file and the list entry and then tells the adapter to rebuild. A banner is created
 * in onCreate under requestId, and onDestroy releases it under the same key.
 */
package com.jalberia.photoeditor.dorreto.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.jalberia.photoeditor.dorreto.R;

import app.ads2.AdManager;
import app.common.BannerSize;
import app.text.dialog.AlertDialogHelper;
import app.util.AndroidUtils;
import app.util.ClickManager;
import app.util.ShareHelper;
import ui.base.BaseActivity;

import java.io.File;
import java.util.ArrayList;

/**
 * One saved photo at a time, paged over the gallery's list ("LIST_PHOTO"), starting at the one
 * tapped ("IMAGE_SELECTED"): edit, share, set as wallpaper or delete it.
 */
public class PhotoDetailActivity extends BaseActivity implements View.OnClickListener {

    public ViewPager mPager;
    public ImageView mImageBack;
    public ImageView mImageEdit;
    public LinearLayout mImageShare;
    public LinearLayout mImageSetWallpaper;
    public LinearLayout mImageDelete;
    public LinearLayout rootFooter;
    public LinearLayout mLayoutAds;
    public ImageView imvDelete;
    public ImageView imvShare;
    public ImageView imvWallpaper;

    /**
     * Indexes match pager positions. Only deletePhoto shrinks the list, and notifyDataSetChanged
     * must follow each change so getCount agrees with it.
     */
    public ArrayList<File> photoList;
    public PhotoPagerAdapter pagerAdapter;
    /**
     * Key of this screen's banner, released in onDestroy.
     */
    public String requestId = "" + System.currentTimeMillis();

    @Override
    @SuppressWarnings("unchecked")
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_photo_detail);
        ButterKnife.bind(this);

        Bundle bundle = getIntent().getExtras();
        // The extra is read as a Serializable, so the cast to the list type is unchecked, which
        // the method's annotation suppresses.
        photoList = (ArrayList<File>) bundle.getSerializable("LIST_PHOTO");
        pagerAdapter = new PhotoPagerAdapter();
        mPager.setAdapter(pagerAdapter);
        // indexOf uses File.equals, which compares path strings, so the selected path must be
        // spelled exactly as the matching list entry's path; otherwise indexOf returns -1.
        mPager.setCurrentItem(photoList.indexOf(new File(bundle.getString("IMAGE_SELECTED"))));

        mImageBack.setOnClickListener(this);
        mImageEdit.setOnClickListener(this);
        mImageShare.setOnClickListener(this);
        mImageSetWallpaper.setOnClickListener(this);
        mImageDelete.setOnClickListener(this);

        // The same requestId key is passed to destroyBanners in onDestroy.
        AdManager.getInstance().createBanner(this, mLayoutAds, BannerSize.HEIGHT_ADAPTIVE_BANNER, requestId);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        AdManager.getInstance().destroyBanners(requestId);
    }

    @Override
    public void onClick(View view) {
        // The last delete may leave nothing to act on while the screen is closing.
        if (photoList.isEmpty()) {
            return;
        }
        // Captured as final so the dialog's callback deletes the photo that was current when
        // delete was tapped, even if the user pages before confirming.
        final File photo = photoList.get(mPager.getCurrentItem());
        switch (view.getId()) {
            case R.id.image_back_gallery:
                onBackPressed();
                break;
            case R.id.image_edit_photo:
                Intent intent = new Intent(this, PhotoEditorActivity.class);
                intent.putExtra("KEY_PATH_BACKGROUND", photo.getAbsolutePath());
                startActivity(intent);
                break;
            case R.id.image_share_photo:
                ClickManager.getInstance().shareFile(this, photo.getAbsolutePath(), getString(R.string.app_name), ShareHelper.create().getShareText(this));
                break;
            case R.id.image_set_wallpaper:
                // Called before a file URI built by Uri.fromFile is put into an intent that leaves
                // the app through the chooser.
                AndroidUtils.disableFileUriExposure();
                Intent chooser = new Intent(Intent.ACTION_ATTACH_DATA);
                chooser.setDataAndType(Uri.fromFile(photo), "image/*");
                startActivity(Intent.createChooser(chooser, getString(R.string.text_set_wallpaper)));
                break;
            case R.id.image_delete_photo:
                // Only the confirm button has a listener, so only it reaches deletePhoto.
                AlertDialogHelper.showTwoButtonDialog(this, R.string.text_detail_delete_confirm, getString(R.string.text_detail_delete), getString(R.string.text_button_cancel), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        deletePhoto(photo);
                    }
                }, null);
                break;
        }
    }

    /**
     * Removes the file and its page; the gallery reloads on its next onResume. The screen closes
     * when no photo is left.
     */
    public final void deletePhoto(File photo) {
        // A failed delete returns early, so the list, the pager and the gallery flag all stay as
        // they were.
        if (!photo.delete()) {
            return;
        }
        AndroidUtils.scanMediaFile(this, photo.getAbsolutePath());
        PhotoGalleryActivity.fileChanged = true;
        // Removal goes by File.equals; the adapter is notified only afterwards so its count
        // reflects the shorter list.
        photoList.remove(photo);
        pagerAdapter.notifyDataSetChanged();
        // Finishing when the list is empty pairs with the empty check at the top of onClick.
        if (photoList.isEmpty()) {
            finish();
        }
    }

    public class PhotoPagerAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            return photoList.size();
        }

        @Override
        public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
            // Each page's key object is the ImageView itself, as returned by instantiateItem.
            return view == object;
        }

        @NonNull
        @Override
        public Object instantiateItem(@NonNull ViewGroup container, int position) {
            ImageView imageView = new ImageView(PhotoDetailActivity.this);
            // Glide loads the file asynchronously, so the page may appear blank briefly before the
            // image arrives.
            Glide.with(PhotoDetailActivity.this).load(photoList.get(position)).into(imageView);
            container.addView(imageView);
            return imageView;
        }

        @Override
        public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
            // The object is the ImageView added in instantiateItem, so removing it undoes exactly
            // that add.
            container.removeView((View) object);
        }

        /**
         * Pages are rebuilt after a delete, so each shows the file now at its position.
         */
        @Override
        public int getItemPosition(@NonNull Object object) {
            // With the default POSITION_UNCHANGED, existing pages would be kept after a delete and
            // could still show the removed file.
            return POSITION_NONE;
        }
    }
}
