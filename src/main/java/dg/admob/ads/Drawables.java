package dg.admob.ads;

import com.jalberia.photoeditor.dorreto.R;

/**
 * Resource ids used by the rating bar.
 */
public final class Drawables {
    /** Colour of the filled stars. */
    public static final int star_fill = R.color.star_fill;
}
