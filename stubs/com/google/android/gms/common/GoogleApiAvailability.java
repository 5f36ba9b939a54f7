// Stand-in for Google Play services' GoogleApiAvailability: answers available, so the cast code runs
// against the cast stand-ins.
package com.google.android.gms.common;

import android.content.Context;

public class GoogleApiAvailability {
    public static final int SUCCESS = 0;
    private static final GoogleApiAvailability INSTANCE = new GoogleApiAvailability();

    public static GoogleApiAvailability getInstance() {
        return INSTANCE;
    }

    public int isGooglePlayServicesAvailable(Context context) {
        // Any context gets SUCCESS here; the real check can report services missing or outdated.
        return SUCCESS;
    }
}
