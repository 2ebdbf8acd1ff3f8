/*
 * Shows the saved photo whose path arrives in the launching intent, along with the path as text,
 * buttons that pass the photo to a share helper, set it as wallpaper or open a store page, and an
 * ad slot. onCreate binds the views and reads the intent extras. It registers most buttons with
 * ClickManager, whose callbacks reach OnCustomClick and then the single onClick switch. It may
 * then offer a rating dialog and starts a banner load tagged with requestId. onDestroy frees that
 * banner with the same requestId and stores a preference that turns off the scroll hint arrow for
 * later visits. A back press either leaves normally or, when the intent asked for it, opens a
 * three-way confirm dialog.
 */
package com.jalberia.photoeditor.dorreto.activity;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.jalberia.photoeditor.dorreto.KeyAds;
import com.jalberia.photoeditor.dorreto.R;
import com.jalberia.photoeditor.dorreto.dialog.RateUsDialogFragment;

import app.ads2.AdManager;
import app.common.DpHeight;
import task.listener.AdNetwork;
import task.listener.AdsListener;
import task.listener.ClickListener;
import task.listener.ImageLoadListener;
import app.util.AndroidUtils;
import app.util.ClickManager;
import app.util.ScreenUtil;
import app.util.ShareHelper;
import app.util.SharedPrefs;
import app.util.ToastUtil;
import app.ads.AdPlacement;
import app.ads.AppConstants;
import app.ads.AppUtils;
import app.ads.NativeAdViewFactory;
import ui.base.BaseActivity;

import java.io.File;

/**
 * Implements three callback roles (plain view clicks, ClickManager's custom clicks and the rate
 * dialog's results), so the click helper and the dialog both call back into this instance.
 */
public class SavedPhotoActivity extends BaseActivity implements View.OnClickListener, ClickListener, RateUsDialogFragment.RateListener {
    @BindView(R.id.image_right_ads)
    public ImageView buttonTopAds;
    @BindView(R.id.linear_back_save)
    public RelativeLayout buttonBackHome;
    @BindView(R.id.image_share_photo)
    public LinearLayout mImageShare;
    @BindView(R.id.btnShareFacebook)
    public LinearLayout btnShareFacebook;
    @BindView(R.id.btnShareInstagram)
    public LinearLayout btnShareInstagram;
    @BindView(R.id.btnShareMessageFacebook)
    public LinearLayout btnShareMessageFacebook;
    @BindView(R.id.btnShareMessageMore)
    public LinearLayout btnShareMessageMore;
    @BindView(R.id.btnShareSkype)
    public LinearLayout btnShareSkype;
    @BindView(R.id.btnShareTwitter)
    public LinearLayout btnShareTwitter;
    @BindView(R.id.btnShareWeChat)
    public LinearLayout btnShareWeChat;
    @BindView(R.id.btnShareWhatsApp)
    public LinearLayout btnShareWhatsApp;
    @BindView(R.id.btnAdsSave)
    public TextView btnAdsSave;
    @BindView(R.id.photoAdsSave)
    public ImageView photoAdsSave;
    @BindView(R.id.text_action_bar_home)
    public TextView textHome;
    @BindView(R.id.iconShareFacebook)
    public ImageView iconShareFacebook;
    @BindView(R.id.iconShareGooglePlus)
    public ImageView iconShareGooglePlus;
    @BindView(R.id.iconShareInstagram)
    public ImageView iconShareInstagram;
    @BindView(R.id.iconShareMessageFacebook)
    public ImageView iconShareMessageFacebook;
    @BindView(R.id.iconShareMessageMore)
    public ImageView iconShareMessageMore;
    @BindView(R.id.iconShareSkype)
    public ImageView iconShareSkype;
    @BindView(R.id.iconShareTwitter)
    public ImageView iconShareTwitter;
    @BindView(R.id.iconShareWeChat)
    public ImageView iconShareWeChat;
    @BindView(R.id.image_photo_saved)
    public ImageView imagePhotoSaved;
    @BindView(R.id.img_animupdown)
    public ImageView imgAnim;
    @BindView(R.id.linear_ad_save)
    public LinearLayout layoutAdTop;
    @BindView(R.id.image_set_wallpaper)
    public LinearLayout mImageSetWallpaper;
    @BindView(R.id.image_video_maker)
    public LinearLayout mImageVideoMaker;
    @BindView(R.id.layoutAds)
    public LinearLayout mLayoutAds;
    @BindView(R.id.linear_root_footer)
    public LinearLayout rootFooter;
    @BindView(R.id.photoRateSave)
    public ImageView photoRateSave;
    @BindView(R.id.text_save_path)
    public TextView textPhotoPath;
    @BindView(R.id.textShareSkype)
    public TextView textShareSkype;
    @BindView(R.id.text_action_bar_title)
    public TextView textTitle;
    @BindView(R.id.txtWeChat)
    public TextView txtWeChat;
    @BindView(R.id.ic_view_img)
    public ImageView ic_view_img;
    /**
     * Path string taken from the intent extra; the path text, the image viewer, the wallpaper
     * chooser and the generic share all use it as is.
     */
    public String photoPath;
    public String photoUri = "";
    /**
     * Kept so the rating callbacks can close the dialog; it stays null until showRateDialog runs,
     * which is why dismissRateDialog checks it.
     */
    public RateUsDialogFragment rateDialog;
    public ShareHelper shareHelper;
    /**
     * Tag that pairs the banner load in onCreate with destroyBanners in onDestroy: the creation
     * time in milliseconds followed by a fixed suffix, set once per activity instance.
     */
    public String requestId = System.currentTimeMillis() + "233";
    @BindView(R.id.scrollView)
    public NestedScrollView scrollView;
    public float touchX;
    public Animation arrowAnimation;
    /**
     * Set from the BACK_HOME extra in onCreate; when true, back presses open the confirm dialog
     * instead of finishing at once.
     */
    public boolean backToHome = false;

    @Override
    public void OnCustomClick(View view, MotionEvent event) {
        onClick(view);
    }

    @Override
    public void onFeedbackSubmitted(int rating) {
        dismissRateDialog();
        AppUtils.sendFeedbackEmail(this);
    }

    @Override
    public void onRateLater() {
    }

    @Override
    public void onRatingSubmitted(int rating) {
        logEvent(AdPlacement.RATE_IN_SAVE.toString(), null);
        SharedPrefs.putBoolean("SHARED_SAVE_RATE", true);
        dismissRateDialog();
        AndroidUtils.openAppStore(this, getPackageName());
    }

    @Override
    public void onBackPressed() {
        if (this.backToHome) {
            showBackConfirmDialog();
        } else {
            super.onBackPressed();
        }
    }

    /**
     * Yes finishes this screen, Home goes to the menu with a cleared task, and No only closes the
     * dialog; the dialog is cancelable, so back or an outside tap also just closes it.
     */
    public final void showBackConfirmDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setCancelable(true);
        builder.setMessage(R.string.message_confirm_back_to_editor);
        builder.setPositiveButton(R.string.text_button_yes, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                SavedPhotoActivity.this.finish();
            }
        });
        builder.setNeutralButton(R.string.text_button_home, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                SavedPhotoActivity.this.openMenu();
            }
        });
        builder.setNegativeButton(R.string.text_button_no, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        AlertDialog createDialog = builder.create();
        // Window features must be requested before the dialog's content is installed, so this call
        // sits after create() and before show(); requesting it after show would throw.
        createDialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        createDialog.show();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_saved_photo);
        // Binding has to follow setContentView, because the binder looks up every field's view in
        // the inflated layout and throws if one is missing.
        ButterKnife.bind(this);
        this.textTitle.setText(R.string.text_title_save_share);
        this.buttonTopAds.setVisibility(View.GONE);
        this.shareHelper = ShareHelper.create();
        ClickManager.getInstance().setClickListener(this.textHome, this);
        // Both extras are read once; a missing BACK_HOME defaults to false.
        this.backToHome = getIntent().getBooleanExtra("BACK_HOME", false);
        this.photoPath = getIntent().getStringExtra("BUNDLE_KEY_PHOTO_SAVED_PATH");
        this.photoUri = "file:///" + this.photoPath;
        // Paths containing "mnt/" are shown inside the title_path format with every "mnt/"
        // removed, so "/mnt/sdcard/a.jpg" appears as "/sdcard/a.jpg"; other paths, blank ones
        // included, are shown raw.
        if (!AndroidUtils.isBlank(this.photoPath) && this.photoPath.contains("mnt/")) {
            this.textPhotoPath.setText(String.format(getString(R.string.title_path), this.photoPath.replace("mnt/", "")));
        } else {
            this.textPhotoPath.setText(this.photoPath);
        }
        loadPhotoImage();
        // Each of these registrations routes through ClickManager to OnCustomClick and then
        // onClick.
        ClickManager.getInstance().setClickListener(this.mImageShare, this);
        ClickManager.getInstance().setClickListener(this.mImageSetWallpaper, this);
        ClickManager.getInstance().setClickListener(this.mImageVideoMaker, this);
        ClickManager.getInstance().setClickListener(this.buttonBackHome, this);
        ClickManager.getInstance().setClickListener(this.btnShareFacebook, this);
        ClickManager.getInstance().setClickListener(this.btnShareInstagram, this);
        ClickManager.getInstance().setClickListener(this.btnShareWeChat, this);
        ClickManager.getInstance().setClickListener(this.btnShareWhatsApp, this);
        ClickManager.getInstance().setClickListener(this.btnShareMessageFacebook, this);
        ClickManager.getInstance().setClickListener(this.btnShareMessageMore, this);
        ClickManager.getInstance().setClickListener(this.btnShareTwitter, this);
        ClickManager.getInstance().setClickListener(this.btnShareSkype, this);
        ClickManager.getInstance().setClickListener(this.photoAdsSave, this);
        ClickManager.getInstance().setClickListener(this.photoRateSave, this);
        // Icon size scaled from a 720px-wide reference screen
        int iconSize = (ScreenUtil.screenWidth * 80) / 720;
        // One params object is shared by all eight icons, so each is square and a later change to
        // one affects all of them; for a 1080 px wide screen, 1080*80/720 gives 120 px, and
        // integer division rounds down.
        LinearLayout.LayoutParams param = (LinearLayout.LayoutParams) this.iconShareFacebook.getLayoutParams();
        param.width = iconSize;
        param.height = iconSize;
        this.iconShareTwitter.setLayoutParams(param);
        this.iconShareFacebook.setLayoutParams(param);
        this.iconShareInstagram.setLayoutParams(param);
        this.iconShareWeChat.setLayoutParams(param);
        this.iconShareGooglePlus.setLayoutParams(param);
        this.iconShareMessageFacebook.setLayoutParams(param);
        this.iconShareMessageMore.setLayoutParams(param);
        this.iconShareSkype.setLayoutParams(param);
        // When the cached locale is "VN" in any case, the WeChat slot shows another service's
        // label and icon; onClick tests the same condition, so the button shares to whichever
        // service is shown.
        if (KeyAds.getCachedLocale().equalsIgnoreCase("VN")) {
            this.txtWeChat.setText(R.string.text_share_zalo);
            this.iconShareWeChat.setImageResource(R.drawable.icon_share_zalo);
        } else {
            this.txtWeChat.setText(R.string.text_share_we_chat);
            this.iconShareWeChat.setImageResource(R.drawable.icon_share_we_chat);
        }
        // The preview uses its own listener rather than ClickManager and opens the file in an
        // external viewer through viewImage.
        this.imagePhotoSaved.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                SavedPhotoActivity.this.viewImage(SavedPhotoActivity.this.photoPath);
            }
        });
        // Can show the rating dialog while onCreate is still running; see maybeShowRate for the
        // conditions.
        checkRateState();
        AppUtils.setSizeByRatio(this.photoAdsSave, 1024, 600);
        AppUtils.setSizeByRatio(this.photoRateSave, 1002, 600);
        AppUtils.setSizeByRatio(this.ic_view_img, 120, 120);
        AndroidUtils.loadImageRes(this, this.photoAdsSave, R.drawable.img_main);
        AndroidUtils.loadImageRes(this, this.photoRateSave, R.drawable.background_rate);
        // btnAdsSave uses the plain listener instead of ClickManager, yet ends up in the same
        // onClick switch.
        this.btnAdsSave.setOnClickListener(this);
        // onDestroy sets KEY_OFF_ANIM to true, so once an earlier instance of this screen has been
        // destroyed, later instances skip the hint arrow.
        if (!SharedPrefs.getBoolean("KEY_OFF_ANIM", false)) {
            startArrowAnimation();
        }
        setupScrollListener();
        // The same requestId is passed here and to destroyBanners in onDestroy, so it must not change
        // while the activity lives.
        AdManager.getInstance().loadBanner(this, this.layoutAdTop, NativeAdViewFactory.inflateAdmobAppInstall300(this), NativeAdViewFactory.inflateFacebook300(this), DpHeight.HEIGHT_300DP, new AdsListener() {
            @Override
            public void OnCloseAds() {
            }

            // Once a banner arrives, the placeholder stops acting as a button. For ADMOB it is
            // resized to the 300dp height and its click is cleared; for any other network it is
            // hidden. In both cases the house-ad text button is hidden.
            @Override
            public void OnLoaded(AdNetwork view) {
                SavedPhotoActivity.this.photoAdsSave.setOnTouchListener(null);
                if (view == AdNetwork.ADMOB) {
                    SavedPhotoActivity.this.photoAdsSave.getLayoutParams().height = (int) AndroidUtils.dpToPx(DpHeight.HEIGHT_300DP.getDp(), SavedPhotoActivity.this.getApplicationContext());
                    SavedPhotoActivity.this.photoAdsSave.setOnClickListener(null);
                } else {
                    SavedPhotoActivity.this.photoAdsSave.setVisibility(View.GONE);
                }
                SavedPhotoActivity.this.btnAdsSave.setVisibility(View.GONE);
            }

            @Override
            public void OnLoadFail() {
            }
        }, this.requestId);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        SharedPrefs.putBoolean("KEY_OFF_ANIM", true);
        AdManager.getInstance().destroyBanners(this.requestId);
    }

    public final void checkRateState() {
        // The offer is skipped once SHARED_SAVE_RATE is true, and within this class only
        // onRatingSubmitted sets it.
        if (!SharedPrefs.getBoolean("SHARED_SAVE_RATE", false)) {
            maybeShowRate();
        }
    }

    public final void dismissRateDialog() {
        // The null check covers visits where the dialog was never created.
        if (this.rateDialog != null) {
            this.rateDialog.dismiss();
        }
    }

    public final void openMenu() {
        Intent intent = new Intent(this, MenuActivity.class);
        // NEW_TASK together with CLEAR_TASK removes every activity in the task, so the menu
        // becomes the task's root; finish also ends this screen.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
        finish();
    }

    public final void openHouseAd() {
        // Shared by the ad placeholder, its text button and the video maker tile.
        logEvent(AdPlacement.AD_HOUSE_SAVE.toString(), null);
        AndroidUtils.openAppStore(this, AppConstants.videoSlideshowPackage);
    }

    public final void setWallpaper() {
        // Reached from both the wallpaper tile and the btnSetLiveWallpaper case in onClick.
        launchWallpaperChooser(new File(this.photoPath));
    }

    public final void maybeShowRate() {
        // Rating opens the store, so it is offered only online.
        if (ClickManager.getInstance().isNetworkConnected(this)) {
            showRateDialogRandomly();
        }
    }

    public final void showRateDialogRandomly() {
        // The dialog appears only when randomInt(0, 2) returns 0, so not every qualifying visit
        // shows it.
        if (ClickManager.getInstance().randomInt(0, 2) == 0) {
            showRateDialog();
        }
    }

    public final void showRateDialog() {
        // The app name is passed under KEY_APP_NAME_RATE for the dialog to use. Because the dialog
        // is not cancelable, back and outside taps do not close it, and the listener callbacks
        // call dismissRateDialog.
        Bundle args = new Bundle();
        args.putString("KEY_APP_NAME_RATE", getResources().getString(R.string.app_name));
        this.rateDialog = RateUsDialogFragment.newInstance(args);
        this.rateDialog.setListener(this);
        this.rateDialog.setCancelable(false);
        this.rateDialog.show(getSupportFragmentManager(), "rateUsDialogFragment");
    }

    public final void startArrowAnimation() {
        // The view stays visible until the first touch on the scroll view hides it.
        this.imgAnim.setVisibility(View.VISIBLE);
        // The animation is loaded fresh on each call and kept in a field; the scroll listener
        // clears it from imgAnim on the first touch.
        this.arrowAnimation = AnimationUtils.loadAnimation(this, R.anim.translate_arrow_premium);
        this.imgAnim.startAnimation(this.arrowAnimation);
    }

    @SuppressLint({"ClickableViewAccessibility"})
    public final void setupScrollListener() {
        this.scrollView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Hide the hint arrow on the first touch down
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    SavedPhotoActivity.this.touchX = event.getX();
                    SavedPhotoActivity.this.imgAnim.setVisibility(View.GONE);
                    SavedPhotoActivity.this.imgAnim.clearAnimation();
                }
                // Returning false leaves the touch unconsumed, so the scroll view still scrolls
                // and this listener only observes.
                return false;
            }
        });
    }

    public final void loadPhotoImage() {
        AndroidUtils.loadUncachedImageWithListener(this, this.photoPath, R.drawable.zensaria_bg_null, R.drawable.zensaria_bg_null, R.drawable.icon_no_image_store_image, new ImageLoadListener() {
            @Override
            public void OnResourceReady(Bitmap bitmap) {
                // A bitmap shorter than 260dp shrinks the view to the bitmap's pixel height, while
                // taller ones keep the layout's height; at density 3 the limit is 780 px, so a 500
                // px tall bitmap sets the height to 500. A null bitmap skips the resize and clears
                // the image.
                if (bitmap != null && bitmap.getHeight() < ((int) AndroidUtils.dpToPx(260.0f, SavedPhotoActivity.this))) {
                    SavedPhotoActivity.this.imagePhotoSaved.getLayoutParams().height = bitmap.getHeight();
                }
                SavedPhotoActivity.this.imagePhotoSaved.setImageBitmap(bitmap);
                SavedPhotoActivity.this.imagePhotoSaved.startAnimation(AnimationUtils.loadAnimation(SavedPhotoActivity.this, R.anim.fade_in_effect));
            }
        });
    }

    public final void shareApp() {
        String strUriGP = "https://play.google.com/store/apps/details?id=" + getPackageName();
        // The share text depends on AppUtils.isVietnamese and carries this app's store link built
        // from the package name; the file goes by its raw path, not photoUri.
        String content = AppUtils.isVietnamese() ? "Ảnh được tạo bởi: " + strUriGP : "Photo create by: " + strUriGP;
        ClickManager.getInstance().shareFile(this, this.photoPath, getString(R.string.app_name), content);
    }

    public final void viewImage(String filePath) {
        try {
            AndroidUtils.disableFileUriExposure();
            Uri uri = Uri.fromFile(new File(filePath));
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            intent.setDataAndType(uri, "image/*");
            startActivity(intent);
        } catch (Exception e) {
            ToastUtil.showResId(R.string.error_view_image);
        }
    }

    @Override
    public void onClick(View view) {
        // Dispatches by view id: the two wallpaper ids share a handler, as do the two share-image
        // ids and the house-ad ids, and unknown ids do nothing.
        switch (view.getId()) {
            case R.id.btnAdsSave:
            case R.id.photoAdsSave:
                openHouseAd();
                return;
            case R.id.btnSetLiveWallpaper:
                setWallpaper();
                return;
            case R.id.btnShareFacebook:
                this.shareHelper.shareToFacebook(this, this.photoUri);
                return;
            case R.id.btnShareInstagram:
                this.shareHelper.shareToInstagram(this, this.photoUri);
                return;
            case R.id.btnShareMessageFacebook:
                this.shareHelper.shareToMessenger(this, this.photoUri);
                return;
            case R.id.btnShareMessageMore:
                shareApp();
                return;
            case R.id.btnShareSkype:
                this.shareHelper.shareToSkype(this, this.photoUri);
                return;
            case R.id.btnShareTwitter:
                this.shareHelper.shareToTwitter(this, this.photoUri);
                return;
            case R.id.btnShareWeChat:
                // Uses the same locale test as onCreate, so the action matches the label on the
                // button.
                if (KeyAds.getCachedLocale().equalsIgnoreCase("VN")) {
                    this.shareHelper.shareToZalo(this, this.photoUri);
                    return;
                } else {
                    this.shareHelper.shareToWeChat(this, this.photoUri);
                    return;
                }
            case R.id.btnShareWhatsApp:
                this.shareHelper.shareToWhatsApp(this, this.photoUri);
                return;
            case R.id.image_set_wallpaper:
                setWallpaper();
                return;
            case R.id.image_share_photo:
                shareApp();
                return;
            case R.id.image_video_maker:
                openHouseAd();
                return;
            case R.id.linear_back_save:
                // Going through onBackPressed makes the BACK_HOME confirm rule apply to the
                // on-screen back button as well.
                onBackPressed();
                return;
            case R.id.photoRateSave:
                AndroidUtils.openAppStore(this, getPackageName());
                return;
            case R.id.text_action_bar_home:
                openMenu();
                return;
            default:
                return;
        }
    }

    public final void launchWallpaperChooser(File file) {
        AndroidUtils.disableFileUriExposure();
        // ACTION_ATTACH_DATA with an image type lets the user pick, from a chooser titled
        // text_set_wallpaper, an app that accepts the image; request code 1 identifies the result.
        Intent chooser = new Intent(Intent.ACTION_ATTACH_DATA);
        chooser.setDataAndType(Uri.fromFile(file), "image/*");
        chooser.putExtra("jpg", "image/*");
        startActivityForResult(Intent.createChooser(chooser, getString(R.string.text_set_wallpaper)), 1);
    }
}
