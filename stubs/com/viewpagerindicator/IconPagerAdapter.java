// Replacement for ViewPagerIndicator (com.viewpagerindicator, AndroidX): marks a pager adapter that has tab icons.
package com.viewpagerindicator;

public interface IconPagerAdapter {
}
