// Stand-in for the Last.fm web service's artwork lookups (album.getinfo and artist.getinfo with
// format=json), which PlaylistArtFetcher calls: a small loopback HTTP server (nanohttpd) that
// answers from a folder of images named after albums ("Artist - Album.png" or "Album.png") and
// artists ("Artist.png"), listing five image sizes that point back at itself, and serves the files.
// Runs and tests start it and point the "artwork_base_url" setting at getBaseUrl().
package fm.last;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.net.URLEncoder;

import fi.iki.elonen.NanoHTTPD;

public class ArtworkServer extends NanoHTTPD {
    private static final String[] SIZES = {"small", "medium", "large", "extralarge", "mega"};
    private final File images;

    public ArtworkServer(File images) {
        super("127.0.0.1", 0);
        this.images = images;
    }

    public String getBaseUrl() {
        return "http://127.0.0.1:" + getListeningPort() + "/2.0/";
    }

    @Override
    public Response serve(IHTTPSession session) {
        try {
            if (session.getUri().startsWith("/image/")) {
                File file = new File(images, session.getUri().substring("/image/".length()));
                if (!file.isFile()) return newFixedLengthResponse(Response.Status.NOT_FOUND, MIME_PLAINTEXT, "no image");
                return newFixedLengthResponse(Response.Status.OK, "image/png", new FileInputStream(file), file.length());
            }
            // Only these three parameters are read. The api_key and format parameters are ignored,
            // and any method other than album.getinfo is an artist lookup, whereas Last.fm rejects
            // a missing key or an unknown method.
            String method = session.getParms().get("method");
            String artist = session.getParms().get("artist");
            String album = session.getParms().get("album");
            boolean albumLookup = "album.getinfo".equals(method);
            File image = albumLookup ? find(artist + " - " + album, album) : find(artist);
            JSONObject answer = new JSONObject();
            if (image == null) {
                answer.put("error", 6).put("message", albumLookup ? "Album not found" : "The artist you supplied could not be found");
            } else {
                JSONArray list = new JSONArray();
                String url = "http://127.0.0.1:" + getListeningPort() + "/image/" + URLEncoder.encode(image.getName(), "UTF-8").replace("+", "%20");
                // Every size points at the same file, because the size query is ignored when the
                // image is served; Last.fm gives a separate image for each size.
                for (String size : SIZES) list.put(new JSONObject().put("#text", url + "?size=" + size).put("size", size));
                answer.put(albumLookup ? "album" : "artist", new JSONObject().put("name", albumLookup ? album : artist).put("image", list));
            }
            return newFixedLengthResponse(Response.Status.OK, "application/json", answer.toString());
        } catch (IOException | JSONException e) {
            return newFixedLengthResponse(Response.Status.INTERNAL_ERROR, MIME_PLAINTEXT, e.toString());
        }
    }

    /** The first image whose name, without extension, equals one of the names (ignoring case). */
    private File find(String... names) {
        File[] files = images.listFiles();
        if (files == null) return null;
        for (String name : names) {
            for (File file : files) {
                String base = file.getName().replaceFirst("\\.[^.]*$", "");
                if (base.equalsIgnoreCase(name)) return file;
            }
        }
        return null;
    }
}
