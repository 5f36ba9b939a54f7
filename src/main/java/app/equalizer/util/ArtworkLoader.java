/*
 * Puts album artwork into ImageViews through the Universal Image Loader singleton, and blurs
 * bitmaps with RenderScript. loadAlbumArtAuto picks one of two paths from a user preference. One
 * path loads the album-art content URI for an album id. The other looks up the album's name and
 * artist, fetches artwork metadata through PlaylistArtFetcher and then downloads one image URL
 * from it. When the URI load fails, the code falls back to the remote lookup, so a caller's
 * listener can hear of a failure before a later result arrives. Two static option sets are shared:
 * one cached in memory and on disk with a fallback icon, one cached in memory only.
 */
package app.equalizer.util;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.renderscript.Allocation;
import android.renderscript.Element;
import android.renderscript.RenderScript;
import android.renderscript.ScriptIntrinsicBlur;
import android.view.View;
import android.widget.ImageView;

import com.music.player.audioplayer.equalizer.R;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.InputStream;

import app.playback.remote.loader.AlbumLoader;
import app.playback.remote.model.Album;
import app.playback.remote.art.PlaylistArtFetcher;
import app.playback.remote.art.callback.ArtworkCallback;
import app.playback.remote.art.request.ArtworkRequest;
import app.playback.remote.art.request.ArtworkResponse;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

public class ArtworkLoader {
    /**
     * Caches in memory and on disk and shows ic_song when a load fails; the remote-lookup path
     * displays with these options.
     */
    public static final DisplayImageOptions displayOptions;
    /**
     * Memory cache only and no failure image, so a failed URI load leaves the view alone until the
     * fallback lookup fills it.
     */
    public static final DisplayImageOptions plainOptions;

    static {
        DisplayImageOptions.Builder options = new DisplayImageOptions.Builder();
        options.cacheInMemory(true);
        options.cacheOnDisk(true);
        options.showImageOnFail(R.drawable.ic_song);
        displayOptions = options.build();

        DisplayImageOptions.Builder options2 = new DisplayImageOptions.Builder();
        options2.cacheInMemory(true);
        plainOptions = options2.build();
    }

    /**
     * Returns a blurred, possibly downscaled copy and leaves the passed bitmap untouched. The
     * bitmap is re-encoded to JPEG and decoded again so that inSampleSize can shrink it:
     * sampleSize 4 turns an 800x800 bitmap into 200x200. The blur then runs over the smaller copy.
     * Every RenderScript object is destroyed before the method returns, so a context is created
     * anew on each call.
     */
    @TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR1)
    public static Drawable blurBitmap(Bitmap bitmap, Context context,int sampleSize) {
        RenderScript rs = RenderScript.create(context);

        BitmapFactory.Options options= new BitmapFactory.Options();
        options.inSampleSize = sampleSize;

        ByteArrayOutputStream stream = new ByteArrayOutputStream();
        // Quality 100 keeps the re-encode close to the source, but JPEG has no alpha channel, so
        // transparency is lost.
        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, stream);
        byte byteArray[] = stream.toByteArray();

        InputStream inputStream = new ByteArrayInputStream(byteArray);
        Bitmap bitmap1=BitmapFactory.decodeStream(inputStream,null,options);

        // The output allocation takes the same type, and so the same size and element, as the
        // input, so the blurred pixels can be copied straight back.
        Allocation input = Allocation.createFromBitmap(rs,bitmap1 );
        Allocation output = Allocation.createTyped(rs, input.getType());
        // U8_4 means four 8-bit channels per pixel, matching the ARGB_8888 config that
        // BitmapFactory decodes a JPEG to by default.
        ScriptIntrinsicBlur script = ScriptIntrinsicBlur.create(rs, Element.U8_4(rs));
        // ScriptIntrinsicBlur accepts radii above 0 and up to 25 pixels; a larger value throws.
        script.setRadius(8f);
        script.setInput(input);
        script.forEach(output);
        // The copy must happen before the allocations are destroyed below. The result overwrites
        // the decoded bitmap, which the returned drawable then wraps.
        output.copyTo(bitmap1);
        script.destroy();
        output.destroy();
        input.destroy();
        rs.destroy();
        return new BitmapDrawable(context.getResources(), bitmap1);
    }

    public ArtworkLoader() {
    }

    public static DisplayImageOptions getDisplayOptions() {
        return displayOptions;
    }

    /**
     * Loads albumArt from album
     */
    public static void loadAlbumArt(final long albumId, ImageView imageView, final ImageLoadingListener listener) {
        // Goes straight to the name-and-artist lookup, not to the content URI; it is also the
        // fallback that loadAlbumArtUri calls.
        loadAlbumArtFromSong(albumId, imageView, listener);
    }

    /**
     * Loads artwork from album art uri
     */
    public static void loadAlbumArtUri(final long albumId, ImageView imageView, final ImageLoadingListener listener) {
        // AppUtils builds the content URI from the album id; the loader accepts its string form as
        // an image URI.
        String url = AppUtils.albumArtUri(albumId).toString();
        ImageLoader.getInstance().displayImage(url, imageView, plainOptions, new SimpleImageLoadingListener() {
            @Override
            public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
                // The fallback starts before the listener hears of the failure, so the listener
                // can get onLoadingFailed now and a second failure or a completion later from the
                // lookup.
                loadAlbumArt(albumId, (ImageView) view, listener);
                listener.onLoadingFailed(imageUri, view, failReason);
            }

            @Override
            public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                listener.onLoadingComplete(imageUri, view, loadedImage);
            }
        });
    }

    /**
     * Fetches album art for the album's name and artist and displays it.
     */
    public static void loadAlbumArtFromSong(final long albumId, final ImageView imageView, final ImageLoadingListener listener) {
       // The album row gives the name and artist that form the artwork request; the id itself is
       // not sent.
       Album album = AlbumLoader.getAlbum(imageView.getContext(),albumId);
        String name = album.name;
        String artistName = album.artist;

        // The result comes back through the callback, not as a return value, so this method
        // returns before any image is shown.
        PlaylistArtFetcher.getInstance(imageView.getContext()).fetch(new ArtworkRequest(name, artistName), new ArtworkCallback() {
            @Override
            public void onSuccess(ArtworkResponse result) {
                // A null result is reported to the listener as a failure, just as on failure.
                if (result == null) {
                    listener.onLoadingFailed(null, imageView, null);
                    return;
                }

                // Takes the entry at index 4 of the response's image list, which is the fifth one,
                // and displays its URL.
                String url = result.images.get(4).url;
                // The downloaded image is cached on disk as well, and ic_song is shown if the
                // download fails.
                ImageLoader.getInstance().displayImage(url, imageView, getDisplayOptions(), new SimpleImageLoadingListener() {
                    @Override
                    public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                        listener.onLoadingComplete(imageUri, view, loadedImage);
                    }

                    @Override
                    public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
                        listener.onLoadingFailed(imageUri, view, failReason);
                    }
                });

            }

            @Override
            public void onFailure() {
                // A failed fetch carries no URI or reason, so the listener gets nulls for both.
                listener.onLoadingFailed(null, imageView, null);
            }
        });
    }

    /**
     * Loads album art depending on setting
     */
    public static void loadAlbumArtAuto(long albumId, ImageView view, ImageLoadingListener listener) {
        // The preference is read on every call, so a changed setting applies to the next load.
        if(AppPreferences.getInstance(view.getContext()).useSongArtwork()) {
            loadAlbumArtFromSong(albumId, view, listener);
        } else {
            loadAlbumArtUri(albumId, view, listener);
        }
    }
}
