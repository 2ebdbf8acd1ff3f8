package lib.util;

import java.text.Normalizer;

/**
 * Text helpers for searching.
 */
public class StringUtils {

    /**
     * Folds accents away, so "Tình yêu" and "Tinh yeu" compare equal: the text is decomposed, its
     * combining marks are dropped, and đ/Đ (which have no decomposition) become d/D.
     */
    public static String normalize(String text) {
        String decomposed = Normalizer.normalize(text, Normalizer.Form.NFD);
        return decomposed.replaceAll("\\p{M}", "").replace('đ', 'd').replace('Đ', 'D');
    }
}
