// Stand-in for Google Cast's ExpandedControllerActivity: the full-screen cast controller. With no
// cast device it is a plain screen.
package com.google.android.gms.cast.framework.media.widget;

import android.app.Activity;

public class ExpandedControllerActivity extends Activity {
}
