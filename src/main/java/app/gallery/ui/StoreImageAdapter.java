/*
 * Lists the images of one remote store folder without any item list. The count comes from the
 * StoreImage's total, and every URL is built from NetworkConfig.BASE_URL, the folder name and the
 * position. The grid loads a copy under thumb/, while getItem returns the full-size URL, and that
 * URL is what a tap hands to the listener. updateImages switches to another folder in place.
 */
package app.gallery.ui;

import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;

import app.resources.AnimIds;
import app.resources.DrawableIds;
import app.resources.LayoutIds;
import app.dorreto.resources.ViewIds;

import com.bumptech.glide.GenericTransitionOptions;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.Transformation;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;

import com.pelnedor.activity.PickGalleryActivity;
import com.privoza.networklibs.NetworkConfig;
import com.pelnedor.fragment.PickStoreImageFragment;
import com.pelnedor.model.StoreImage;

import task.listener.ClickListener;
import app.util.ClickManager;

public class StoreImageAdapter extends BaseAdapter {

    public PickGalleryActivity activity;

    public OnStoreImageSelectedListener listener;
    public LayoutInflater inflater;
    /**
     * Taken from StoreImage.getTotalImage; positions 0 to count - 1 become bg_0.jpg to bg_(count -
     * 1).jpg.
     */
    public int count;
    public String folderName;
    /**
     * A value of 0 or less keeps the image height set in the layout.
     */
    public int thumbnailHeight;



    /**
     * The StoreImage must not be null, since its total and folder name are read at once; the
     * fragment becomes the selection listener.
     */
    public StoreImageAdapter(PickGalleryActivity activity, PickStoreImageFragment instanceListener, StoreImage item, int thumbnailHeight) {
        this.activity = activity;
        this.count = item.getTotalImage();
        this.inflater = LayoutInflater.from(activity);
        this.folderName = item.getFolderName();
        this.thumbnailHeight = thumbnailHeight;
        setListener(instanceListener);
    }


    @Override
    public int getCount() {
        return count;
    }

    /**
     * For a folder named nature and position 3 this gives BASE_URL followed by
     * App/Status/nature/Background/bg_3.jpg. BASE_URL becomes part of the format pattern, so it
     * must contain no percent sign.
     */
    @Override
    public String getItem(int position) {
        return String.format(NetworkConfig.BASE_URL + "App/Status/%s/Background/bg_%d.jpg", folderName, position);
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }


    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        View view = convertView;
        StoreImageViewHolder viewHolder;
        if (view == null) {
            view = inflater.inflate(LayoutIds.item_detail_store_image, parent, false);
            viewHolder = new StoreImageViewHolder();
            viewHolder.imageView = view.findViewById(ViewIds.image);
            view.setTag(viewHolder);
        }
        // Read back from the tag on both paths, so a new view and a recycled one are handled
        // alike.
        viewHolder = (StoreImageViewHolder) view.getTag();
        // Registered through ClickManager on every bind, so the captured position matches the row
        // shown now.
        ClickManager.getInstance().setClickListener(viewHolder.imageView, new ClickListener() {
            @Override
            public void OnCustomClick(View v, MotionEvent event) {
                if (listener != null) {
                    listener.onItemSelected(getItem(position));
                }
            }
        });
        if (thumbnailHeight > 0) {
            // The cast requires the image's parent in item_detail_store_image to be a
            // LinearLayout.
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) viewHolder.imageView.getLayoutParams();
            params.height = thumbnailHeight;
            viewHolder.imageView.setLayoutParams(params);
        }
        // load the background thumbnail
        String imageUrl = String.format(NetworkConfig.BASE_URL + "App/Status/%s/Background/thumb/bg_%d.jpg", folderName, position);
        // The decode size is a square with sides of thumbnailHeight.
        RequestOptions options = new RequestOptions()
                .override(thumbnailHeight, thumbnailHeight)
                .fallback(DrawableIds.icon_no_image_store_image)
                .placeholder(DrawableIds.icon_no_image_store_image)
                .error(DrawableIds.icon_no_image_store_image);

        Glide.with(activity)
                .asBitmap()
                .load(imageUrl)
                .apply(options)
                .thumbnail(0.1f)
                .apply(new RequestOptions()
                        .transform(new Transformation[]{
                                new CenterCrop(),
                                new RoundedCorners(20)
                        }))
                .transition(GenericTransitionOptions.with(AnimIds.anim_fade_in))
                .into(viewHolder.imageView);
        return view;
    }

    /**
     * Replaces the count, folder and height and then refreshes, so every visible row rebinds to
     * URLs in the new folder.
     */
    public void updateImages(StoreImage item, int thumbnailHeight) {
        this.count = item.getTotalImage();
        this.folderName = item.getFolderName();
        this.thumbnailHeight = thumbnailHeight;
        notifyDataSetChanged();
    }

    public static class StoreImageViewHolder {
        public ImageView imageView;
    }

    public void setListener(OnStoreImageSelectedListener listener) {
        this.listener = listener;
    }

    public interface OnStoreImageSelectedListener {
        void onItemSelected(String item);
    }
}
