/*
 * Runs the first-launch walkthrough: three slide layouts in a ViewPager with a row of page dots
 * and Next/Skip buttons, then hands off to LoadingActivity. Unless launched with the
 * TUTORIAL_DIALOG extra, onCreate checks the TUTORIAL_COMPLETE preference and goes straight to
 * loading when the walkthrough was finished before. The page-change listener redraws the dots and
 * relabels the buttons. SlidesAdapter inflates each slide and sizes its image to the screen width.
 * goToLoading is the single exit for both buttons, and it records completion only on the normal
 * launch path.
 */
package com.jalberia.photoeditor.dorreto.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.text.Html;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.jalberia.photoeditor.dorreto.R;

import app.ads.AppUtils;
import app.util.AndroidUtils;
import app.util.SharedPrefs;

public class IntroActivity extends AppCompatActivity {

    public LinearLayout skipButton;
    public TextView skipText;
    public TextView[] dots;
    public ViewPager viewPager;
    public int[] slideLayouts;
    public LinearLayout dotsLayout;
    public SlidesAdapter slidesAdapter;
    public LinearLayout nextButton;
    public TextView nextText;

    /**
     * True when launched with the TUTORIAL_DIALOG extra. The completed-tutorial shortcut is then
     * bypassed, and leaving neither records completion nor opens LoadingActivity.
     */
    public boolean fromDialog = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        fromDialog = getIntent().getBooleanExtra("TUTORIAL_DIALOG", false);
        if (!fromDialog && isTutorialComplete()) {

            startActivity(new Intent(IntroActivity.this, LoadingActivity.class));
            finish();

            // Returning here stops the rest of onCreate from building a layout for an activity
            // that is already finishing.
            return;
        }

        // Lets content draw under the status bar, which setTransparentStatusBar makes see-through.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {
            getWindow().getDecorView().setSystemUiVisibility(
                    View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
        }

        setContentView(R.layout.activity_intro);

        nextText = findViewById(R.id.txt_btn_next);
        skipText = findViewById(R.id.txt_btn_skip);
        viewPager = findViewById(R.id.view_pager);
        dotsLayout = findViewById(R.id.layoutDots);
        skipButton = findViewById(R.id.btn_skip);
        nextButton = findViewById(R.id.btn_next);

        // layouts of all slides.
        slideLayouts = new int[]{
                R.layout.intro_slide1,
                R.layout.intro_slide2,
                R.layout.intro_slide3,
        };

        // Must run after slideLayouts and dotsLayout are set, because it sizes the dot row from
        // the slide count and fills that layout. Page 0 is highlighted first.
        updateDots(0);
        setTransparentStatusBar();

        slidesAdapter = new SlidesAdapter();
        viewPager.setAdapter(slidesAdapter);
        viewPager.addOnPageChangeListener(pageChangeListener);

        skipButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                goToLoading();
            }
        });

        nextButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // past the last page the intro is finished
                int current = getNextIndex(1);
                // For example, on the third slide (index 2) the next index is 3, which equals the
                // slide count, so the intro ends instead of paging.
                if (current < slideLayouts.length) {
                    // move to next screen
                    viewPager.setCurrentItem(current);
                } else {
                    goToLoading();
                }
            }
        });
    }

    /**
     * Rebuilds the whole dot row on every call instead of recolouring the existing dots. It makes
     * one text view per slide, all in the inactive colour for currentPage, then switches the dot
     * at currentPage to the active colour. Both colour arrays are indexed by page, so each needs
     * at least as many entries as there are slides.
     */
    public final void updateDots(int currentPage) {
        dots = new TextView[slideLayouts.length];

        int[] colorsActive = getResources().getIntArray(R.array.array_dot_active);
        int[] colorsInactive = getResources().getIntArray(R.array.array_dot_inactive);

        dotsLayout.removeAllViews();
        for (int i = 0; i < dots.length; i++) {
            dots[i] = new TextView(this);
            dots[i].setText(Html.fromHtml("&#8226;"));
            dots[i].setTextSize(35);
            dots[i].setTextColor(colorsInactive[currentPage]);
            dotsLayout.addView(dots[i]);
        }

        if (dots.length > 0)
            dots[currentPage].setTextColor(colorsActive[currentPage]);
    }

    /**
     * Returns the index count pages away from the shown page. With count 1 it can equal
     * slideLayouts.length, which the next button treats as past the end.
     */
    public final int getNextIndex(int count) {
        return viewPager.getCurrentItem() + count;
    }

    public ViewPager.OnPageChangeListener pageChangeListener = new ViewPager.OnPageChangeListener() {
        @Override
        public void onPageSelected(int position) {
            updateDots(position);

            // On the last slide, next reads as a start button and skip is hidden, since next
            // already finishes there. Every other slide restores both.
            if (position == slideLayouts.length - 1) {
                nextText.setText(getString(R.string.text_intro_start));
                skipButton.setVisibility(View.GONE);
            } else {
                nextText.setText(getString(R.string.text_intro_next));
                skipButton.setVisibility(View.VISIBLE);
            }
        }

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        }

        @Override
        public void onPageScrollStateChanged(int state) {
        }
    };

    public final void setTransparentStatusBar() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(Color.TRANSPARENT);
        }
    }

    /**
     * Each page's key object is the inflated view itself. That is why isViewFromObject compares by
     * identity and destroyItem casts the object back to a View to remove it.
     */
    public class SlidesAdapter extends PagerAdapter {
        public LayoutInflater inflater;

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            // Inflated without attaching so the view can be added explicitly and then returned as
            // the page key.
            View view = inflater.inflate(slideLayouts[position], container, false);

            container.addView(view);

            ImageView imgPreview = null;

            // Each of the three positions has its own image id in its layout and its own drawable.
            if (position == 0) {
                imgPreview = view.findViewById(R.id.img_intro_1);
                AndroidUtils.loadImageRes(IntroActivity.this, imgPreview, R.drawable.intro_1);
            } else if (position == 1) {
                imgPreview = view.findViewById(R.id.img_intro_2);
                AndroidUtils.loadImageRes(IntroActivity.this, imgPreview, R.drawable.intro_2);
            } else if (position == 2) {
                imgPreview = view.findViewById(R.id.img_intro_3);
                AndroidUtils.loadImageRes(IntroActivity.this, imgPreview, R.drawable.intro_3);
            }

            int originImageWidth = 1080;
            int originImageHeight = 1920;

            scaleToScreen(imgPreview, originImageWidth, originImageHeight);

            return view;
        }

        // Fits the image to the screen width, keeping the original aspect ratio.
        public final void scaleToScreen(ImageView img, final int originWidth, final int originHeight) {
            DisplayMetrics displayMetrics = AndroidUtils.getSystemDisplayMetrics();

            int screenWidth = displayMetrics.widthPixels;

            // Height follows the 1080 x 1920 source ratio: with a 720-pixel-wide screen, 1920 *
            // 720 / 1080 = 1280. Multiplying before dividing keeps integer precision.
            int scaledHeight = originHeight * screenWidth / originWidth;

            ViewGroup.LayoutParams layoutParams = img.getLayoutParams();

            layoutParams.width = screenWidth;
            layoutParams.height = scaledHeight;
        }

        @Override
        public int getCount() {
            return slideLayouts.length;
        }

        @Override
        public boolean isViewFromObject(View view, Object obj) {
            return view == obj;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            View view = (View) object;
            container.removeView(view);
        }
    }

    public final void goToLoading() {

        // Returns early when AppUtils.isNotFastClick() reports false, so a rejected tap does
        // nothing.
        if (!AppUtils.isNotFastClick())
            return;

        // From the tutorial dialog the activity only closes and returns to whatever opened it.
        if (!fromDialog) {
            // Recording completion makes isTutorialComplete true, so the next normal launch goes
            // straight to LoadingActivity from onCreate.
            SharedPrefs.putBoolean("TUTORIAL_COMPLETE", true);

            startActivity(new Intent(IntroActivity.this, LoadingActivity.class));
            finish();
        }

        finish();
    }

    public final boolean isTutorialComplete() {
        return SharedPrefs.getBoolean("TUTORIAL_COMPLETE", false);
    }

}
