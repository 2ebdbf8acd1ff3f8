/*
 * Backs a grid of square image cells taken from a list of Items. Each cell is one third of the
 * screen width, and a tap passes its Item to the ItemCallback. The adapter reads its own items
 * field for the count and for binding, and setItems swaps that field and refreshes the grid.
 */
package app.gallery.ui;

import android.app.Activity;
import android.content.Context;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import app.dorreto.network.ItemCallback;
import app.resources.AnimIds;
import app.resources.DrawableIds;
import app.dorreto.resources.ViewIds;
import app.util.AndroidUtils;

import com.bumptech.glide.GenericTransitionOptions;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.Transformation;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;

import com.pelnedor.model.Item;

import java.util.ArrayList;

public class ImageAdapter extends ArrayAdapter<Item> {

    public ItemCallback listener;
    public Context context;
    /**
     * getCount and getView read this field; setItems replaces it without changing the list passed
     * to the ArrayAdapter constructor.
     */
    public ArrayList<Item> items = new ArrayList<>();
    public int layoutId;
    public int itemSize = 0;

    public ImageAdapter(Context context, int layoutId, ArrayList<Item> items) {
        super(context, layoutId, items);
        this.layoutId = layoutId;
        this.context = context;
        this.items = items;
        DisplayMetrics dm = AndroidUtils.getSystemDisplayMetrics();
        // Three cells per screen width; on a 1080 px wide screen each side is 360 px.
        this.itemSize = dm.widthPixels / 3;
    }

    public void setItems(ArrayList<Item> items) {
        this.items = items;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // A null list counts as zero cells.
        return items != null ? items.size() : 0;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        View view = convertView;
        ImageViewHolder viewHolder = null;
        // Sizes are applied once, when a cell is first inflated; recycled cells keep them.
        if (view == null) {
            view = ((Activity) context).getLayoutInflater().inflate(layoutId, parent, false);
            viewHolder = new ImageViewHolder();
            viewHolder.imageView = view.findViewById(ViewIds.imageItem);
            viewHolder.clickView = view.findViewById(ViewIds.click);
            viewHolder.rootLayout = view.findViewById(ViewIds.layoutRoot);
            viewHolder.rootLayout.getLayoutParams().height = itemSize;
            viewHolder.imageView.getLayoutParams().width = itemSize;
            viewHolder.imageView.getLayoutParams().height = itemSize;
            viewHolder.clickView.getLayoutParams().width = itemSize;
            viewHolder.clickView.getLayoutParams().height = itemSize;
            view.setTag(viewHolder);
        } else {
            viewHolder = (ImageViewHolder) view.getTag();
        }
        // getCount follows the list that setItems last gave; an empty list binds nothing.
        int itemCount = items != null ? items.size() : 0;

        // With a list of 4 items, position 5 returns the cell as it is, with no image or click
        // handler changed.
        if (itemCount == 0 || position >= itemCount) {
            return view;
        }
        final Item item = items.get(position);
        RequestOptions options = new RequestOptions()
                .override(200, 200)
                .fallback(DrawableIds.icon_no_image_store_image)
                .placeholder(DrawableIds.icon_no_image_store_image)
                .error(DrawableIds.icon_no_image_store_image);

        // A 10% preview loads first; the image is center-cropped and then its corners are rounded
        // with a radius of 20.
        Glide.with(context)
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
                .into(viewHolder.imageView);
        // The Item is captured at bind time, so a tap always reports the item this cell was last
        // bound to.
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onItemSelected(item);
                }
            }
        });
        return view;

    }

    public static class ImageViewHolder {
        public ImageView imageView;
        public ImageView clickView;
        public RelativeLayout rootLayout;
    }

    public void setListener(ItemCallback listener) {
        this.listener = listener;
    }
}
