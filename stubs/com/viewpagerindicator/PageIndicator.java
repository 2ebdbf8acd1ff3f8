// Replacement for ViewPagerIndicator (com.viewpagerindicator, AndroidX): a view that follows a ViewPager's pages.
package com.viewpagerindicator;

import androidx.viewpager.widget.ViewPager;

public interface PageIndicator extends ViewPager.OnPageChangeListener {
}
