package app.common;

import androidx.annotation.NonNull;

public final class b<TranscodeType> extends j_2<b<TranscodeType>, TranscodeType> {

    @NonNull
    public static <TranscodeType> b<TranscodeType> b(int i) {
        b<TranscodeType> options = new b<>();
        options.a(i);
        return options;
    }

}
