/*
 * Tints a rating bar's stars with one app color. Below Lollipop it puts a color filter on a
 * mutated copy of the progress drawable. On newer versions it sets a compat tint and installs the
 * drawable again.
 */
package dg.admob;

import android.content.Context;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatRatingBar;
import androidx.core.graphics.drawable.DrawableCompat;

import app.util.AndroidUtils;
import app.util.Logger;

import com.jalberia.photoeditor.dorreto.R;

/**
 * Tints the star progress drawable with R.color.star_fill once, at construction, in every
 * constructor.
 */
public class CustomRatingBar extends AppCompatRatingBar {

    public CustomRatingBar(Context context) {
        super(context);
        applyStarColor();
    }

    public CustomRatingBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        applyStarColor();
    }

    public CustomRatingBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        applyStarColor();
    }

    private void applyStarColor() {
        Drawable progressDrawable = getProgressDrawable();
        // With no progress drawable there is nothing to tint and the bar keeps its default look.
        if(progressDrawable == null){
            return;
        }

        if(AndroidUtils.getSdkInt() < Build.VERSION_CODES.LOLLIPOP) {
            try{
                // mutate gives this drawable its own state, so the color filter does not reach
                // other users of the same drawable.
                Drawable drawable = progressDrawable.mutate();
                // SRC_IN keeps the stars' shape and replaces their color with star_fill.
                if (drawable != null) drawable.setColorFilter(AndroidUtils.getColorCompat(getContext(), R.color.star_fill), PorterDuff.Mode.SRC_IN);
            }catch (NullPointerException e){
                Logger.logVerbose("CustomRatingBar", "CustomRatingBar : changeColor NullPointerException");
            }
        } else {
            DrawableCompat.setTint(progressDrawable, AndroidUtils.getColorCompat(getContext(), R.color.star_fill));
            // Setting the drawable again makes the bar pick up the tinted drawable.
            setProgressDrawable(progressDrawable);
        }
    }
}
