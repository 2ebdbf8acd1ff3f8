/*
 * Backs a list of photo albums in which each row shows an album name, its folder path and a
 * rounded thumbnail, and reports taps as a row index through an IntCallback. Row sizes come from
 * the screen height. A single row, adPosition, also shows an ad. The ad view is inflated once by
 * loadAd and then moved into whichever recycled row is bound to that position, because a view can
 * have only one parent at a time.
 */
package app.gallery.ui;

import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.ads2.AdManager;
import app.dorreto.network.IntCallback;
import app.resources.AnimIds;
import app.resources.DrawableIds;
import app.resources.LayoutIds;
import app.dorreto.resources.ViewIds;
import app.common.BannerSize;
import app.common.DpHeight;
import task.listener.AdNetwork;
import task.listener.AdsListener;
import app.util.AndroidUtils;
import app.util.Logger;

import com.bumptech.glide.GenericTransitionOptions;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.Transformation;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;

import com.pelnedor.activity.PickGalleryActivity;
import com.pelnedor.model.Item;

import java.util.ArrayList;

public class AlbumAdapter extends BaseAdapter {

    public PickGalleryActivity activity;
    public int layoutId;
    public ArrayList<Item> items = new ArrayList<>();
    /**
     * Each row is one eighth of the screen height; with a 1920 px tall screen this is 240 px, and
     * iconSize is 240 / 4 = 60 px.
     */
    public int itemSize = 0;
    public int iconSize = 0;
    public IntCallback listener;
    /**
     * Positions start at 0, so the default of -1 matches no row and shows no ad.
     */
    public int adPosition = -1;
    /**
     * Inflated once by loadAd and reused for every later bind of the ad row.
     */
    public LinearLayout adView = null;

    public AlbumAdapter(PickGalleryActivity activity, int layoutId, ArrayList<Item> items, int adPosition) {
        this.layoutId = layoutId;
        this.activity = activity;
        this.items = items;
        DisplayMetrics dm = AndroidUtils.getSystemDisplayMetrics();
        this.itemSize = dm.heightPixels / 8;
        this.iconSize = itemSize / 4;
        this.adPosition = adPosition;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    /**
     * Always returns null; rows are looked up in items by position instead.
     */
    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }


    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        View view = convertView;
        AlbumViewHolder viewHolder = null;
        // Sizes are applied only to newly inflated rows, because a recycled row already carries
        // them in its layout params.
        if (view == null) {
            view = activity.getLayoutInflater().inflate(layoutId, parent, false);
            viewHolder = new AlbumViewHolder();
            viewHolder.nameView = view.findViewById(ViewIds.name_album);
            viewHolder.pathView = view.findViewById(ViewIds.path_album);
            viewHolder.iconView = view.findViewById(ViewIds.icon_album);
            viewHolder.iconNextView = view.findViewById(ViewIds.iconNext);
            viewHolder.rootLayout = view.findViewById(ViewIds.layoutRoot);
            viewHolder.itemLayout = view.findViewById(ViewIds.layoutItem);
            viewHolder.adLayout = view.findViewById(ViewIds.layoutNativeAds);
            viewHolder.rootLayout.getLayoutParams().height = itemSize;
            viewHolder.iconView.getLayoutParams().width = itemSize;
            viewHolder.iconView.getLayoutParams().height = itemSize;
            viewHolder.iconNextView.getLayoutParams().width = iconSize;
            viewHolder.iconNextView.getLayoutParams().height = iconSize;
            view.setTag(viewHolder);
        } else {
            viewHolder = (AlbumViewHolder) view.getTag();
        }
        Item item = items.get(position);
        viewHolder.nameView.setText(item.getName());
        viewHolder.pathView.setText(item.getPathFolder());

        // Decodes at 200 x 200 px and shows the same no-image drawable while loading, on a null
        // path, and on error.
        RequestOptions options = new RequestOptions()
                .override(200, 200)
                .fallback(DrawableIds.icon_no_image_store_image)
                .placeholder(DrawableIds.icon_no_image_store_image)
                .error(DrawableIds.icon_no_image_store_image);

        // A preview at 10% of the size loads first. CenterCrop runs before RoundedCorners(20), so
        // the corners are rounded on the cropped square.
        Glide.with(activity)
                .asBitmap()
                .load(item.getPathFile())
                .apply(options)
                .thumbnail(0.1f)
                .apply(new RequestOptions()
                        .transform(new Transformation[]{
                                new CenterCrop(),
                                new RoundedCorners(20)
                        }))
                .transition(GenericTransitionOptions.with(AnimIds.anim_fade_in))
                .into(viewHolder.iconView);
        // The listener is set again on every bind because a recycled row now stands for a
        // different position.
        viewHolder.itemLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onSelected(position);
                }
            }
        });

        // Both branches are needed, since a recycled row may come from the ad position and still
        // show the ad slot.
        if (position == adPosition) {
            viewHolder.adLayout.setVisibility(View.VISIBLE);
            // Once loadAd has run, adView is no longer null, so later binds of this row move the
            // same view even while it is still loading.
            if (adView == null) {
                loadAd(viewHolder);
                Logger.logVerbose("AlbumAdapterExtends", "loadAd");
            } else {
                // The ad view may still sit in a row that was bound earlier, so it is detached
                // before it is added here.
                ViewParent parent1 = adView.getParent();
                if (parent1 != null) {
                    ((ViewGroup) parent1).removeView(adView);
                }
                viewHolder.adLayout.addView(adView);
                Logger.logVerbose("AlbumAdapterExtends", "show ad");
            }
        } else {
            viewHolder.adLayout.setVisibility(View.GONE);
        }
        return view;
    }

    public void setItems(ArrayList<Item> items) {
        this.items = items;
        notifyDataSetChanged();
    }

    /**
     * Sets adView before any loading starts, which makes getView take its reuse branch from then
     * on. The listener holds the holder that was passed in, which may have been recycled for
     * another row by the time a callback arrives.
     */
    public final void loadAd(AlbumViewHolder holder) {

        adView = (LinearLayout) View.inflate(activity, LayoutIds.layout_ad_advanced, null);
        AdsListener listener = new AdsListener() {
            @Override
            public void OnLoadFail() {
                // Hides the slot of the holder captured at load time, whichever position that
                // holder now shows.
                if (holder != null) {
                    holder.adLayout.setVisibility(View.GONE);
                }
                Logger.logVerbose("AlbumAdapterExtends", "OnLoadFail");
            }

            @Override
            public void OnLoaded(AdNetwork v) {
                // A row recycled for another position has hidden its slot; the ad row's next
                // bind adds the ad then.
                if (holder != null && holder.adLayout.getVisibility() == View.VISIBLE) {
                    holder.adLayout.setVisibility(View.VISIBLE);
                    // add the ads into album frame
                    ViewParent parent = adView.getParent();
                    if (parent != null) {
                        ((ViewGroup) parent).removeView(adView);
                    }
                    holder.adLayout.addView(adView);
                    Logger.logVerbose("AlbumAdapterExtends", "recordHolderAds != null");
                }
                Logger.logVerbose("AlbumAdapterExtends", "OnLoaded");
            }

            @Override
            public void OnCloseAds() {
            }
        };
        // The ad manager's isAdLoadAllowed picks between loadBanner, which takes the secondary ad
        // view, the native container and a dp height, and createBanner, which takes a BannerSize.
        // Both use activity.adTagOne.
        if (AdManager.getInstance().isAdLoadAllowed()) {
            AdManager.getInstance().loadBanner(activity, adView, AdManager.getInstance().getAdViewSecondary(), AdManager.getInstance().getNativeContainer(), DpHeight.HEIGHT_100DP, listener, activity.adTagOne);
        } else {
            AdManager.getInstance().createBanner(activity, adView, BannerSize.HEIGHT_100DP, listener, activity.adTagOne);
        }
    }

    public void setListener(IntCallback listener) {
        this.listener = listener;
    }

    public static class AlbumViewHolder {
        public TextView nameView;
        public TextView pathView;
        public ImageView iconView;
        public ImageView iconNextView;
        public RelativeLayout rootLayout;
        public RelativeLayout itemLayout;
        public LinearLayout adLayout;
    }
}
