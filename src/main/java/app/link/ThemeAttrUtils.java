/*
 * Resolves theme attributes to a pixel dimension or a float, and returns 0 when the theme does not
 * define the attribute.
 */
package app.link;

import android.content.Context;
import android.content.res.Resources;
import android.util.TypedValue;

public class ThemeAttrUtils {
    /**
     * A single TypedValue is created on first use and refilled in place by every call, so calls
     * from different threads share it.
     */
    private static TypedValue cachedValue;

    public static int resolveAttrDimension(Context sContext, int attribute) {

        if (cachedValue == null) {
            cachedValue = new TypedValue();
        }

        if (!sContext.getTheme().resolveAttribute(attribute, cachedValue, true)) {
            return 0;
        }
        // The resolved dimension is converted with the display metrics, so for example 8dp at
        // density 2 gives 16 pixels.
        return TypedValue.complexToDimensionPixelSize(cachedValue.data, sContext.getResources().getDisplayMetrics());
    }

    public static float resolveAttrFloat(Context sContext, int attribute){
        // Delegates to resolveThemeFloat using the context's current theme.
        return resolveThemeFloat(sContext.getTheme(), attribute);
    }

    public static float resolveThemeFloat(Resources.Theme theme, int attribute){
        if (cachedValue == null) {
            cachedValue = new TypedValue();
        }
        if (!theme.resolveAttribute(attribute, cachedValue, true)) {
            return 0;
        }
        return cachedValue.getFloat();
    }
}
