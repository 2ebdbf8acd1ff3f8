/*
 * Shows a one-slide tutorial in a dialog-sized window, using the AppIntro library's slide host.
 * onCreate sets the host's labels, colours and buttons, adds the slide built from string arrays
 * and the slideImages table, and then shrinks the window. Done and skip both end by closing the
 * activity.
 */
package com.jalberia.photoeditor.dorreto.activity;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.WindowManager;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.jalberia.photoeditor.dorreto.R;
import com.jalberia.photoeditor.dorreto.fragment.IntroFragment;
import com.github.paolorotolo.appintro.AppIntro;

import app.util.AndroidUtils;

public class IntroTextStyleActivity extends AppIntro {

    /**
     * Drives the slides: addIntroSlides reads one image per slide from this array by index.
     */
    public static final int[] slideImages = new int[]{
            R.drawable.d_tut1
    };

    public final void closeIntro() {
        finish();
    }

    public final void addIntroSlides() {

        String[] titles = getResources().getStringArray(R.array.intro_dialog_title_tutorial);
        String[] descs = getResources().getStringArray(R.array.intro_dialog_desc_tutorial);

        // Matches the length of slideImages. The title and description arrays also need at least
        // this many entries, or the index lookups throw.
        int slideCount = 1;

        String title;
        String description;
        Fragment fragment;
        int imgSlide;
        int backgroundColor;
        int titleColor;

        for (int i = 0; i < slideCount; i++) {
            title = titles[i];
            description = descs[i];
            imgSlide = slideImages[i];

            // Background and title colours are the same fixed values for every slide.
            backgroundColor = Color.parseColor("#5d6dbe");
            titleColor = Color.WHITE;

            fragment = IntroFragment.newInstanceWithColors(title, description, imgSlide,
                    backgroundColor, titleColor, 0, -1);

            addSlide(fragment);
        }
    }


    /**
     * Replaces the window attributes with a fresh set sized to 90% of the activity display in each
     * direction, and dims what lies behind by 0.6. For example, a 1080 x 1920 display gives a 972
     * x 1728 window.
     */
    public final void sizeDialogWindow() {
        DisplayMetrics displayMetrics = AndroidUtils.getActivityDisplayMetrics(this);

        int screenWidth = displayMetrics.widthPixels;
        int screenHeight = displayMetrics.heightPixels;

        WindowManager.LayoutParams params = new WindowManager.LayoutParams();
        params.width = (int) (screenWidth * 0.9);
        params.height = (int) (screenHeight * 0.9);
        params.dimAmount = 0.6f;
        params.flags = WindowManager.LayoutParams.FLAG_DIM_BEHIND;

        getWindow().setAttributes(params);
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setTitle("");

        setDoneText(getResources().getString(R.string.text_button_ok));

        addIntroSlides();

        setBarColor(Color.parseColor("#5d6dbe"));
        setSeparatorColor(Color.parseColor("#cccccc"));

        // Show Skip/Done buttons.
        showSkipButton(true);
        setProgressButtonEnabled(true);

        sizeDialogWindow();
    }

    @Override
    public void onDonePressed(Fragment currentFragment) {
        super.onDonePressed(currentFragment);
        // Done and skip both close the activity after the library's own handling, and nothing is
        // recorded.
        closeIntro();
    }

    @Override
    public void onSkipPressed(Fragment currentFragment) {
        super.onSkipPressed(currentFragment);
        closeIntro();
    }

    @Override
    public void onSlideChanged(@Nullable Fragment oldFragment, @Nullable Fragment newFragment) {
        super.onSlideChanged(oldFragment, newFragment);
    }
}
