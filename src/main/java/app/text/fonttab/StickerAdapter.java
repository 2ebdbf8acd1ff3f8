/*
 * Shows sticker image files from local storage in a three-column grid. The item count is fixed
 * from the file list at construction. getView inflates a row only when no recycled view is passed
 * in, center-crops its ImageView and sets its height to a third of the screen width. On every bind
 * Glide loads the file's absolute path as a bitmap, first as a tenth-size thumbnail, with a
 * fade-in transition. A shared placeholder and fallback drawable differs from the one shown on
 * error.
 */
package app.text.fonttab;

import android.app.Activity;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.bumptech.glide.GenericTransitionOptions;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.jalberia.photoeditor.dorreto.R;

import app.util.AndroidUtils;

import java.io.File;
import java.util.List;

public class StickerAdapter extends BaseAdapter {
    public Activity activity;
    public List<File> files;
    public int count = 0;
    public LayoutInflater inflater;

    public StickerAdapter(Activity activity, List<File> files) {
        this.activity = activity;
        this.files = files;
        // Count is taken once, so files added to or removed from the list later are not reflected
        // in getCount.
        this.count = files.size();
        inflater = LayoutInflater.from(this.activity);
    }

    public final void setItemHeight(ImageView imageView) {
        DisplayMetrics dm = AndroidUtils.getActivityDisplayMetrics(activity);
        // With a 1080 px wide screen the height becomes 360 px, about one column width in a
        // three-column grid.
        int width3 = dm.widthPixels / 3;

        ViewGroup.LayoutParams params = imageView.getLayoutParams();
        params.height = width3;
    }

    @Override
    public int getCount() {
        return count;
    }

    @Override
    public File getItem(int position) {
        return files.get(position);
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_sticker_photo, parent, false);

            StickerViewHolder holder = new StickerViewHolder();
            holder.imageView = convertView.findViewById(R.id.image_sticker);
            holder.imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);

            // Sized only when the row is created; recycled rows keep this height.
            this.setItemHeight(holder.imageView);
            convertView.setTag(holder);
        }
        StickerViewHolder holder = (StickerViewHolder) convertView.getTag();

        // A new options object is built on each bind: one drawable serves as fallback and
        // placeholder, another for a failed load.
        RequestOptions options = new RequestOptions()
                .fallback(com.renrenix.R.drawable.zensaria_bg_null)
                .placeholder(com.renrenix.R.drawable.zensaria_bg_null)
                .error(R.drawable.icon_no_image_store_image);

        Glide.with(activity)
                .asBitmap()
                .load(files.get(position).getAbsolutePath())
                .apply(options)
                .thumbnail(0.1f)
                .transition(GenericTransitionOptions.with(com.renrenix.R.anim.anim_fade_in))
                .into(holder.imageView);

        return convertView;
    }

    public static class StickerViewHolder {
        public ImageView imageView;
    }
}
