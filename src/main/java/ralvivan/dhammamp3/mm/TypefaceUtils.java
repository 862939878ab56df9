package ralvivan.dhammamp3.mm;

import android.content.Context;
import android.graphics.Typeface;

import java.lang.reflect.Field;

/**
 * Puts a font from assets in place of one of Typeface's static faces, so every view created
 * afterwards that asks for that face gets the asset font.
 */
public class TypefaceUtils {
    /**
     * defaultFontNameToOverride must name a static Typeface field exactly. Views that read that
     * face before this call keep the old font.
     */
    public static void overrideFont(Context context, String defaultFontNameToOverride, String customFontFileNameInAssets) {
        Typeface customFontTypeface = Typeface.createFromAsset(context.getAssets(), customFontFileNameInAssets);
        try {
            Field defaultFontTypefaceField = Typeface.class.getDeclaredField(defaultFontNameToOverride);
            defaultFontTypefaceField.setAccessible(true);
            // The target is null because the field is static.
            defaultFontTypefaceField.set(null, customFontTypeface);
        } catch (ReflectiveOperationException e) {
            // An unknown field name surfaces as IllegalArgumentException, with the reflective
            // cause wrapped inside.
            throw new IllegalArgumentException(e);
        }
    }
}
