/*
 * Runs the text color panel, which offers a horizontal strip of square swatches built from
 * AppConstants.colorPalette and a full color picker. A tap on a swatch goes from
 * ListColorAdapter's click listener to onItemAction, which either opens the picker for the
 * "header" entry or parses the swatch color. Both paths end in setSelectedColor, which stores the
 * color and forwards it to ColorListener. show and hidePanel slide the panel in or out through
 * tasks posted to ClickManager, and a tap on the scrim reports the COLOR tool to callback.
 */
package com.jalberia.photoeditor.dorreto.components.edittext;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.jalberia.photoeditor.dorreto.R;
import com.jalberia.photoeditor.dorreto.activity.PhotoEditorActivity;
import com.jalberia.photoeditor.dorreto.components.ManagerTextEditor;

import app.ads.AppConstants;
import app.text.listener.OnEditorItemListener;
import app.util.ClickManager;
import app.util.Logger;
import app.util.ScreenUtil;
import task.listener.ClickListener;
import task.listener.ItemListener;
import app.task.WorkTask;

import colorpicker.dialog.ui.widget.ColorPickerDialog;

public class TabColor implements View.OnClickListener, ItemListener {
    public OnEditorItemListener callback;
    public PhotoEditorActivity activity;
    public ColorListener colorListener;
    /**
     * This is the picker's starting color until a choice is made.
     */
    public int selectedColor = Color.WHITE;
    /**
     * Passed to the adapter before it is attached, so every swatch is created at this size.
     */
    public int itemSize;

    @BindView(R.id.recycle_list_color)
    public RecyclerView mListColor;
    @BindView(R.id.tabColor)
    public LinearLayout tabColor;
    @BindView(R.id.viewClickColor)
    public RelativeLayout viewClickColor;


    public TabColor(PhotoEditorActivity activity, ColorListener listener) {
        this.activity = activity;
        this.colorListener = listener;
        ButterKnife.bind(this, activity);
        // Side of each square swatch in pixels, taken from the screen height: 1920 / 180 = 10.67,
        // times 8 = 85.33, which the cast truncates to 85.
        itemSize = (int) ((ScreenUtil.screenHeight / 180.0f) * 8);
        initViews();
    }

    public final void initViews() {
        tabColor.setOnClickListener(this);
        viewClickColor.setOnClickListener(this);
        // Set RecycleView
        LinearLayoutManager horizontalLayoutManager = new LinearLayoutManager(activity, LinearLayoutManager.HORIZONTAL, false);
        mListColor.setHasFixedSize(true);
        mListColor.setLayoutManager(horizontalLayoutManager);
        setupAdapter();
    }

    public final void setupAdapter() {
        ListColorAdapter adapter = new ListColorAdapter(activity);
        adapter.setListener(this);
        // Set before setAdapter so that the first onCreateViewHolder already sees the size; a size
        // left at 0 would give cells of zero width and height.
        adapter.setItemSize(itemSize);
        mListColor.setAdapter(adapter);

    }

    public boolean isPanelVisible() {
        return tabColor.getVisibility() == LinearLayout.VISIBLE;
    }

    /**
     * Posted to ClickManager rather than run at once. isShown also checks the ancestors, unlike
     * isPanelVisible.
     */
    public void show() {
        ClickManager.getInstance().post(new WorkTask() {
            @Override
            public void doWork() {
                if (tabColor.isShown()) return;
                viewClickColor.setVisibility(View.VISIBLE);
                tabColor.setVisibility(LinearLayout.VISIBLE);
                Animation slideUpAnim = AnimationUtils.loadAnimation(activity, R.anim.slide_in_bottom);
                tabColor.startAnimation(slideUpAnim);
            }
        });

    }

    /**
     * Skipped when the panel is already GONE. The slide-out animation is started and the panel is
     * set GONE in the same task, after the scrim is hidden.
     */
    public void hidePanel(final boolean animation) {
        ClickManager.getInstance().post(new WorkTask() {
            @Override
            public void doWork() {
                if (tabColor.getVisibility() == View.GONE) return;
                viewClickColor.setVisibility(View.GONE);
                if (animation) {
                    Animation slideDown = AnimationUtils.loadAnimation(activity, R.anim.slide_out_bottom);
                    tabColor.startAnimation(slideDown);
                }
                tabColor.setVisibility(LinearLayout.GONE);
            }
        });

    }

    /**
     * item is the string captured by the adapter: either "header" for the picker entry, or a
     * swatch color already prefixed with '#', which Color.parseColor needs. A malformed entry
     * makes parseColor throw IllegalArgumentException.
     */
    @Override
    public void onItemAction(int position, View v, Object item) {
        String color = (String) item;

        if (color.equals("header")) {
            showColorPicker(activity);
        } else {
            setSelectedColor(Color.parseColor(color));
            Logger.logWarning("TabColor", "COLOR: " + color);
        }
    }

    /**
     * The alpha slider is shown, so a picked color may carry transparency; each call builds a new
     * dialog.
     */
    public final void showColorPicker(Context context) {

        ColorPickerDialog colorDialog = new ColorPickerDialog(context,selectedColor);
        colorDialog.setAlphaSliderVisible(true);
        colorDialog.setOnColorSelectedListener(new ColorPickerDialog.OnColorSelectedListener() {
            @Override
            public void onColorSelected(int color) {
                setSelectedColor(color);
            }
        });
        colorDialog.show();
    }

    /**
     * Both the swatches and the picker end here. The stored color seeds the next picker, and the
     * listener is optional.
     */
    public final void setSelectedColor(int color) {
        selectedColor = color;
        if (colorListener != null) {
            colorListener.onColorSelected(color);
        }
    }

    /**
     * Only the scrim is handled: tapping it while the panel is visible reports the COLOR tool.
     * callback is not null-checked, so setCallback must run first. Taps on tabColor itself arrive
     * here but match no case.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {

            case R.id.viewClickColor:
                if (isPanelVisible()) callback.onToolSelected(ManagerTextEditor.ToolTab.COLOR);
                break;

        }
    }


    /**
     * Makes one cell per palette entry, each a square of itemSize with a click listener that
     * passes its position and color string to listener.
     */
    public static class ListColorAdapter extends RecyclerView.Adapter<ListColorAdapter.ViewHolder> {

        public Context context;
        public int itemSize = 0;
        public ItemListener listener;

        public ListColorAdapter(Context context) {
            this.context = context;
        }

        public void setItemSize(int size) {
            this.itemSize = size;
        }

        public void setListener(ItemListener listener) {
            this.listener = listener;
        }

        /**
         * Captures position and item when the cell is bound, but reads listener only at click
         * time, so a null listener just drops the tap.
         */
        public final ClickListener createClickListener(final int position, final Object item) {
            return new ClickListener() {
                @Override
                public void OnCustomClick(View v, MotionEvent e) {
                    if (listener != null) {
                        listener.onItemAction(position, v, item);
                    }
                }
            };
        }

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int i) {
            View view = LayoutInflater.from(this.context).inflate(R.layout.item_background_color, parent, false);
            // Overrides the inflated layout's size so that every cell is an itemSize square.
            view.getLayoutParams().width = itemSize;
            view.getLayoutParams().height = itemSize;
            return new ViewHolder(view);
        }

        @Override
        public void onBindViewHolder(final ViewHolder holder, final int i) {

            // get position
            final int pos = holder.getAdapterPosition();

            // The position comes from getAdapterPosition, not the i argument. Palette entries are
            // hex strings without a '#', except for the "header" marker.
            String color = AppConstants.colorPalette[pos];

            if (color.equals("header")) {
                holder.viewColor.setBackgroundResource(R.drawable.btn_choose_color_background);
                ClickManager.getInstance().setClickListener(holder.viewColor, createClickListener(pos, color));

            } else {
                // The '#' is added here, and this prefixed string is also what the click listener
                // passes on, so onItemAction can parse it directly.
                color = "#" + AppConstants.colorPalette[pos];
                holder.viewColor.setBackgroundColor(Color.parseColor(color));
                ClickManager.getInstance().setClickListener(holder.viewColor, createClickListener(pos, color));
            }

        }

        @Override
        public int getItemCount() {
            return AppConstants.colorPalette.length;
        }

        /**
         * Holds the swatch view; ButterKnife fills viewColor from the inflated row in the
         * constructor.
         */
        public static class ViewHolder extends RecyclerView.ViewHolder {

            @BindView(R.id.view_color)
            public View viewColor;

            public ViewHolder(View itemView) {
                super(itemView);
                ButterKnife.bind(this, itemView);
            }
        }

    }

    // PUBLIC
    public void setCallback(OnEditorItemListener callback) {
        this.callback = callback;
    }

    /**
     * Receives each chosen color as an int, whether it came from a swatch or from the picker.
     */
    public interface ColorListener {
        void onColorSelected(int color);

    }

}
