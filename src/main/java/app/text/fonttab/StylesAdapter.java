/*
 * Lists preset text styles in a RecyclerView as numbered previews. Each row is a StylesTextView
 * labeled from a localized format string with its one-based index and painted with the item's text
 * color, stroke and shadow. A scale-on-touch listener reports the tapped StyleItem to whatever
 * OnStyleSelectListener has been set through setListener. With no listener set, taps do nothing.
 */
package app.text.fonttab;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.jalberia.photoeditor.dorreto.R;
import com.jalberia.photoeditor.dorreto.styles.StylesTextView;

import app.ads.AppUtils;
import app.text.listener.OnStyleSelectListener;
import app.text.style.StyleItem;

import task.listener.ClickListener;

import java.util.ArrayList;

public class StylesAdapter extends RecyclerView.Adapter<StylesAdapter.StylesViewHolder> {

    public Context context;
    public OnStyleSelectListener listener;
    public ArrayList<StyleItem> items;

    public StylesAdapter(Context context, ArrayList<StyleItem> items) {
        this.context = context;
        this.items = items;
    }

    @Override
    public StylesViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated without a parent, so layout attributes on the row's root are not applied
        // against the RecyclerView.
        View view = View.inflate(context, R.layout.item_styles, null);
        return new StylesViewHolder(view);
    }

    @Override
    public void onBindViewHolder(StylesViewHolder holder, int position) {
        final StyleItem item = items.get(position);

        // The format string receives position + 1, so the first row gets 1.
        holder.textView.setText(String.format(context.getResources().getString(R.string.text_name_default_style), position + 1));
        holder.textView.setmTextColor(item.getTextColor());

        holder.textView.setStroke(item.getStrokeWidth(), item.getStrokeColor());
        // A shadow is applied only when the offset is nonzero. It uses radius 5 and the same
        // offset on x and y. Otherwise a recycled row's old shadow is cleared.
        if (item.getShadowDxDy() != 0) {
            holder.textView.setShadowLayer(5.0f, item.getShadowDxDy(),
                    item.getShadowDxDy(), item.getShadowColor());
        } else {
            holder.textView.setShadowLayer(0, 0, 0, 0);
        }

        // The click handler captures this row's item, so a rebound row reports its new item.
        bindItemClick(holder.textView, item);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public void bindItemClick(View view, final StyleItem item) {
        AppUtils.setScaleTouchListener(view, new ClickListener() {
            @Override
            public void OnCustomClick(View v, MotionEvent m) {
                // The listener is read at tap time, so setListener after binding still takes
                // effect.
                if (listener != null) {
                    listener.onStyleSelected(item);
                }
            }
        });
    }

    public static class StylesViewHolder extends RecyclerView.ViewHolder {
        public StylesTextView textView;

        public StylesViewHolder(View itemView) {
            super(itemView);
            textView = itemView.findViewById(R.id.txtStyles);
        }
    }

    public void setListener(OnStyleSelectListener listener) {
        this.listener = listener;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

}
