/*
 * Serves the current track and its cover over HTTP, using the service held in PlaybackQueue. serve
 * looks up the current song on every request. For /track it streams the file at the service's
 * path, and for /art it opens the album art by the song's album id. Any other path, the lack of a
 * current song, or an IOException gives a 404. host and port read the bind address from settings
 * before the server is constructed.
 */
package app.music.player.audio.core.cast;

import android.content.Context;

import com.music.player.audioplayer.equalizer.Acitivitices.BaseActivity;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;

import app.equalizer.util.AppPreferences;
import app.equalizer.util.AppUtils;
import app.playback.remote.IPlaybackService;
import app.playback.remote.model.Song;
import app.playback.remote.queue.PlaybackQueue;
import fi.iki.elonen.NanoHTTPD;

/**
 * The cast-side player: a local HTTP server from which the cast device fetches the current track
 * ("/track") and its album art ("/art"). Its address and port are the settings
 * "cast_server_host" (all addresses when unset) and "cast_server_port" (8080 when unset).
 * start() and stop() are NanoHTTPD's.
 */
public class PlaybackManager extends NanoHTTPD {
    public final Context context;

    public PlaybackManager(BaseActivity activity) {
        // host and port are static because Java allows only static calls in the arguments of
        // super, before any field is set.
        super(host(activity), port(activity));
        // The application context, not the activity, is kept; it is used only to open album art.
        context = activity.getApplicationContext();
    }

    public static String host(Context context) {
        String host = AppPreferences.getString(context, "cast_server_host");
        return host.isEmpty() ? "0.0.0.0" : host;
    }

    public static int port(Context context) {
        int port = AppPreferences.getInt(context, "cast_server_port");
        // Zero counts as unset, so a stored port of 0 also gives 8080.
        return port == 0 ? 8080 : port;
    }

    @Override
    public Response serve(IHTTPSession session) {
        IPlaybackService service = PlaybackQueue.service;
        // The service is read once per request; both the song and the file path below come from
        // that same service.
        Song song = service == null ? null : service.getCurrent();
        try {
            if (song != null && "/track".equals(session.getUri())) {
                File file = new File(service.getPath());
                // The MIME type comes from the file name's extension through NanoHTTPD's lookup,
                // and the length from file.length().
                return newFixedLengthResponse(Response.Status.OK, getMimeTypeForFile(file.getName()),
                        new FileInputStream(file), file.length());
            }
            if (song != null && "/art".equals(session.getUri())) {
                // Sent chunked because the length of the art stream isn't known in advance; every
                // cover is labelled image/jpeg whatever its real format.
                return newChunkedResponse(Response.Status.OK, "image/jpeg",
                        context.getContentResolver().openInputStream(AppUtils.albumArtUri(song.albumId)));
            }
        } catch (IOException e) {
            // A missing file or cover is answered as not found.
        }
        return newFixedLengthResponse(Response.Status.NOT_FOUND, MIME_PLAINTEXT, "Not found");
    }
}
