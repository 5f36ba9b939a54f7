/*
 * Applies a tint list to a radio button or check box through CompoundButtonCompat, so one call
 * works on every supported API level.
 */
package lib.dialog.choice.tint;

import android.content.res.ColorStateList;
import android.widget.CompoundButton;

import androidx.core.widget.CompoundButtonCompat;

public class ControlTint {
    /** Tints a radio button or check box; null colours leave the theme's tint. */
    public static void apply(CompoundButton button, ColorStateList colors) {
        if (colors != null) CompoundButtonCompat.setButtonTintList(button, colors);
    }
}
