/*
 * Feeds an endless, looping image carousel to a RecyclerView. While the list is non-empty it
 * reports Integer.MAX_VALUE items, and each bound position wraps onto the real list with a modulo.
 * Each holder gets a square ImageView when it is created. bind loads the slide image with Glide,
 * caches every variant on disk and center-crops it, using one drawable as placeholder, error and
 * fallback image. The context field is first set in onCreateViewHolder and later read by bind, so
 * binding depends on a holder having been created first.
 */
package app.text.fonttab;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;

import com.jalberia.photoeditor.dorreto.R;
import com.jalberia.photoeditor.dorreto.model.SlideItem;

import app.ads.AppUtils;

import java.util.List;

public class SlideAdapter extends RecyclerView.Adapter<SlideAdapter.SlideViewHolder> {
    public List<SlideItem> slides;
    public Context context;
    public Activity activity;

    /**
     * context is not set here; it comes from the parent view when the first holder is created.
     */
    public SlideAdapter(List<SlideItem> slideItems, Activity activity) {
        this.slides = slideItems;
        this.activity = activity;
    }

    @NonNull
    @Override
    public SlideViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        context = parent.getContext();
        return new SlideViewHolder(
            LayoutInflater.from(context).inflate(
                R.layout.item_slide,
                parent,
                false
            )
        );
    }

    @Override
    public void onBindViewHolder(@NonNull SlideViewHolder holder, int position) {
        // Wraps the huge virtual position onto the list; with 3 slides, position 7 binds slide 7 %
        // 3 = 1. An empty list never reaches here because the count is then 0.
        holder.bind(slides.get(position % slides.size()));
    }

    @Override
    public int getItemCount() {
        // An effectively unbounded count lets the user keep scrolling forward while the same
        // slides repeat.
        return slides.size() > 0 ? Integer.MAX_VALUE : 0;
    }

    public class SlideViewHolder extends RecyclerView.ViewHolder {
        public ImageView imageView;

        public SlideViewHolder(@NonNull View itemView) {
            super(itemView);
            imageView = itemView.findViewById(R.id.imgSlide);
            // Runs once per holder, so recycled holders keep their square size.
            AppUtils.setSquareSize(imageView, 640);
        }

        public void bind(SlideItem slideItem) {
            RequestOptions options = new RequestOptions()
                .diskCacheStrategy(DiskCacheStrategy.ALL).centerCrop()
                .error(R.drawable.icon_no_thumb_sticker_popup_sticker)
                .placeholder(R.drawable.icon_no_thumb_sticker_popup_sticker)
                .fallback(R.drawable.icon_no_thumb_sticker_popup_sticker);

            // Skips the Glide request once the activity is finishing, so no load is started for a
            // screen that is closing.
            if (!activity.isFinishing()) {
                Glide.with(context)
                    .load(slideItem.getImage())
                    .apply(options)
                    .into(imageView);
            }
        }
    }

}
