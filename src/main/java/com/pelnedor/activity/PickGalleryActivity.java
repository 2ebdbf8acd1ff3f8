package com.pelnedor.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.ViewPager;

import com.jalberia.photoeditor.dorreto.R;
import com.pelnedor.fragment.PickMyImageFragment;

import app.ads2.AdManager;
import app.gallery.ui.GalleryPagerAdapter;
import app.util.ClickManager;
import ui.base.BaseActivity;

/**
 * Photo picker: tab 0 lists the device's albums and the camera, the other tabs the store
 * backgrounds. A pick returns RESULT_OK with "KEY_PATH_IMAGE_RESULT", a local path or a URL.
 */
public class PickGalleryActivity extends BaseActivity {

    /**
     * Category taps of the store tab.
     */
    public interface PositionCallback {
        void onPositionSelected(int position);
    }

    /**
     * Ad keys of the album row ad, the album detail ad and the store banner; onDestroy releases
     * all three.
     */
    public final String adTagOne = System.currentTimeMillis() + "1";
    public final String adTagTwo = System.currentTimeMillis() + "2";
    public final String adTagThree = System.currentTimeMillis() + "3";

    public ViewPager viewPager;
    public GalleryPagerAdapter pagerAdapter;
    /**
     * Set when the user was sent to the app settings for the storage permission; onResume then
     * loads the albums if it was granted there.
     */
    public boolean permissionPending = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pick_gallery);
        viewPager = findViewById(R.id.viewPager);
        pagerAdapter = new GalleryPagerAdapter(getSupportFragmentManager(), this);
        viewPager.setAdapter(pagerAdapter);
        findViewById(R.id.btnBackTitleDorreTo).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        if (permissionPending) {
            permissionPending = false;
            PickMyImageFragment myImageFragment = pagerAdapter.getMyImageFragment();
            if (myImageFragment != null && ClickManager.getInstance().hasPermission(this, "android.permission.READ_EXTERNAL_STORAGE")) {
                myImageFragment.loadAlbums();
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        AdManager.getInstance().destroyBanners(adTagOne);
        AdManager.getInstance().destroyBanners(adTagTwo);
        AdManager.getInstance().destroyBanners(adTagThree);
    }

    /**
     * The fragment asks for storage (10001) and camera (101) through this activity, so their
     * answers arrive here and go on to it.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        PickMyImageFragment myImageFragment = pagerAdapter.getMyImageFragment();
        if ((requestCode == 10001 || requestCode == 101) && myImageFragment != null) {
            myImageFragment.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    /**
     * On the albums tab, back first closes an open album.
     */
    @Override
    public void onBackPressed() {
        PickMyImageFragment myImageFragment = pagerAdapter.getMyImageFragment();
        if (viewPager.getCurrentItem() == 0 && myImageFragment != null && !myImageFragment.handleBackPressed()) {
            return;
        }
        super.onBackPressed();
    }

    public void onImagePicked(String pathOrUrl) {
        Intent intent = new Intent();
        intent.putExtra("KEY_PATH_IMAGE_RESULT", pathOrUrl);
        setResult(RESULT_OK, intent);
        finish();
    }

    public void markPermissionPending() {
        permissionPending = true;
    }
}
