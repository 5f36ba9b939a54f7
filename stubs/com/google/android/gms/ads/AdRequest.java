// Stand-in for Google Mobile Ads' AdRequest: a request with no targeting; no ad network answers it.
package com.google.android.gms.ads;

public class AdRequest {
    /** The code a load ends with: no ad network can be reached. */
    public static final int ERROR_CODE_NETWORK_ERROR = 2;

    public static class Builder {
        public AdRequest build() {
            return new AdRequest();
        }
    }
}
