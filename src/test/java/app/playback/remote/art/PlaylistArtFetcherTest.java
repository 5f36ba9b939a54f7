package app.playback.remote.art;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import app.equalizer.util.AppPreferences;
import app.equalizer.util.ArtworkLoader;
import app.loaders.ArtistLoader;
import app.playback.remote.art.callback.ArtworkCallback;
import app.playback.remote.art.request.ArtworkRequest;
import app.playback.remote.art.request.ArtworkResponse;
import fm.last.ArtworkServer;
import host.TestHost;

/** Artwork from the artwork service: the fetcher's lookups, and album art that falls back to them. */
@RunWith(RobolectricTestRunner.class)
public class PlaylistArtFetcherTest {
    @Rule
    public TemporaryFolder images = new TemporaryFolder();
    private ArtworkServer server;
    private Context context;

    @Before
    public void setUp() throws Exception {
        context = RuntimeEnvironment.getApplication();
        Bitmap art = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
        art.eraseColor(Color.RED);
        try (FileOutputStream out = new FileOutputStream(new File(images.getRoot(), "Ann - First.png"))) {
            art.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        Files.write(new File(images.getRoot(), "Bob.png").toPath(), new byte[]{4, 5});
        server = TestHost.startArtworkService(context, images.getRoot());
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void returnsTheServicesImagesForAKnownAlbumAndArtist() throws Exception {
        assertNotNull(fetch(new ArtworkRequest("First", "Ann")).response);
        assertNotNull(fetch(new ArtworkRequest("Bob")).response);
    }

    @Test
    public void reportsFailureForAnUnknownAlbumOrAnUnreachableService() throws Exception {
        assertTrue(fetch(new ArtworkRequest("Third", "Ann")).failed);
        AppPreferences.put(context, "artwork_base_url", "http://127.0.0.1:1/2.0/");
        assertTrue(fetch(new ArtworkRequest("First", "Ann")).failed);
    }

    @Test
    public void anAlbumWithoutLocalArtShowsTheFetchedImage() throws Exception {
        TestHost.installMediaStore();
        long song = TestHost.addTrack(context, "Alpha", "Ann", "First", null, "/music/a/alpha.mp3", 1000, 1);
        long album = ArtistLoader.getSong(context, song).albumId;
        ImageView view = new ImageView(context);
        final List<String> events = new ArrayList<>();
        ArtworkLoader.loadAlbumArtAuto(album, view, new SimpleImageLoadingListener() {
            @Override
            public void onLoadingFailed(String imageUri, View v, FailReason failReason) {
                events.add("failed " + imageUri);
            }

            @Override
            public void onLoadingComplete(String imageUri, View v, Bitmap loadedImage) {
                events.add("complete " + imageUri);
            }
        });
        for (int i = 0; i < 300 && events.size() < 2; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(2, events.size());
        assertTrue(events.get(0), events.get(0).startsWith("failed content://media/external/audio/albumart/" + album));
        assertTrue(events.get(1), events.get(1).startsWith("complete " + server.getBaseUrl().replace("/2.0/", "/image/")));
        assertTrue(events.get(1).endsWith("size=mega"));
        assertEquals(40, view.getDrawable().getIntrinsicWidth());
    }

    private Result fetch(ArtworkRequest request) throws InterruptedException {
        final Result result = new Result();
        PlaylistArtFetcher.getInstance(context).fetch(request, new ArtworkCallback() {
            @Override
            public void onSuccess(ArtworkResponse response) {
                assertEquals(Looper.getMainLooper(), Looper.myLooper());
                result.response = response;
                result.done = true;
            }

            @Override
            public void onFailure() {
                result.failed = result.done = true;
            }
        });
        for (int i = 0; i < 200 && !result.done; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue("no answer", result.done);
        return result;
    }

    private static class Result {
        ArtworkResponse response;
        boolean failed, done;
    }
}
