/*
 * Maps the dark_theme boolean in the default shared preferences to a theme name, falling back to
 * light_theme when the key is unset.
 */
package app.equalizer.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

public class ThemeUtil {
    /**
     * Get light theme or dark theme name
     */
    public static String getThemeName(Context context) {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
        boolean isDarkTheme = prefs.getBoolean("dark_theme", false);

        return isDarkTheme ? "dark_theme" : "light_theme";
    }
}
