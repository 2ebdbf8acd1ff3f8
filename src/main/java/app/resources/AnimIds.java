package app.resources;

import com.jalberia.photoeditor.dorreto.R;

/**
 * Animation resource ids of the photo picker.
 */
public final class AnimIds {
    public static final int anim_fade_in = R.anim.anim_fade_in;
}
