/*
 * Glide TransitionOptions subclass with one static factory that builds an instance and sets a view
 * animation resource as its transition.
 */
package app.common;

import androidx.annotation.NonNull;

import com.bumptech.glide.TransitionOptions;

public final class GenericTransitionOptions<TranscodeType> extends TransitionOptions<GenericTransitionOptions<TranscodeType>, TranscodeType> {

    @NonNull
    public static <TranscodeType> GenericTransitionOptions<TranscodeType> with(int viewAnimationId) {
        GenericTransitionOptions<TranscodeType> options = new GenericTransitionOptions<>();
        options.transition(viewAnimationId);
        return options;
    }

}
