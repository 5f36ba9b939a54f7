// Stand-in for the material icon drawable builder (not served): builds a drawable of the named icon
// tinted with the colour of a theme attribute. The drawable is a plain placeholder: a filled circle.
package net.steamcrafted.materialiconlib;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.util.TypedValue;

public class MaterialDrawableBuilder {
    public enum IconValue { SHUFFLE }

    private final Context context;
    private int color;

    private MaterialDrawableBuilder(Context context) {
        this.context = context;
    }

    public static MaterialDrawableBuilder with(Context context) {
        return new MaterialDrawableBuilder(context);
    }

    public MaterialDrawableBuilder setIcon(IconValue icon) {
        // The icon is ignored, so every icon builds the same circle; the real builder draws that
        // icon's glyph.
        return this;
    }

    public MaterialDrawableBuilder setColorAttr(int attr) {
        TypedValue value = new TypedValue();
        context.getTheme().resolveAttribute(attr, value, true);
        color = value.data;
        return this;
    }

    public Drawable build() {
        GradientDrawable circle = new GradientDrawable();
        circle.setShape(GradientDrawable.OVAL);
        circle.setColor(color);
        int size = Math.round(24 * context.getResources().getDisplayMetrics().density);
        circle.setSize(size, size);
        return circle;
    }
}
