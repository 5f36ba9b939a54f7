/*
 * Reports whether the running platform has runtime permissions by comparing SDK_INT with the M
 * version code.
 */
package app.player.core.shared.base.utils;

import android.os.Build;

public class DeviceUtils {
    /** Runtime permissions exist from Android 6.0 (API 23). */
    public static boolean supportsRuntimePermissions() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.M;
    }
}
