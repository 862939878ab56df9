package ralvivan.dhammamp3.mm;

import android.icu.text.Transliterator;

/**
 * Converts Myanmar text between the Unicode and Zawgyi encodings with ICU's transliterators.
 */
public class FontConverter {
    /**
     * An unknown transliterator ID makes getInstance throw. android.icu.text.Transliterator needs
     * API level 29 or above.
     */
    public static String uni2zg(String input) {
        return Transliterator.getInstance("my-Zawgyi").transliterate(input);
    }

    public static String zg2uni(String input) {
        return Transliterator.getInstance("Zawgyi-my").transliterate(input);
    }
}
