/*
 * Overwrites a static Typeface field through reflection, so every later read of that field in the
 * process gets the asset font.
 */
package app.equalizer.util;

import android.content.Context;
import android.graphics.Typeface;
import android.util.Log;

import java.lang.reflect.Field;

public class TypefaceHelper {
    /**
     * Replaces one of Typeface's static system faces (such as MONOSPACE) with an asset font, so
     * views that ask for that face get the app's font. Where the runtime refuses the change, the
     * system face stays.
     */
    public static void setDefaultFont(Context context, String staticTypefaceFieldName, String fontAssetName) {
        // The font is loaded outside the try, so a missing asset fails here rather than being
        // caught and logged below.
        Typeface font = Typeface.createFromAsset(context.getAssets(), fontAssetName);
        try {
            Field field = Typeface.class.getDeclaredField(staticTypefaceFieldName);
            field.setAccessible(true);
            field.set(null, font);
        } catch (ReflectiveOperationException | RuntimeException e) {
            Log.w("TypefaceHelper", "Default font not replaced: " + e);
        }
    }
}
