/*
 * Loads the typeface once in the constructor and reuses it for every applyTo call.
 */
package app.equalizer.util;

import android.content.res.AssetManager;
import android.graphics.Typeface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

/**
 * Sets an asset font on every text view inside a view tree.
 */
public class FontApplier {
    private final Typeface typeface;

    public FontApplier(AssetManager assets, String assetFont) {
        typeface = Typeface.createFromAsset(assets, assetFont);
    }

    public void applyTo(ViewGroup root) {
        if (root == null) return;
        // Child groups are walked depth first. A TextView that is also a ViewGroup would only be
        // recursed into, never given the font.
        for (int i = 0; i < root.getChildCount(); i++) {
            View child = root.getChildAt(i);
            if (child instanceof ViewGroup) {
                applyTo((ViewGroup) child);
            } else if (child instanceof TextView) {
                ((TextView) child).setTypeface(typeface);
            }
        }
    }
}
