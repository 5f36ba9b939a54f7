/*
 * Fetches artwork image URLs for an album or artist from a JSON web service. fetch reads the base
 * URL from preferences on the calling thread and runs lookup on one background thread. It then
 * posts the result to the main looper, where the callback gets onSuccess with the parsed list or
 * onFailure. getInstance keeps one fetcher per application context, so lookups from every caller
 * queue on the same executor and run one at a time.
 */
package app.playback.remote.art;

import android.content.Context;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import app.equalizer.util.AppPreferences;
import app.playback.remote.art.callback.ArtworkCallback;
import app.playback.remote.art.request.ArtworkRequest;
import app.playback.remote.art.request.ArtworkResponse;

/**
 * Looks up artwork on the artwork web service (album.getinfo by album and artist, artist.getinfo
 * by name), whose base URL is the "artwork_base_url" setting. The lookup runs off the main thread;
 * the callback arrives on the main thread.
 */
public class PlaylistArtFetcher {
    /**
     * Replaced whenever getInstance is called with a different application context.
     */
    private static PlaylistArtFetcher instance;
    private final Context context;
    /**
     * A single worker thread, so lookups run in the order they were submitted and never in
     * parallel.
     */
    private final ExecutorService executor = Executors.newSingleThreadExecutor();
    /**
     * Bound to the main looper, so callbacks run on the UI thread whichever thread called fetch.
     */
    private final Handler mainThread = new Handler(Looper.getMainLooper());

    private PlaylistArtFetcher(Context context) {
        // The application context is stored rather than the caller's, so an activity passed in is
        // not held by the singleton.
        this.context = context.getApplicationContext();
    }

    public static synchronized PlaylistArtFetcher getInstance(Context context) {
        if (instance == null || instance.context != context.getApplicationContext()) instance = new PlaylistArtFetcher(context);
        return instance;
    }

    public void fetch(final ArtworkRequest request, final ArtworkCallback callback) {
        // Read at call time on the calling thread, so a changed setting applies from the next
        // fetch on.
        final String baseUrl = AppPreferences.getString(context, "artwork_base_url");
        executor.execute(new Runnable() {
            @Override
            public void run() {
                ArtworkResponse response = null;
                try {
                    // Any thrown exception leaves response null, and so does a null return for an
                    // unknown item; both end in onFailure below.
                    response = lookup(baseUrl, request);
                } catch (IOException | JSONException | RuntimeException ignored) {
                    // unreachable service or unreadable answer: reported as a failure
                }
                final ArtworkResponse result = response;
                mainThread.post(new Runnable() {
                    @Override
                    public void run() {
                        // Exactly one of the two callbacks runs for each fetch.
                        if (result != null) callback.onSuccess(result);
                        else callback.onFailure();
                    }
                });
            }
        });
    }

    /** The images the service lists, or null when it knows no such album or artist. */
    private static ArtworkResponse lookup(String baseUrl, ArtworkRequest request) throws IOException, JSONException {
        // A null album makes this an artist lookup, and the album parameter is then left out of
        // the query.
        boolean album = request.album != null;
        // For example, album X by artist Y appends method=album.getinfo, artist=Y, album=X and
        // format=json to the base URL, each value encoded by Uri.Builder.
        Uri.Builder uri = Uri.parse(baseUrl).buildUpon()
                .appendQueryParameter("method", album ? "album.getinfo" : "artist.getinfo")
                .appendQueryParameter("artist", request.artist);
        if (album) uri.appendQueryParameter("album", request.album);
        uri.appendQueryParameter("format", "json");
        HttpURLConnection connection = (HttpURLConnection) new URL(uri.build().toString()).openConnection();
        // getInputStream throws IOException for an HTTP error status, which fetch reports as a
        // failure.
        try (InputStream in = connection.getInputStream()) {
            ByteArrayOutputStream body = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            // Reads until read returns -1 at the end of the stream; the loop collects the whole
            // body in memory before parsing.
            for (int n; (n = in.read(buffer)) > 0; ) body.write(buffer, 0, n);
            JSONObject answer = new JSONObject(body.toString("UTF-8"));
            // The service marks an unknown album or artist with an "error" key; that returns null,
            // so the caller gets onFailure.
            if (answer.has("error")) return null;
            // A missing album or artist object, or a missing image array, throws JSONException,
            // which is also reported as a failure.
            JSONArray images = answer.getJSONObject(album ? "album" : "artist").getJSONArray("image");
            List<ArtworkResponse.Image> list = new ArrayList<>();
            for (int i = 0; i < images.length(); i++) {
                // Each entry's "#text" field is taken as its URL, and the service's order is kept.
                list.add(new ArtworkResponse.Image(images.getJSONObject(i).getString("#text")));
            }
            return new ArtworkResponse(list);
        } finally {
            // Runs after the stream is closed, on success and on failure alike.
            connection.disconnect();
        }
    }
}
