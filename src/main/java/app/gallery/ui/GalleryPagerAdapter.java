/*
 * Supplies the pages of a tabbed gallery, with one page per entry of the tab title string array.
 * Position 0 builds a PickMyImageFragment and keeps a reference to it; every other position builds
 * a new PickStoreImageFragment.
 */
package app.gallery.ui;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import app.dorreto.resources.ArrayRes;

import com.pelnedor.activity.PickGalleryActivity;
import com.pelnedor.fragment.PickMyImageFragment;
import com.pelnedor.fragment.PickStoreImageFragment;

public class GalleryPagerAdapter extends FragmentPagerAdapter {

    public PickGalleryActivity activity;
    public String[] tabTitles;
    public PickMyImageFragment myImageFragment;

    public GalleryPagerAdapter(FragmentManager fm, PickGalleryActivity activity) {
        super(fm);
        tabTitles = activity.getResources().getStringArray(ArrayRes.array_tab_text_on_photo);
        this.activity = activity;
    }

    /**
     * Returns null until the pager has asked getItem for position 0.
     */
    public PickMyImageFragment getMyImageFragment() {
        return myImageFragment;
    }

    @Override
    public int getCount() {
        // The page count follows the string array, so adding a title adds a page that shows the
        // store fragment.
        return tabTitles.length;
    }

    @Override
    public Fragment getItem(int position) {
        Fragment fragment;
        if (position == 0) {
            myImageFragment = PickMyImageFragment.newInstance();
            fragment = myImageFragment;
        } else {
            fragment = PickStoreImageFragment.newInstance();
        }
        return fragment;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return tabTitles[position];
    }
}
