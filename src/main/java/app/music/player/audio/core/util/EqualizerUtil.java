/*
 * Decides whether to offer the equalizer: the context must be an activity, and some app must
 * answer the equalizer intent.
 */
package app.music.player.audio.core.util;

import android.app.Activity;
import android.content.Context;

import app.equalizer.util.AppUtils;

public class EqualizerUtil {
    /** The equalizer item is offered when the equalizer screen can be opened. */
    public static boolean isEqualizerAvailable(Context context) {
        // A context that isn't an activity gives false without resolving the intent.
        return context instanceof Activity
                && AppUtils.equalizerIntent((Activity) context).resolveActivity(context.getPackageManager()) != null;
    }
}
