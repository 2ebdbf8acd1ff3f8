/*
 * A LinearLayout that shows one filter-effect tile. It inflates the new-theme or old-theme item
 * layout, builds a GPUImage filter from a filter type and loads a remote thumbnail named after the
 * tile's title. Clicking the root goes through unlockItemEvent: a tile locked by RATE or ADS opens
 * an unlock dialog, and an unlocked one marks itself selected and reports its title, filter,
 * adjuster and index to OnClickFilter. Unlocking hides the overlay, reports the click and writes
 * the lock list back to SharedPrefs as JSON. Callers set the title before setImageAndFilter,
 * because the thumbnail URL is built from it.
 */
package com.renrenix;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;

import com.google.gson.Gson;
import com.privoza.networklibs.NetworkConfig;

import de.hdodenhof.circleimageview.CircleImageView;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageFilter;

import task.listener.ClickListener;
import task.listener.ImageLoadListener;
import app.util.AndroidUtils;
import app.util.Logger;
import app.util.SharedPrefs;
import app.util.ClickManager;

import java.util.List;
import java.util.Locale;
import java.util.Random;

public class LayoutEffects extends LinearLayout {
    /**
     * Old-theme popup images, in the order getThumb maps them: lookup, color balance, sharpen,
     * monochrome, sketch, toon, smooth toon.
     */
    public static final int[] POP_UP = new int[]{
            R.drawable.img_effect_lookup,
            R.drawable.img_effect_colorbalance,
            R.drawable.img_effect_sharpness,
            R.drawable.img_effect_monochrome,
            R.drawable.img_effect_sketch,
            R.drawable.img_effect_toon,
            R.drawable.img_effect_smoothtoon
    };
    /**
     * New-theme counterpart of POP_UP, in the same order; getThumb indexes both arrays 0 to 6, so
     * each needs at least seven entries.
     */
    public static final int[] POP_UP_NEW = new int[]{
            R.drawable.img_effect_lookup_new,
            R.drawable.img_effect_colorbalance_new,
            R.drawable.img_effect_sharpness_new,
            R.drawable.img_effect_monochrome_new,
            R.drawable.img_effect_sketch_new,
            R.drawable.img_effect_toon_new,
            R.drawable.img_effect_smoothtoon_new
    };
    /**
     * Holds the most recently shown unlock dialog; each popup call replaces it, and
     * closePopupUnlock dismisses only this one.
     */
    public AlertDialog alertDialog;
    public boolean themeNew = false;
    public ImageView gpuImage;
    /**
     * Stays -1 until setIndex is called and is passed unchanged to onFilterClick.
     */
    public int mIndex = -1;
    public OnClickFilter mListener;
    public GPUImageFilterTools.FilterType mFilterType;
    public GPUImageFilter mFilter;
    public View viewSelected;
    public TextView textTitleFilter;
    public int defaultAdjuster;
    /**
     * Kept equal to typeForUnlock != NONE by lockEffect.
     */
    public boolean isLock = false;

    /**
     * Chooses what a click does, which overlay icon is shown and which text the popup shows.
     */
    public UnLock typeForUnlock = UnLock.NONE;

    public Button btnUnlock;
    public LinearLayout btnUnlockNew;

    public ImageView imageLock;

    public FilterEffectsActivity filterEffectsActivity;
    public String urlThumb = "";

    /**
     * The gpuImageNew and viewSelectedNew fields are found only for the new theme, and gpuImage
     * and viewSelected only for the old one; methods branch on themeNew before touching them.
     */
    public CircleImageView gpuImageNew;
    public CircleImageView viewSelectedNew;
    public RelativeLayout relativeRoot;

    public LayoutEffects(Context context, boolean themeNew) {
        super(context);
        this.themeNew = themeNew;
        // A context that is not a FilterEffectsActivity makes this cast throw ClassCastException.
        this.filterEffectsActivity = (FilterEffectsActivity) context;
        initView(themeNew);
    }

    /**
     * The XML constructors leave themeNew false, so they always inflate the old-theme layout.
     */
    public LayoutEffects(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        this.filterEffectsActivity = (FilterEffectsActivity) context;
        initView(false);
    }

    public LayoutEffects(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.filterEffectsActivity = (FilterEffectsActivity) context;
        initView(false);
    }

    /**
     * Serialises the whole ListLock and overwrites the stored string.
     */
    private void cacheData(ListLock listLock) {
        SharedPrefs.putString("EFFECTS_LOCK", new Gson().toJson(listLock));
    }

    /**
     * Finds the first filter name equal to this tile's title, ignoring case, and sets the lock at
     * the same position to NONE before saving. This relies on getListFilterName and getLocks being
     * parallel lists. With nothing stored or no matching name, nothing is written.
     */
    private void cacheUnlockItem() {
        ListLock listLock = getLockEffect();
        if (listLock != null) {
            List<String> listFilter = listLock.getListFilterName();
            for (int i = 0, size = listFilter.size(); i < size; i++) {
                if (listFilter.get(i).equalsIgnoreCase(getTitle())) {
                    listLock.getLocks().set(i, UnLock.NONE);
                    cacheData(listLock);
                    break;
                }
            }
        }
    }

    private void closePopupUnlock() {
        if (alertDialog != null) {
            alertDialog.dismiss();
        }
    }

    /**
     * Returns null when nothing is stored under EFFECTS_LOCK or the stored string is empty.
     */
    private ListLock getLockEffect() {
        String json = SharedPrefs.getString("EFFECTS_LOCK", "");

        if (!TextUtils.isEmpty(json)) {
            return new Gson().fromJson(json, ListLock.class);
        }
        return null;
    }

    /**
     * Filter types outside the seven listed cases fall through to the IllegalArgumentException.
     * mFilterType must be set by setImageAndFilter first, because a switch on a null enum throws
     * NullPointerException.
     */
    private int getThumb() {
        if (themeNew) {
            switch (mFilterType) {
                case LOOKUP_AMATORKA:
                    return POP_UP_NEW[0];
                case COLOR_BALANCE:
                    return POP_UP_NEW[1];
                case SHARPEN:
                    return POP_UP_NEW[2];
                case MONOCHROME:
                    return POP_UP_NEW[3];
                case SKETCH:
                    return POP_UP_NEW[4];
                case TOON:
                    return POP_UP_NEW[5];
                case SMOOTH_TOON:
                    return POP_UP_NEW[6];
            }
        } else {
            switch (mFilterType) {
                case LOOKUP_AMATORKA:
                    return POP_UP[0];
                case COLOR_BALANCE:
                    return POP_UP[1];
                case SHARPEN:
                    return POP_UP[2];
                case MONOCHROME:
                    return POP_UP[3];
                case SKETCH:
                    return POP_UP[4];
                case TOON:
                    return POP_UP[5];
                case SMOOTH_TOON:
                    return POP_UP[6];
            }
        }
        throw new IllegalArgumentException();
    }

    private void randomUnlock() {
        UnLock unLocks[] = new UnLock[]{UnLock.RATE, UnLock.ADS};
        Random random = new Random();
        // nextInt(2) returns 0 or 1, so RATE and ADS are equally likely. The value only decides
        // between a popup and a direct click; the popup text and button still read the field
        // typeForUnlock.
        unlockItemEvent(unLocks[random.nextInt(2)], mListener);
    }

    // Scales the view from a 1080px-wide design to the screen width, keeping its aspect ratio.
    public static void resizeView(View view, int width, int height) {
        DisplayMetrics displayMetrics = AndroidUtils.getSystemDisplayMetrics();
        // Multiplies before dividing to keep integer precision. For example, a 720px screen with
        // width 540 and height 300 gives 720*540/1080 = 360 wide and 300*360/540 = 200 high. The
        // view must already have layout params.
        final int widthComparative = displayMetrics.widthPixels * width / 1080;
        final int heightComparative = height * widthComparative / width;
        ViewGroup.LayoutParams params = view.getLayoutParams();
        params.width = widthComparative;
        params.height = heightComparative;
    }

    /**
     * Marks the tile selected and then calls back; a null listener does neither.
     */
    private void setFilterClick(OnClickFilter listener) {
        if (listener != null) {
            showSelected(true);
            listener.onFilterClick(getTitle(), getFilter(), getDefaultAdjuster(), getIndex());
        }
    }

    /**
     * A RATE lock gets the rate icon, and any other type, including NONE, gets the generic icon.
     */
    private void setOverlay() {
        if (themeNew) {
            int lock = typeForUnlock == UnLock.RATE ? R.drawable.ic_unlock_rate_effect_new : R.drawable.ic_unlock_effect_new;
            imageLock.setImageResource(lock);
        } else {
            int lock = typeForUnlock == UnLock.RATE ? R.drawable.ic_unlock_rate_effect : R.drawable.ic_unlock_effect;
            imageLock.setImageResource(lock);
        }
    }

    /**
     * INVISIBLE keeps the icon's layout space, so the tile does not shift when it is locked or
     * unlocked.
     */
    private void showLockOverlay(boolean showLock) {
        imageLock.setVisibility(showLock ? VISIBLE : INVISIBLE);
    }

    /**
     * Builds and sizes the old-theme unlock dialog; getThumb must not throw, so setImageAndFilter
     * has to run first.
     */
    private void showPopupUnLock() {
        View view = LayoutInflater.from(getContext()).inflate(R.layout.layout_popup_unlock_effect, null, false);
        FrameLayout frameThumb = view.findViewById(R.id.frame_effect_thumb);
        ImageView imageThumb = view.findViewById(R.id.image_effect_thumb);
        TextView textTitle = view.findViewById(R.id.text_effect_title);
        TextView textDescription = view.findViewById(R.id.text_effect_desc);
        // A local variable that hides the field of the same name; the field is not assigned here.
        Button btnUnlock = view.findViewById(R.id.button_unlock);

        ImageView imgClose = view.findViewById(R.id.image_close_popup);

        textTitle.setText(getContext().getString(R.string.text_title_unlock, getTitle()));
        textDescription.setText(typeForUnlock == UnLock.RATE ? R.string.text_unlock_by_rate_app : R.string.text_unlock_by_show_ads);

        imageThumb.setImageResource(getThumb());

        btnUnlock.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (typeForUnlock == UnLock.RATE) {
                    unlockByRateApp();
                } else {
                    unlockByWatchAds();
                }
                // For ADS this only hands off to the listener, so the tile stays locked until
                // unlockEffectWithAds is called.
                closePopupUnlock();
            }
        });
        imgClose.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                closePopupUnlock();
            }
        });

        AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
        builder.setView(view);
        builder.setCancelable(true);
        alertDialog = builder.create();
        alertDialog.show();

        DisplayMetrics metrics = AndroidUtils.getSystemDisplayMetrics();
        int width = metrics.widthPixels;
        int height = metrics.heightPixels;

        // Worked example for a 1080x1920 screen: the frame is 1080*516/720 = 774 wide and
        // 774*554/506 = 847 tall, and the button is 1920*71/1280 = 106 tall.
        int widthFrame = width * 516 / 720;
        int heightFrame = widthFrame * 554 / 506;

        frameThumb.getLayoutParams().height = heightFrame;
        btnUnlock.getLayoutParams().height = height * 71 / 1280;

        // A fresh LayoutParams is applied as a whole, so the dialog gets these width, dim and flag
        // values rather than its defaults.
        WindowManager.LayoutParams params = new WindowManager.LayoutParams();
        params.width = widthFrame;
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        params.dimAmount = 0.3f;
        params.flags = WindowManager.LayoutParams.FLAG_DIM_BEHIND;
        alertDialog.getWindow().setAttributes(params);
        alertDialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
    }

    /**
     * New-theme dialog: it keeps its layout's own sizes, wires the button through ClickManager and
     * stores the button in btnUnlockNew.
     */
    private void showPopupUnLockNew() {
        View view = LayoutInflater.from(getContext()).inflate(R.layout.layout_popup_unlock_effect_new, null, false);
        btnUnlockNew = view.findViewById(R.id.button_unlock);
        ClickManager.getInstance().setClickListener(btnUnlockNew, new ClickListener() {
            @Override
            public void OnCustomClick(View v, MotionEvent ev) {
                if (typeForUnlock == UnLock.RATE) {
                    unlockByRateApp();
                } else {
                    unlockByWatchAds();
                }
                closePopupUnlock();
            }
        });
        ImageView imageThumb = view.findViewById(R.id.image_effect_thumb);
        TextView textTitle = view.findViewById(R.id.text_effect_title);
        TextView textDescription = view.findViewById(R.id.text_effect_desc);
        ImageView imgClose = view.findViewById(R.id.image_close_popup);

        textTitle.setText(getContext().getString(R.string.text_title_unlock, getTitle()));
        textDescription.setText(typeForUnlock == UnLock.RATE ? R.string.text_unlock_by_rate_app : R.string.text_unlock_by_show_ads);

        imageThumb.setImageResource(getThumb());

        imgClose.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                closePopupUnlock();
            }
        });

        AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
        builder.setView(view);
        builder.setCancelable(true);
        alertDialog = builder.create();
        alertDialog.show();
        alertDialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
    }

    private void showThumb() {
        if (themeNew) {
            // Spaces are removed from the title, so "Smooth Toon" requests
            // ".../NewEffect/SmoothToon.png"; BASE_URL becomes part of the format string itself.
            urlThumb = String.format(Locale.getDefault(), NetworkConfig.BASE_URL + "App/PhotoEditor/Effects/Thumb/NewEffect/%s.png", getTitle().replace(" ", ""));
        } else {
            urlThumb = String.format(Locale.getDefault(), NetworkConfig.BASE_URL + "App/PhotoEditor/Effects/Thumb/BestPhotoEditor/%s.png", getTitle().replace(" ", ""));
        }

        Logger.logWarning("EFFECTS", "URL THUMB: " + urlThumb);

        // The bitmap goes into the image view for the current theme with a fade-in; a failed load
        // leaves the image as it was.
        AndroidUtils.loadUrlWithListener(getContext(), urlThumb, new ImageLoadListener() {
            @Override
            public void OnResourceReady(Bitmap bitmap) {
                if (themeNew) {
                    gpuImageNew.setImageBitmap(bitmap);
                    Animation animFadeInEffect = AnimationUtils.loadAnimation(getContext(), R.anim.fade_in_effect);
                    gpuImageNew.startAnimation(animFadeInEffect);
                } else {
                    gpuImage.setImageBitmap(bitmap);
                    Animation animFadeInEffect = AnimationUtils.loadAnimation(getContext(), R.anim.fade_in_effect);
                    gpuImage.startAnimation(animFadeInEffect);
                }

            }

            @Override
            public void onLoadFailed() {

            }
        });
    }

    /**
     * Clears the lock, reports the click and saves the unlocked state. With show true the callback
     * runs at once; otherwise it is posted 1000 ms later on the Handler of the calling thread's
     * looper.
     */
    private void unlock(boolean show) {
        showLockOverlay(false);
        lockEffect(UnLock.NONE);
        if (show) {
            setFilterClick(mListener);
        } else {
            Handler handler = new Handler();
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    setFilterClick(mListener);
                }
            }, 1000);
        }

        cacheUnlockItem();
    }

    /**
     * Opens the store page for this app's own package and then unlocks right away, with the
     * delayed callback.
     */
    private void unlockByRateApp() {
        AndroidUtils.openAppStore(getContext(), getContext().getPackageName());
        unlock(false);
    }

    /**
     * Only forwards this tile to the host; with no listener set, pressing the button just closes
     * the popup.
     */
    private void unlockByWatchAds() {
        if (onUnLockListener != null) {
            onUnLockListener.onUnlockClick(this);
        }
    }

    /**
     * ADS and RATE both open the popup for the current theme; NONE and any other value go straight
     * to setFilterClick.
     */
    private void unlockItemEvent(UnLock typeForUnlock, OnClickFilter listener) {
        switch (typeForUnlock) {
            case ADS:
            case RATE: {
                if (themeNew) {
                    showPopupUnLockNew();
                } else {
                    showPopupUnLock();
                }
                break;
            }
            case NONE:
            default: {
                setFilterClick(listener);
                break;
            }
        }
    }

    public int getDefaultAdjuster() {
        return defaultAdjuster;
    }

    public GPUImageFilter getFilter() {
        return mFilter;
    }

    public ImageView getImage() {
        return themeNew ? gpuImageNew : gpuImage;
    }

    public int getIndex() {
        return mIndex;
    }

    /**
     * The title lives only in the TextView, and it serves as the key for both the lock cache and
     * the thumbnail URL.
     */
    public String getTitle() {
        return textTitleFilter.getText().toString();
    }

    /**
     * Both item layouts must contain the root, title and lock-icon ids looked up below.
     */
    public void initView(Boolean isNewTheme) {
        if (isNewTheme) {
            LayoutEffects.inflate(getContext(), R.layout.item_effect_new, this);
            gpuImageNew = findViewById(R.id.gpu_image_filter);
            viewSelectedNew = findViewById(R.id.viewEffectSelected);
        } else {
            LayoutEffects.inflate(getContext(), R.layout.item_effect, this);
            gpuImage = findViewById(R.id.gpu_image_filter);
            viewSelected = findViewById(R.id.viewEffectSelected);
        }
        relativeRoot = findViewById(R.id.relative_root_item_effects);
        textTitleFilter = findViewById(R.id.text_item_effects);
        imageLock = findViewById(R.id.image_lock_effect);

        showLockOverlay(false);
    }

    /**
     * Setting NONE unlocks the tile visually; this does not touch the stored lock list.
     */
    public void lockEffect(UnLock unlock) {
        isLock = unlock != UnLock.NONE;
        typeForUnlock = unlock;
        setOverlay();

        showLockOverlay(isLock);
    }

    /**
     * The listener is read from the field at click time, so a later call replaces it; the returned
     * listener can also be attached to other views.
     */
    public View.OnClickListener setClickListener(OnClickFilter listener) {
        mListener = listener;

        OnClickListener clickListener = new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mListener != null) {
                    unlockItemEvent(typeForUnlock, mListener);
                }
            }
        };

        relativeRoot.setOnClickListener(clickListener);
        return clickListener;
    }

    /**
     * Creates the filter and starts the thumbnail load, so setTitle must have been called first.
     */
    public void setImageAndFilter(GPUImageFilterTools.FilterType filterType, int defaultAdjuster) {
        mFilterType = filterType;
        mFilter = GPUImageFilterTools.createFilterForType(getContext(), mFilterType);
        this.defaultAdjuster = defaultAdjuster;
        showThumb();
    }

    public void setIndex(int index) {
        this.mIndex = index;
    }

    public void setTitle(String title) {
        textTitleFilter.setText(title);
    }

    /**
     * Touches only the marker view for the current theme.
     */
    public void showSelected(boolean show) {
        if (themeNew) {
            viewSelectedNew.setVisibility(show ? VISIBLE : INVISIBLE);
        } else {
            viewSelected.setVisibility(show ? VISIBLE : INVISIBLE);
        }

    }

    /**
     * Receives ADS unlock requests from the popup; when this is null, ADS tiles cannot be unlocked
     * from the popup.
     */
    public OnClickUnlockEffect onUnLockListener;

    public void setListenerForUnlockAds(OnClickUnlockEffect onAdsListener) {
        this.onUnLockListener = onAdsListener;
    }

    /**
     * Unlocks the tile and reports the click immediately, without the 1000 ms delay used after
     * rating.
     */
    public void unlockEffectWithAds() {
        unlock(true);
    }

    /**
     * Receives the selected tile's values exactly as setFilterClick reads them.
     */
    public interface OnClickFilter {
        void onFilterClick(String title, GPUImageFilter filter, int defaultAdjuster, int index);
    }

    /**
     * ADS and RATE mean the tile is locked and say how it is unlocked; NONE means it is unlocked.
     */
    public enum UnLock {ADS, RATE, NONE}
}
