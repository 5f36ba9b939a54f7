// Stand-in for Fabric: accepts the kits it is started with; no crash service is reached.
package io.fabric.sdk.android;

import android.content.Context;

public class Fabric {
    public static void with(Context context, Object... kits) {
    }
}
