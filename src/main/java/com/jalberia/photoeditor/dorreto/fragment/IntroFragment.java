/*
 * Builds one onboarding slide for the AppIntro library. The factory methods pack the title,
 * description, image and colors into the argument keys that AppIntroBaseFragment reads, and store
 * an alignment flag in a field. getLayoutId provides the slide layout. onViewCreated then applies
 * a bundled font and optionally left-aligns the description.
 */
package com.jalberia.photoeditor.dorreto.fragment;

import android.graphics.Typeface;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.ColorInt;
import androidx.annotation.DrawableRes;
import androidx.annotation.Nullable;

import com.jalberia.photoeditor.dorreto.R;
import com.github.paolorotolo.appintro.AppIntroBaseFragment;

public class IntroFragment extends AppIntroBaseFragment {

    /**
     * Zero left-aligns the description. Any other value, including the default -1, keeps the
     * layout's own gravity.
     */
    public int alignment = -1;

    public static IntroFragment newInstance(CharSequence title, CharSequence description,
            @DrawableRes int imageDrawable, @ColorInt int bgColor, int alignment) {
        // Passes 0 as the title and description colors.
        return newInstanceWithColors(title, description, imageDrawable, bgColor, 0, 0, alignment);
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_container_intro;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        TextView title = view.findViewById(R.id.title);
        TextView description = view.findViewById(R.id.description);
        if (alignment == 0) {
            // Only the description is realigned; the title keeps its layout gravity.
            description.setGravity(Gravity.LEFT);
        }
        // The font is loaded from assets on each view creation, and the same typeface is used for
        // both texts. This needs the fragment to be attached to an activity.
        Typeface regular = Typeface.createFromAsset(getActivity().getAssets(), "fonts/Geogrotesque-Light.otf");
        description.setTypeface(regular);
        title.setTypeface(regular);
    }

    public static IntroFragment newInstanceWithColors(CharSequence title, CharSequence description,
                                                     @DrawableRes int imageDrawable, @ColorInt int bgColor,
                                                     @ColorInt int titleColor, @ColorInt int descripColor,
                                                     int alignment) {
        IntroFragment frag = new IntroFragment();
        Bundle bundle = new Bundle();
        // toString is called on title and description, so neither may be null.
        bundle.putString("title", title.toString());
        // The typeface keys are set to null, so the font applied in onViewCreated is the one that
        // shows.
        bundle.putString("title_typeface", null);
        bundle.putString("desc", description.toString());
        bundle.putString("desc_typeface", null);
        bundle.putInt("drawable", imageDrawable);
        bundle.putInt("bg_color", bgColor);
        bundle.putInt("title_color", titleColor);
        bundle.putInt("desc_color", descripColor);
        // The alignment is kept in a field, not in the arguments bundle.
        frag.alignment = alignment;
        frag.setArguments(bundle);
        return frag;
    }
}
