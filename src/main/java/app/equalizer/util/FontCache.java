/*
 * Caches Typeface objects in a static map keyed by asset path, so each font file is read from
 * assets only on its first request.
 */
package app.equalizer.util;

import android.content.Context;
import android.graphics.Typeface;

import java.util.HashMap;
import java.util.Map;

public class FontCache {
    public static Map<String,Typeface> typefaces = new HashMap<String,Typeface>();

    public static Typeface getTypeface(Context context, String font) {
        if(typefaces.containsKey(font)){
            return typefaces.get(font);
        }else{
            // On a miss the font is loaded from the app's assets and stored before being returned.
            Typeface typeface = Typeface.createFromAsset(context.getAssets(), font);
            typefaces.put(font,typeface);
            return typeface;
        }
    }
}
