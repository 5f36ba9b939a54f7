/*
 * Maps each side to the Gravity constant, which follows layout direction.
 */
package dialog.choice;

import android.view.Gravity;

/**
 * Which side of a list row the choice control sits on.
 */
public enum GravityMode {
    START, END;

    public int toGravity() {
        return this == START ? Gravity.START : Gravity.END;
    }
}
