/*
 * Shows font packs in a RecyclerView, one cover image per row with a tap target, and places a
 * single native ad inside the row at adPosition. The ad view is inflated and requested once, on
 * the first bind of that row; its listener stores the outcome in adLoaded and applies it to
 * whichever holder adHolder names at that moment. Later binds of the ad row replay the stored
 * outcome instead of requesting again. getItemCount reads only itemCount, so it has to be kept
 * equal to the list size, as removeFontPack does after each removal.
 */
package ui.fontpack;

import android.content.Context;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.privoza.libpackfonts.FontsManagerActivity;
import com.privoza.networklibs.core.model.FontPacks;

import app.ads2.AdManager;
import app.core.fontpack.R;
import ui.fontpack.listener.FontPackListener;
import app.common.BannerSize;
import app.common.DpHeight;
import task.listener.AdNetwork;
import task.listener.AdsListener;
import app.util.AndroidUtils;
import app.util.Logger;

import java.util.List;

public class FontPackAdapter extends RecyclerView.Adapter<FontPackAdapter.FontPackHolder> {

    public FontsManagerActivity activity;

    public List<FontPacks> fontPacks;

    public FontPackListener listener;

    /**
     * Returned by getItemCount instead of fontPacks.size(), so list changes made outside
     * removeFontPack are not reflected until this is recomputed.
     */
    public int itemCount = 0;

    /**
     * Adapter position of the row that hosts the ad; the constructor value replaces this default.
     */
    public int adPosition = 1;

    public LinearLayout emptyView;

    /**
     * Inflated once by bindAdToHolder; being non-null means the ad was already requested, so later
     * binds reuse this view.
     */
    public LinearLayout adView;

    /**
     * The holder bound to the ad row now, or null while that row is off screen. The ad's answer
     * goes to it, not to the holder of the first bind, which may show another row by then.
     */
    public FontPackHolder adHolder;

    /**
     * The ad's answer: null while it loads, then whether it loaded.
     */
    public Boolean adLoaded;

    /**
     * 3 * 60 = 180 ms, the delay before notifyDataSetChanged() runs after the ad row's pack is removed.
     */
    public long adDelayMillis = 3 * 60;

    public FontPackAdapter(FontsManagerActivity activity, List<FontPacks> fontPacks, FontPackListener listener, int adPosition) {
        this.activity = activity;
        this.listener = listener;
        this.adPosition = adPosition;
        this.fontPacks = fontPacks;
        // A null list gives zero rows, so onBindViewHolder never reads from it.
        itemCount = fontPacks != null ? fontPacks.size() : 0;
    }

    public void setEmptyView(LinearLayout emptyView) {
        this.emptyView = emptyView;
    }

    /**
     * Only used when removeFontPack removes the row at adPosition.
     */
    public void setAdDelay(long delay) {
        this.adDelayMillis = delay;
    }

    /**
     * Inflates the ad layout against the holder's ad container for layout params without attaching
     * it, then asks AdManager to fill it, choosing loadBanner or createBanner by
     * isAdLoadAllowed().
     */
    public final void bindAdToHolder(FontPackHolder recordHolder) {
        adView = (LinearLayout) LayoutInflater.from(activity).inflate(R.layout.layout_font_ad_advanced, recordHolder.nativeAdsLayout, false);
        AdsListener adsListener = new AdsListener() {
            @Override
            public void OnLoaded(AdNetwork adType) {
                adLoaded = true;
                FontPackHolder recordHolder = adHolder;
                // When the ad row is off screen only adLoaded is recorded; the next bind of that
                // row applies it.
                if (recordHolder != null) {
                    recordHolder.nativeAdsLayout.setVisibility(View.VISIBLE);
                    // A view can have one parent only, so it is detached from any earlier holder
                    // before addView.
                    ViewParent viewParent = adView.getParent();
                    if (viewParent != null) {
                        ((ViewGroup) viewParent).removeView(adView);
                    }
                    recordHolder.nativeAdsLayout.addView(adView);
                    recordHolder.adsLoadingLayout.setVisibility(View.GONE);
                    Logger.logVerbose("FontPackAdapter", "recordHolderAds != null");
                }
                Logger.logVerbose("FontPackAdapter", "OnLoaded");
            }

            @Override
            public void OnLoadFail() {
                adLoaded = false;
                FontPackHolder recordHolder = adHolder;
                if (recordHolder != null) {
                    recordHolder.nativeAdsLayout.setVisibility(View.GONE);
                    recordHolder.adsLoadingLayout.setVisibility(View.GONE);
                }
                Logger.logVerbose("FontPackAdapter", "OnLoadFail");
            }

            @Override
            public void OnCloseAds() {

            }
        };
        if (AdManager.getInstance().isAdLoadAllowed()) {
            AdManager.getInstance().loadBanner(activity, adView, AdManager.getInstance().getAdViewSecondary(), AdManager.getInstance().getNativeContainer(), DpHeight.HEIGHT_100DP, adsListener, activity.sessionId);
        } else {
            AdManager.getInstance().createBanner(activity, adView, BannerSize.HEIGHT_100DP, adsListener, activity.sessionId);
        }
    }

    @NonNull
    @Override
    public FontPackHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_font_pack, parent, false);
        return new FontPackHolder(view, activity);
    }

    @Override
    public void onBindViewHolder(@NonNull FontPackHolder holder, int position) {
        // p, used both for the lookup and in the click callback, comes from holder.getAdapterPosition(), not from
        // position.
        final int p = holder.getAdapterPosition();
        // If the pack is null the holder keeps whatever views and visibilities it had from its
        // previous bind.
        final FontPacks pack = fontPacks.get(p);
        if (pack != null) {
            // The cover file name depends on the device locale: the Vietnamese cover for a
            // Vietnamese locale, the default cover otherwise.
            String imageUrl = com.privoza.networklibs.NetworkConfig.BASE_URL + "App/PhotoEditor/Fonts/Cover/" + (AndroidUtils.isVietnameseLocale() ? pack.getCoverVi() : pack.getCoverDefault());
            Logger.logWarning("ACME", "URL IMAGE: " + imageUrl);
            AndroidUtils.loadImageFromUrl(activity, holder.coverImage, imageUrl);

            holder.watchAdRoot.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        // The click reports p captured at bind time, not the row's position at the
                        // moment of the tap.
                        listener.onPackClick(pack, p);
                    }
                }
            });
            Logger.logWarning("FontPackAdapter", "REFRESH POSITIOn: " + position);
            // The row at adPosition also hosts the native ad.
            if (position == adPosition) {
                adHolder = holder;
                // The spinner stays visible until one of the branches below or the ad listener
                // hides it.
                holder.adsLoadingLayout.setVisibility(View.VISIBLE);
                holder.nativeAdsLayout.setVisibility(View.VISIBLE);
                // When adView exists but adLoaded is still null, the ad is loading and nothing
                // else is done; the listener later fills adHolder, which now points to this
                // holder.
                if (adView == null) {
                    bindAdToHolder(holder);
                    Logger.logVerbose("FontPackAdapter", "loadAd");
                } else if (Boolean.FALSE.equals(adLoaded)) {
                    holder.adsLoadingLayout.setVisibility(View.GONE);
                    holder.nativeAdsLayout.setVisibility(View.GONE);
                } else if (adLoaded != null) {
                    ViewParent viewParent = adView.getParent();
                    if (viewParent != null) {
                        ((ViewGroup) viewParent).removeView(adView);
                    }
                    holder.nativeAdsLayout.addView(adView);
                    holder.adsLoadingLayout.setVisibility(View.GONE);
                    Logger.logVerbose("FontPackAdapter", "show ad");
                }
            } else {
                // A recycled holder that showed the ad now shows another row; clearing adHolder
                // keeps the listener from writing into it.
                if (adHolder == holder) {
                    adHolder = null;
                }
                holder.adsLoadingLayout.setVisibility(View.GONE);
                holder.nativeAdsLayout.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public int getItemCount() {
        return itemCount;
    }

    /**
     * Linear search by MD5 code that removes only the first match; each pack's code must be
     * non-null because equals is called on it.
     */
    public void removeFontPack(String md5Code) {
        for (int i = 0; i < itemCount; i++) {
            String m = fontPacks.get(i).getMd5Code();
            if (m.equals(md5Code)) {
                fontPacks.remove(i);
                // The count is updated before notifyItemRemoved(i), so the adapter already reports the new size.
                itemCount = fontPacks.size();
                notifyItemRemoved(i);
                // Removing the ad row shifts the next pack into adPosition; for example, with
                // adPosition 1, removing index 1 moves the pack from index 2 to 1, and the delayed
                // full refresh rebinds it so the ad shows in that row.
                if (i == adPosition) {
                    // The no-argument Handler binds to the calling thread's Looper, so this method
                    // has to run on a Looper thread such as the main thread.
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            notifyDataSetChanged();
                        }
                    }, adDelayMillis);
                }
                if (emptyView != null) {
                    if (itemCount == 0) {
                        emptyView.setVisibility(View.VISIBLE);
                    } else {
                        // INVISIBLE hides the empty view but keeps its space in the layout.
                        emptyView.setVisibility(View.INVISIBLE);
                    }
                }
                break;
            }
        }
    }

    /**
     * Sizes its views from the screen width against a 720-pixel design width and starts the
     * spinner rotation once, when the holder is created.
     */
    public static class FontPackHolder extends RecyclerView.ViewHolder {

        public RelativeLayout watchAdRoot;

        public ImageView coverImage;

        public ImageView watchVideoAdImage;

        public LinearLayout nativeAdsLayout;

        public ImageView adsLoadingImage;

        public RelativeLayout adsLoadingLayout;

        public FontPackHolder(View itemView, Context context) {
            super(itemView);
            coverImage = itemView.findViewById(R.id.image_cover_font_pack);
            watchAdRoot = itemView.findViewById(R.id.relative_root_watch_ad);
            watchVideoAdImage = itemView.findViewById(R.id.image_watch_video_ad);
            nativeAdsLayout = itemView.findViewById(R.id.layoutNativeAdsFont);
            adsLoadingLayout = itemView.findViewById(R.id.relative_ads_loading);
            adsLoadingImage = itemView.findViewById(R.id.image_ads_loading);
            DisplayMetrics display = AndroidUtils.getSystemDisplayMetrics();
            int w = display.widthPixels;
            // Keeps a 720 by 260 cover ratio; a 1080-pixel-wide screen gives 1080 * 260 / 720 =
            // 390 pixels high.
            int h = w * 260 / 720;

            // The cast requires the cover image's parent in the layout to be a FrameLayout.
            FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) coverImage.getLayoutParams();
            lp.width = w;
            lp.height = h;
            coverImage.setLayoutParams(lp);

            int iconW = display.widthPixels * 30 / 720;
            // On a 1080-pixel screen iconW is 1080 * 30 / 720 = 45 and iconH is 45 * 28 / 30 = 42.
            int iconH = iconW * 28 / 30;
            RelativeLayout.LayoutParams relativeLayoutParams = (RelativeLayout.LayoutParams) watchVideoAdImage.getLayoutParams();
            relativeLayoutParams.width = iconW;
            relativeLayoutParams.height = iconH;
            watchVideoAdImage.setLayoutParams(relativeLayoutParams);

            int loadingW = display.widthPixels;
            // Integer division truncates: 1080 * 175 / 720 = 262.5 becomes 262.
            int loadingH = loadingW * 175 / 720;
            FrameLayout.LayoutParams frameLayoutParams = (FrameLayout.LayoutParams) adsLoadingLayout.getLayoutParams();
            frameLayoutParams.width = loadingW;
            frameLayoutParams.height = loadingH;
            adsLoadingLayout.setLayoutParams(frameLayoutParams);

            int adH = loadingH / 3;
            // The spinner is a third of the loading height with an 80 by 78 ratio; from 262, adH
            // is 87 and adW is 87 * 80 / 78 = 89.
            int adW = adH * 80 / 78;
            RelativeLayout.LayoutParams adsRelativeLayoutParams = (RelativeLayout.LayoutParams) adsLoadingImage.getLayoutParams();
            adsRelativeLayoutParams.width = adW;
            adsRelativeLayoutParams.height = adH;
            adsLoadingImage.setLayoutParams(adsRelativeLayoutParams);

            Animation animations = AnimationUtils.loadAnimation(context, R.anim.rotate_anim);
            // Started per holder at creation, not per bind, so it keeps running however often the
            // holder is rebound.
            adsLoadingImage.startAnimation(animations);
        }
    }
}
