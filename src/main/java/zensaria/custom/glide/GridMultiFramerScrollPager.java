/*
 * Shows a list of frame images in a grid inside a fragment, sizing each cell from the
 * RecyclerView's measured size. Grid dimensions, frame size, orientation flags and the listener
 * are static fields on the outer class. They must be assigned before FrameFragment's view is
 * created, because onViewCreated and setupAdapter read them. The fragment takes its TextModel list
 * from the FRAME_DATA argument and creates the adapter empty. It fills the adapter only after the
 * first global layout pass gives the RecyclerView a width and height, and each bound item loads
 * its image into a cell-sized layout and reports clicks to the listener.
 */
package zensaria.custom.glide;

import android.content.Context;
import android.graphics.Rect;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import model.text.TextModel;
import task.listener.SimpleDimensionListener;
import app.util.Logger;
import app.util.ResourceDimens;
import app.util.ResourceIds;
import app.util.ResourceLayouts;
import app.util.AndroidUtils;

import java.util.ArrayList;
import java.util.List;

import zensaria.custom.CustomGridLayoutManager;

public class GridMultiFramerScrollPager {
    /**
     * Natural frame size; when either value is 0 or less, the scaled frame size stays 0.
     */
    public static int frameWidth;
    public static int frameHeight;
    /**
     * Grid column and row counts, both used as divisors when splitting the RecyclerView's size
     * into cells.
     */
    public static int columns;
    public static int rows;
    /**
     * Receives both cell-size updates and item clicks, and may be null.
     */
    public static SimpleDimensionListener listener;
    public static boolean horizontalFlag;
    public static boolean reverseFlag;

    public static SimpleDimensionListener getListener() {
        return listener;
    }

    public static int getRows() {
        return rows;
    }

    public static int getFrameWidth() {
        return frameWidth;
    }

    public static int getFrameHeight() {
        return frameHeight;
    }

    public static int getColumns() {
        return columns;
    }

    public static boolean isHorizontalFlag() {
        return horizontalFlag;
    }

    public static boolean isReverseFlag() {
        return reverseFlag;
    }

    public static class FrameFragment extends Fragment {
        public View rootView;
        public RecyclerView recyclerView;
        public List<TextModel> frames;

        public FrameAdapter adapter;

        @Override
        public void onCreate(@Nullable Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
        }

        @Nullable
        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
            rootView = inflater.inflate(ResourceLayouts.lib_fragment_frame, container, false);
            recyclerView = rootView.findViewById(ResourceIds.recycler_list_frame);
            return rootView;
        }

        @Override
        public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
            super.onViewCreated(view, savedInstanceState);
            // The column count comes from the static configuration, and the orientation and
            // reverse flags are applied before the manager is attached.
            CustomGridLayoutManager layoutManager = new CustomGridLayoutManager(getActivity(), getColumns());

            layoutManager.setHorizontalFlag(isHorizontalFlag());
            layoutManager.setReverseFlag(isReverseFlag());

            recyclerView.setLayoutManager(layoutManager);
            recyclerView.setHasFixedSize(false);
            Logger.logWarning("GridMultiFramerScrollPager", "LIST FRAME: FrameFragment> onViewCreated");
            // The adapter is attached here but stays empty until the layout callback below
            // supplies the sizes.
            setupAdapter();
            // Cell sizes depend on the RecyclerView's measured width and height, which are only
            // known after layout.
            recyclerView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    // Size each cell from the grid, then scale the frame to fit inside a cell.
                    int margin = getResources().getDimensionPixelSize(ResourceDimens.no_space);
                    int availableWidth = recyclerView.getWidth();
                    int availableHeight = recyclerView.getHeight();
                    int adjustedCellWidth = ((availableWidth / getColumns()) - margin);
                    int adjustedCellHeight = ((availableHeight / getRows()) - margin);
                    int adjustedWidth = 0;
                    int adjustedHeight = 0;
                    if (getFrameWidth() > 0 && getFrameHeight() > 0) {
                        // Scales the frame uniformly to fit inside a cell. A width of 1080 over 3
                        // columns with zero margin gives 360, and a height of 600 over 2 rows
                        // gives 300. A 400x300 frame then gets k = min(0.9, 1.0) = 0.9, so
                        // 360x270.
                        float k = Math.min((float) adjustedCellWidth / getFrameWidth(), (float) adjustedCellHeight / getFrameHeight());
                        adjustedWidth = Math.round(getFrameWidth() * k);
                        adjustedHeight = Math.round(getFrameHeight() * k);
                    }
                    if (getListener() != null) {
                        // The listener hears the cell size, not the scaled frame size.
                        getListener().onDimensionChanged(adjustedCellWidth, adjustedCellHeight);
                    }
                    adapter.updateFrames(frames, adjustedCellWidth, adjustedCellHeight, adjustedWidth, adjustedHeight);

                    // Because updateFrames appends, the frames must not be added on every layout
                    // pass, so this callback passes itself to
                    // AndroidUtils.removeGlobalLayoutListener once the frames are added.
                    AndroidUtils.removeGlobalLayoutListener(recyclerView, this);
                    Rect visibleArea = new Rect();
                    recyclerView.getGlobalVisibleRect(visibleArea);
                    Logger.logWarning("GridMultiFramerScrollPager", "RECT RECT: " + visibleArea.left);
                }
            });
        }

        public final void setupAdapter() {
            // Expects the arguments to hold a serializable List of TextModel under FRAME_DATA. The
            // cast is unchecked, so a different element type there only surfaces when items are
            // read.
            frames = (List<TextModel>) getArguments().getSerializable("FRAME_DATA");
            adapter = new FrameAdapter(getActivity(), recyclerView);
            adapter.setFrameListener(getListener());
            recyclerView.setAdapter(adapter);
            Logger.logWarning("GridMultiFramerScrollPager", "LIST FRAME: " + frames.size());
        }

        public class FrameAdapter extends RecyclerView.Adapter<FrameAdapter.FrameViewHolder> {

            public SimpleDimensionListener frameListener;
            public RecyclerView recyclerView;
            public Context context;
            public List<TextModel> items;

            /**
             * actualWidth and actualHeight hold the cell size, while adjustedWidth and
             * adjustedHeight hold the scaled frame size; all four stay 0 until updateFrames runs.
             */
            public int actualWidth = 0;
            public int actualHeight = 0;
            public int adjustedWidth = 0;
            public int adjustedHeight = 0;


            public FrameAdapter(Context context, RecyclerView recyclerView) {
                this.context = context;
                items = new ArrayList<>();
                this.recyclerView = recyclerView;
            }

            public void setFrameListener(SimpleDimensionListener frameListener) {
                this.frameListener = frameListener;
            }

            public void updateFrames(List<TextModel> frames, int actualWidth, int actualHeight, int adjustedWidth, int adjustedHeight) {
                this.actualWidth = actualWidth;
                this.actualHeight = actualHeight;
                this.adjustedWidth = adjustedWidth;
                this.adjustedHeight = adjustedHeight;
                if (this.items == null) {
                    this.items = new ArrayList<>();
                }

                // Appends rather than replaces, so existing items are kept and the whole list is
                // redrawn.
                this.items.addAll(frames);
                notifyDataSetChanged();
            }

            @NonNull
            @Override
            public FrameViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
                View view = LayoutInflater.from(this.context).inflate(ResourceLayouts.lib_item_choose_frame, parent, false);
                return new FrameViewHolder(view);
            }

            @Override
            public int getItemCount() {
                return this.items.size();
            }

            @Override
            public long getItemId(int position) {
                return super.getItemId(position);
            }

            @Override
            public void onBindViewHolder(@NonNull FrameViewHolder holder, final int position) {
                final TextModel item = this.items.get(position);
                // The image gets two thirds of the scaled frame, dividing first: 360x270 gives
                // (360/3)*2 = 240 by (270/3)*2 = 180. The item root takes the full cell size.
                holder.imageView.getLayoutParams().width = (adjustedWidth / 3) * 2;
                holder.imageView.getLayoutParams().height = (adjustedHeight / 3) * 2;
                holder.rootLayout.getLayoutParams().width = actualWidth;
                holder.rootLayout.getLayoutParams().height = actualHeight;
                // The item's text is passed as the image URL.
                AndroidUtils.loadImageFromUrl(context, holder.imageView, item.getText());
                holder.rootLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Marks the clicked cell selected; previously selected cells are not
                        // cleared here.
                        holder.rootLayout.setSelected(true);
                        if (frameListener != null) {
                            // Reports the position captured at bind time, together with the root
                            // view and the item.
                            frameListener.onItemAction(position, holder.rootLayout, item);
                        }
                    }
                });
            }

            public class FrameViewHolder extends RecyclerView.ViewHolder {
                public RelativeLayout rootLayout;
                public ImageView imageView;

                public FrameViewHolder(@NonNull View itemView) {
                    super(itemView);

                    rootLayout = itemView.findViewById(ResourceIds.root_item_choose_frame);
                    imageView = itemView.findViewById(ResourceIds.image_frame);
                }
            }

        }

    }

}
