/*
 * Static helpers with no shared state: the intent for the app's equalizer screen, a test for
 * Lollipop or newer, and album art URIs built by appending an album id to the media store path, so
 * id 12 ends in /12.
 */
package app.equalizer.util;

import android.app.Activity;
import android.content.ContentUris;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;

import com.music.player.audioplayer.equalizer.Acitivitices.DemoEqActivity;

public class AppUtils {
    private static final Uri ALBUM_ART = Uri.parse("content://media/external/audio/albumart");

    /** The screen that "Equalizer" opens: the app's own equalizer. */
    public static Intent equalizerIntent(Activity activity) {
        return new Intent(activity, DemoEqActivity.class);
    }

    public static boolean isLollipop() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP;
    }

    /** The media store's album art of an album. */
    public static Uri albumArtUri(long albumId) {
        return ContentUris.withAppendedId(ALBUM_ART, albumId);
    }
}
