// Stand-in for the OneSignal push SDK: accepts the set-up calls; no push service is reached.
package com.onesignal;

import android.content.Context;

public class OneSignal {
    /**
     * Only Notification here; the real enum also has None and InAppAlert.
     */
    public enum OSInFocusDisplayOption { Notification }

    public static Builder startInit(Context context) {
        return new Builder();
    }

    public static class Builder {
        public Builder inFocusDisplaying(OSInFocusDisplayOption option) {
            return this;
        }

        public Builder unsubscribeWhenNotificationsAreDisabled(boolean unsubscribe) {
            return this;
        }

        public void init() {
        }
    }
}
