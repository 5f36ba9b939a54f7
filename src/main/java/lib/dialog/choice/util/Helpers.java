package lib.dialog.choice.util;

import android.graphics.drawable.Drawable;
import android.view.View;

public class Helpers {
    public static boolean contains(int value, Integer[] values) {
        throw new UnsupportedOperationException("TODO");
    }

    public static void applyBackground(View view, Drawable background) {
        throw new UnsupportedOperationException("TODO");
    }
}
