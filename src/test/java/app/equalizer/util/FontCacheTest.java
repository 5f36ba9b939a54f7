/*
 * Checks that FontCache loads a font by file name and returns the same Typeface object on a second
 * request.
 */
package app.equalizer.util;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;

import android.content.Context;
import android.graphics.Typeface;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class FontCacheTest {
    @Test
    public void loadsTheBundledFontOnceAndReusesIt() {
        Context context = RuntimeEnvironment.getApplication();
        Typeface first = FontCache.getTypeface(context, "Comfortaa-Light.ttf");
        assertNotNull(first);
        // assertSame checks identity, so a second load of an equal font would fail.
        assertSame(first, FontCache.getTypeface(context, "Comfortaa-Light.ttf"));
    }
}
