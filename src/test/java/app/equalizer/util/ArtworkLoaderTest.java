package app.equalizer.util;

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
import java.util.ArrayList;
import java.util.List;

import app.loaders.ArtistLoader;
import fm.last.ArtworkServer;
import host.TestHost;

/** Album art: the album art URI first, then the artwork service by the album's name and artist. */
@RunWith(RobolectricTestRunner.class)
public class ArtworkLoaderTest {
    @Rule
    public TemporaryFolder images = new TemporaryFolder();
    private ArtworkServer server;
    private Context context;

    @Before
    public void setUp() throws Exception {
        context = RuntimeEnvironment.getApplication();
        TestHost.installMediaStore();
        Bitmap art = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
        art.eraseColor(Color.RED);
        try (FileOutputStream out = new FileOutputStream(new File(images.getRoot(), "Ann - First.png"))) {
            art.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        server = new ArtworkServer(images.getRoot());
        server.start();
        AppPreferences.put(context, "artwork_base_url", server.getBaseUrl());
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void anAlbumWithoutLocalArtShowsTheFetchedImage() throws Exception {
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
        assertTrue(events.get(1), events.get(1).startsWith("complete http://127.0.0.1:"));
        assertTrue(events.get(1).endsWith("size=mega"));
        assertNotNull(view.getDrawable());
        assertEquals(40, view.getDrawable().getIntrinsicWidth());
    }
}
