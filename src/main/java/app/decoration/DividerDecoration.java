/*
 * Passes the context and orientation straight to DividerItemDecoration, which draws the line
 * between rows.
 */
package app.decoration;

import android.content.Context;

import androidx.recyclerview.widget.DividerItemDecoration;

/**
 * A divider between the rows of a list.
 */
public class DividerDecoration extends DividerItemDecoration {
    public DividerDecoration(Context context, int orientation) {
        super(context, orientation);
    }
}
