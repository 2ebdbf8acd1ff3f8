/*
 * Shows a horizontally scrolling row of tabs, one per page of a bound ViewPager, each with a title
 * and a category icon. setViewPager registers this view as the pager's page-change listener and
 * calls notifyDataSetChanged, which rebuilds every tab from the adapter and from listCateStatus.
 * Page events are passed on to an optional outer pageChangeListener. setCurrentItem keeps
 * selectedIndex, the pager page, the selected state and the underline of each tab in step. It then
 * posts a runnable that scrolls the chosen tab to the centre, which is held in pendingScroll so
 * that attach and detach can re-post or cancel it. listCateStatus must be set before the pager is
 * bound.
 */
package com.jalberia.photoeditor.dorreto.custom;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.jalberia.photoeditor.dorreto.R;
import com.jalberia.photoeditor.dorreto.model.ListStatusText;
import com.viewpagerindicator.IconPagerAdapter;
import com.viewpagerindicator.PageIndicator;

import app.ads.AppUtils;
import app.ads.widget.TabContainer;

import app.util.AndroidUtils;

import java.util.ArrayList;

public class CustomTabPageIndicator extends HorizontalScrollView implements PageIndicator {
    /**
     * Used in place of a null page title, so each tab always gets a non-null CharSequence.
     */
    public static final CharSequence emptyTitle = "";
    public final TabContainer tabContainer;
    /**
     * Never assigned in the code shown; while null, the three page callbacks below only update
     * this indicator.
     */
    public ViewPager.OnPageChangeListener pageChangeListener;
    public ViewPager viewPager;
    /**
     * Index of the selected tab, kept even before any tabs exist so that notifyDataSetChanged can
     * restore it after a rebuild.
     */
    public int selectedIndex;
    public ArrayList<ListStatusText> listCateStatus;
    public OnTabReselectedListener tabReselectedListener;
    /**
     * The scroll runnable that has been posted but has not run yet; it clears itself when it runs,
     * so a non-null value means a scroll is still owed.
     */
    public Runnable pendingScroll;

    public CustomTabPageIndicator(Context context) {
        this(context, null);
    }

    public CustomTabPageIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        setHorizontalScrollBarEnabled(false);
        // The tabs go into one container that is the single child this HorizontalScrollView
        // allows; it is as wide as its content and fills the height.
        tabContainer = new TabContainer(context, R.attr.vpiTabPageIndicatorStyle);
        addView(tabContainer, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    public ArrayList<ListStatusText> getListCateStatus() {
        return this.listCateStatus;
    }

    public void setListCateStatus(ArrayList<ListStatusText> listCateStatus) {
        this.listCateStatus = listCateStatus;
    }

    public void setOnTabReselectedListener(OnTabReselectedListener l) {
        tabReselectedListener = l;
    }

    public void onPageScrollStateChanged(int state) {
        if (pageChangeListener != null) {
            pageChangeListener.onPageScrollStateChanged(state);
        }
    }

    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        if (pageChangeListener != null) {
            pageChangeListener.onPageScrolled(position, positionOffset, positionOffsetPixels);
        }
    }

    public void onPageSelected(int position) {
        // Selecting the tab first keeps the indicator in step with swipes before the outer
        // listener is told.
        setCurrentItem(position);
        if (pageChangeListener != null) {
            pageChangeListener.onPageSelected(position);
        }
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (pendingScroll != null) {
            // A scroll posted while detached may have been removed by onDetachedFromWindow, so it
            // is posted again once the view is back in a window.
            post(pendingScroll);
        }
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (pendingScroll != null) {
            removeCallbacks(pendingScroll);
        }
    }

    /**
     * Requires a bound pager and a listCateStatus with at least as many entries as the adapter has
     * pages, each with a non-null folder, since the folder is compared with equals. With 3 pages
     * and selectedIndex 5, three tabs are built with none marked, then selectedIndex is clamped to
     * 2 and setCurrentItem marks the last tab. With zero pages selectedIndex becomes -1.
     */
    public void notifyDataSetChanged() {
        tabContainer.removeAllViews();
        PagerAdapter adapter = viewPager.getAdapter();
        IconPagerAdapter iconAdapter = null;
        if (adapter instanceof IconPagerAdapter) {
            iconAdapter = (IconPagerAdapter) adapter;
        }
        int count = adapter.getCount();
        for (int i = 0; i < count; i++) {
            CharSequence title = adapter.getPageTitle(i);
            if (title == null) {
                title = emptyTitle;
            }
            // Tab i takes its icon from entry i of listCateStatus, so that list must follow the
            // adapter's page order.
            int iconResId = getCategoryIconRes(listCateStatus.get(i).getFolder());
            addTab(i, title, iconResId, i == selectedIndex);
        }
        if (selectedIndex >= count) {
            selectedIndex = count - 1;
        }
        setCurrentItem(selectedIndex);
        requestLayout();
    }

    public void setViewPager(ViewPager view) {
        // Binding the same pager again is a no-op, which avoids rebuilding all tabs.
        if (viewPager == view) {
            return;
        }
        if (viewPager != null) {
            // Unhooks this indicator from the previously bound pager so it stops getting that
            // pager's page events.
            viewPager.setOnPageChangeListener(null);
        }
        PagerAdapter adapter = view.getAdapter();
        if (adapter == null) {
            throw new IllegalStateException("ViewPager does not have adapter instance.");
        }
        viewPager = view;
        view.setOnPageChangeListener(this);
        notifyDataSetChanged();
    }

    public void setViewPager(ViewPager view, int initialPosition) {
        setViewPager(view);
        setCurrentItem(initialPosition);
    }

    /**
     * Also called from onPageSelected, notifyDataSetChanged and onMeasure. The loop assumes every
     * child of the container is a TabView, which holds because addTab is the only thing that adds
     * to it.
     */
    public void setCurrentItem(int item) {
        if (viewPager == null) {
            throw new IllegalStateException("ViewPager has not been bound.");
        }
        selectedIndex = item;
        viewPager.setCurrentItem(item);
        int tabCount = tabContainer.getChildCount();
        int j = 0;
        while (j < tabCount) {
            View child = tabContainer.getChildAt(j);
            boolean isSelected = j == item;
            child.setSelected(isSelected);
            if (isSelected) {
                ((TabView) child).indicatorView.setVisibility(View.VISIBLE);
                // Only the matching tab triggers a scroll; an index with no tab changes the pager
                // but scrolls nothing.
                scrollToTab(item);
            } else {
                ((TabView) child).indicatorView.setVisibility(View.GONE);
            }
            j++;
        }
    }

    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        boolean lockedExpanded = true;
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        // Fill-viewport is turned on only for an exact width, so the weighted tabs stretch across
        // the whole bar; otherwise each tab keeps its natural width and the row scrolls.
        if (widthMode != MeasureSpec.EXACTLY) {
            lockedExpanded = false;
        }
        setFillViewport(lockedExpanded);
        int childCount = tabContainer.getChildCount();
        if (childCount > 1 && (widthMode == MeasureSpec.EXACTLY || widthMode == MeasureSpec.AT_MOST)) {
            if (childCount > 2) {
                if (!AndroidUtils.isVietnameseLocale()) {
                    MeasureSpec.getSize(widthMeasureSpec);
                } else {
                    MeasureSpec.getSize(widthMeasureSpec);
                }
            } else {
                int unused = MeasureSpec.getSize(widthMeasureSpec) / 2;
            }
        }
        int oldWidth = getMeasuredWidth();
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int newWidth = getMeasuredWidth();
        // When the width changes under an exact spec, the tab positions shift, so the selected tab
        // is selected again to re-centre it.
        if (lockedExpanded && oldWidth != newWidth) {
            setCurrentItem(selectedIndex);
        }
    }

    /**
     * Posting the scroll lets layout finish first, so getLeft and getWidth are up to date. Any
     * earlier pending scroll is removed, so only the latest request runs. The target centres the
     * tab: with the tab's left edge at 600, a tab width of 200 and a bar width of 1000, the scroll
     * goes to 600 - (1000 - 200) / 2 = 200. The scroll view clamps targets beyond its range.
     */
    public final void scrollToTab(int tabIndex) {
        final View tabView = tabContainer.getChildAt(tabIndex);
        if (pendingScroll != null) {
            removeCallbacks(pendingScroll);
        }
        Runnable runnable = new Runnable() {
            public void run() {
                smoothScrollTo(tabView.getLeft() - ((CustomTabPageIndicator.this.getWidth() - tabView.getWidth()) / 2), 0);
                pendingScroll = null;
            }
        };
        pendingScroll = runnable;
        post(runnable);
    }

    public final void addTab(int index, CharSequence text, int iconResId, boolean isSelected) {
        TabView tabView = new TabView(getContext());
        tabView.index = index;
        tabView.titleView.setText(text);
        tabView.setFocusable(true);
        // The same no-thumb drawable is given for the placeholder, error and fallback cases, so a
        // tab always has an image while its icon loads or when the load fails.
        RequestOptions options = new RequestOptions().diskCacheStrategy(DiskCacheStrategy.ALL).centerCrop().
                error(R.drawable.icon_no_thumb_sticker_popup_sticker).placeholder(R.drawable.icon_no_thumb_sticker_popup_sticker).fallback(R.drawable.icon_no_thumb_sticker_popup_sticker);
        Glide.with(this).load(iconResId).apply(options).into(tabView.iconView);
        tabView.setOnClickListener(tabClickListener);
        if (isSelected) {
            tabView.indicatorView.setVisibility(View.VISIBLE);
        } else {
            tabView.indicatorView.setVisibility(View.GONE);
        }
        // Width 0 with weight 1 gives each tab an equal share of the container when fill-viewport
        // stretches it.
        tabContainer.addView(tabView, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 1.0f));
    }

    /**
     * Maps a category folder name to a drawable; "TinhBan" and "Motivation" are tested before the
     * switch, and any name not listed returns 0.
     */
    public final int getCategoryIconRes(String folder) {
        if (!folder.equals("TinhBan")) {
            if (!folder.equals("Motivation")) {
                switch (folder) {
                    case "Family":
                    case "GiaDinh":
                        return R.drawable.image_family;
                    case "Friendship":
                    case "TinhBan":
                        return R.drawable.image_friends;
                    case "Funny":
                    case "HaiHuoc":
                        return R.drawable.image_funny;
                    case "GiaoDuc":
                        return R.drawable.image_education;
                    case "Life":
                    case "CuocSong":
                        return R.drawable.image_life;
                    case "Love":
                    case "TinhYeu":
                        return R.drawable.image_love;
                    case "SuNghiep":
                        return R.drawable.image_carrer;
                    case "TienBac":
                        return R.drawable.image_money;
                    case "Time":
                    case "ThoiGian":
                        return R.drawable.image_time;
                    case "VanHoa":
                        return R.drawable.image_cultural;
                    case "DanOng":
                        return R.drawable.image_man;
                    default:
                        return 0;
                }
            } else {
                return R.drawable.image_motivation;
            }
        } else {
            return R.drawable.image_friends;
        }
    }

    /**
     * The old page is read before the pager is moved, so tapping the tab that is already shown
     * counts as a reselect and notifies tabReselectedListener. A tap on any other tab only moves
     * the pager, and the selection reaches the tabs through onPageSelected.
     */
    public final View.OnClickListener tabClickListener = new View.OnClickListener() {
        public void onClick(View view) {
            TabView tabView = (TabView) view;
            int oldSelected = viewPager.getCurrentItem();
            int newSelected = tabView.getIndex();
            viewPager.setCurrentItem(newSelected);
            if (oldSelected == newSelected && tabReselectedListener != null) {
                tabReselectedListener.onTabReselected(newSelected);
            }
        }
    };

    public static interface OnTabReselectedListener {
        void onTabReselected(int position);
    }

    public class TabView extends LinearLayout {
        public View indicatorView;
        public int index;
        public TextView titleView;
        public ImageView iconView;

        /**
         * Inflation happens in the constructor, so the three view fields are set before addTab
         * touches them.
         */
        public TabView(Context context) {
            super(context);
            init(context);
        }

        public final void init(Context context) {
            // Inflates the tab layout into this LinearLayout and then looks up its title, icon and
            // underline views by id.
            inflate(context, R.layout.item_kind_status, this);
            titleView = findViewById(R.id.txtName);
            iconView = findViewById(R.id.imvKind);
            indicatorView = findViewById(R.id.viewIndicator);
            AppUtils.setSizeByRatio(iconView, 320, 200);
        }

        public int getIndex() {
            return index;
        }
    }
}
