/*
 * Holds the image URLs parsed from one artwork lookup, kept in the order the service returned
 * them, as a list shared by reference.
 */
package app.playback.remote.art.request;

import java.util.List;

/**
 * The images the service lists for a lookup, smallest first.
 */
public class ArtworkResponse {
    public final List<Image> images;

    public ArtworkResponse(List<Image> images) {
        this.images = images;
    }

    public static class Image {
        public final String url;

        public Image(String url) {
            this.url = url;
        }
    }
}
