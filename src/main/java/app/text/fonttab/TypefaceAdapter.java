/*
 * Drives a RecyclerView of font samples with a single highlighted row. setTypefaces supplies the
 * list; each row shows its one-based number, draws the name text in that typeface, and uses the
 * highlighted background only when its position equals selectedPosition. A tap reports the
 * typeface to the font listener, moves the selection, and redraws just the old and new rows,
 * tracked through lastClickedPosition. Every bind also reports the position and total to the
 * position-count listener. currentFont is only stored and returned; setting it redraws all rows
 * but does not change how they look.
 */
package app.text.fonttab;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.jalberia.photoeditor.dorreto.R;
import com.jalberia.photoeditor.dorreto.components.edittext.TabFont;

import app.sticker.model.OnPositionCountListener;

import java.util.ArrayList;

public class TypefaceAdapter extends RecyclerView.Adapter<TypefaceAdapter.TypefaceHolder> {
    public ArrayList<Typeface> typefaces;
    /**
     * Both start at 0, so the first row is highlighted until the user picks another.
     * setSelectedPosition alone neither redraws rows nor updates lastClickedPosition.
     */
    public int selectedPosition = 0;
    public String currentFont;
    public TabFont.FontLoadedListener listener;
    public int lastClickedPosition = 0;
    public OnPositionCountListener countListener;

    public void setSelectedPosition(int selectedPosition) {
        this.selectedPosition = selectedPosition;
    }

    public String getCurrentFont() {
        return currentFont;
    }

    /**
     * Does not notify, so the caller must refresh the list after swapping typefaces.
     */
    public void setTypefaces(ArrayList<Typeface> typefaces) {
        this.typefaces = typefaces;
    }

    /**
     * The context is not kept, and typefaces stays null until setTypefaces is called, which
     * getItemCount handles by reporting 0.
     */
    public TypefaceAdapter(Context context, TabFont.FontLoadedListener listener, OnPositionCountListener onPositionCountListener) {
        this.listener = listener;
        this.countListener = onPositionCountListener;
    }

    public void setCurrentFont(String font) {
        currentFont = font;
        notifyDataSetChanged();
    }

    @Override
    public TypefaceHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        View v = inflater.inflate(R.layout.tab_row_typeface, parent, false);
        return new TypefaceHolder(v);
    }

    @Override
    public void onBindViewHolder(final TypefaceHolder holder, final int position) {
        // Runs on every bind, including rebinds after a tap, so the listener must be non-null and
        // may hear the same position more than once.
        countListener.onPositionChanged(position, typefaces.size());

        if (selectedPosition == position) {
            holder.layout.setBackgroundResource(R.drawable.background_item_font_click);
        } else {
            // Recycled rows must be reset explicitly or they would keep the highlight from an
            // earlier position.
            holder.layout.setBackgroundResource(R.drawable.background_item_font);

        }
        final Typeface typeface = typefaces.get(position);
        // The name view is optional in the layout; the index and background are still set without
        // it.
        if (holder.nameText != null)
            holder.nameText.setTypeface(typeface);
        holder.indexText.setText(String.valueOf(position + 1));
        holder.layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) listener.onFontSelected(typeface);
                // Set before notifying so the rebinds read the new selection. For example, with
                // row 2 selected, tapping row 5 rebinds row 2 to the plain background and row 5 to
                // the highlight.
                setSelectedPosition(position);
                // redraw the previously selected row and the newly selected one
                notifyItemChanged(lastClickedPosition);
                notifyItemChanged(position);
                lastClickedPosition = position;
            }
        });
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public int getItemCount() {
        return typefaces != null ? typefaces.size() : 0;
    }

    public static class TypefaceHolder extends RecyclerView.ViewHolder {
        public TextView nameText;
        public TextView indexText;
        public LinearLayout layout;

        public TypefaceHolder(View itemView) {
            super(itemView);
            layout = itemView.findViewById(R.id.layout);
            indexText = itemView.findViewById(R.id.txt_tab_stt);
            nameText = itemView.findViewById(R.id.txt_tab_name);
        }
    }

}
