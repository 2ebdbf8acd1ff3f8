/*
 * Shows the category tabs of a Data object in a RecyclerView. The selected position is
 * highlighted, each title is shown in Vietnamese or English according to the device locale, and a
 * tap reports its position to the PositionCallback. The row count is fixed when the adapter is
 * built, from the size of data.getListStoreImage().
 */
package app.gallery.ui;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import app.resources.ColorIds;
import app.resources.DrawableIds;
import app.resources.LayoutIds;
import app.dorreto.resources.ViewIds;
import app.util.AndroidUtils;

import com.pelnedor.activity.PickGalleryActivity;
import com.pelnedor.model.Data;
import com.pelnedor.model.StoreImage;

import java.util.List;

public class CategoryAdapter extends RecyclerView.Adapter<CategoryAdapter.CategoryViewHolder> {

    public Context context;
    public List<StoreImage> categories;
    public int count;
    public int selectedPosition = 0;
    public PickGalleryActivity.PositionCallback listener;

    public CategoryAdapter(Context context, Data data, PickGalleryActivity.PositionCallback listener) {
        this.context = context;
        // A null Data, or a null list, leaves categories null and count 0, so no rows are bound.
        this.categories = data != null ? data.getListStoreImage() : null;
        // The size is read only here; items added to the list later are not counted until a new
        // adapter is made.
        this.count = categories != null ? categories.size() : 0;
        this.listener = listener;
    }

    /**
     * Returns null only when there is no list; an index outside the list throws from List.get.
     */
    public StoreImage getCategory(int position) {
        return this.categories != null ? this.categories.get(position) : null;
    }

    /**
     * Stores the index only; rows that are already bound keep their colors until the RecyclerView
     * binds them again.
     */
    public void setSelectedPosition(int position) {
        this.selectedPosition = position;
    }

    @Override
    public void onBindViewHolder(@NonNull final CategoryViewHolder holder, final int position) {
        // Both the text color and the background are set in each branch, so a recycled holder
        // loses the styling of the row it showed before.
        if (selectedPosition == position) {
            holder.titleView.setTextColor(context.getResources().getColor(ColorIds.color_text_apply));
            holder.selectedLayout.setBackgroundResource(DrawableIds.bg_item_category_selected);
        } else {
            holder.titleView.setTextColor(context.getResources().getColor(ColorIds.color_txt_tab));
            holder.selectedLayout.setBackgroundResource(DrawableIds.bg_item_category);
        }
        if (AndroidUtils.isVietnameseLocale()) {
            holder.titleView.setText(categories.get(position).getNameVi());
        } else {
            holder.titleView.setText(categories.get(position).getNameEn());
        }

        // The lambda captures the position at bind time, so the row must be rebound for a tap to
        // report a new index.
        holder.tabLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onPositionSelected(position);
                }
            }
        });
    }

    @NonNull
    @Override
    public CategoryViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(LayoutIds.item_category_store_image, parent, false);
        return new CategoryViewHolder(view);
    }

    @Override
    public int getItemCount() {
        return count;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    public static class CategoryViewHolder extends RecyclerView.ViewHolder {

        public RelativeLayout tabLayout;
        public TextView titleView;
        public LinearLayout selectedLayout;
        public View dividerView;

        public CategoryViewHolder(@NonNull View itemView) {
            super(itemView);
            tabLayout = itemView.findViewById(ViewIds.rl_tab_store);
            titleView = itemView.findViewById(ViewIds.txtTitle);
            selectedLayout = itemView.findViewById(ViewIds.bgSelected);
            dividerView = itemView.findViewById(ViewIds.divider);
        }
    }
}
