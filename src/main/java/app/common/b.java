package app.common;

import androidx.annotation.NonNull;

import com.bumptech.glide.TransitionOptions;

public final class b<TranscodeType> extends TransitionOptions<b<TranscodeType>, TranscodeType> {

    @NonNull
    public static <TranscodeType> b<TranscodeType> b(int i) {
        b<TranscodeType> options = new b<>();
        options.transition(i);
        return options;
    }

}
