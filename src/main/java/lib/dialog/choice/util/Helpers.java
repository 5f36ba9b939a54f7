/*
 * Helpers for choice rows: an index membership test that treats a null array as empty, and a
 * background setter.
 */
package lib.dialog.choice.util;

import android.graphics.drawable.Drawable;
import android.view.View;

public class Helpers {
    public static boolean contains(int value, Integer[] values) {
        if (values == null) return false;
        for (Integer v : values) {
            if (v == value) return true;
        }
        return false;
    }

    public static void applyBackground(View view, Drawable background) {
        view.setBackground(background);
    }
}
