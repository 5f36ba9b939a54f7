/*
 * Starts a local artwork service from TestHost over a temporary folder of images, runs
 * PlaylistArtFetcher requests, and waits for each callback by polling the main looper. A known
 * album or artist must get a response delivered on the main thread. An unknown album or an
 * unreachable base URL must report failure.
 */
package app.playback.remote.art;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.file.Files;

import app.equalizer.util.AppPreferences;
import app.playback.remote.art.callback.ArtworkCallback;
import app.playback.remote.art.request.ArtworkRequest;
import app.playback.remote.art.request.ArtworkResponse;
import fm.last.ArtworkServer;
import host.TestHost;

/** The fetcher's lookups on the artwork service. */
@RunWith(RobolectricTestRunner.class)
public class PlaylistArtFetcherTest {
    @Rule
    public TemporaryFolder images = new TemporaryFolder();
    private ArtworkServer server;
    private Context context;

    @Before
    public void setUp() throws Exception {
        context = RuntimeEnvironment.getApplication();
        // The files match album First by Ann and artist Bob; their bytes are arbitrary content.
        Files.write(new File(images.getRoot(), "Ann - First.png").toPath(), new byte[]{1, 2});
        Files.write(new File(images.getRoot(), "Bob.png").toPath(), new byte[]{4, 5});
        server = TestHost.startArtworkService(context, images.getRoot());
    }

    @After
    public void tearDown() {
        // The server is stopped after each test so the next one starts its own.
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
        // Changing the base URL setting sends the fetcher to a loopback port with no service, so
        // the connection fails.
        AppPreferences.put(context, "artwork_base_url", "http://127.0.0.1:1/2.0/");
        assertTrue(fetch(new ArtworkRequest("First", "Ann")).failed);
    }

    private Result fetch(ArtworkRequest request) throws InterruptedException {
        final Result result = new Result();
        PlaylistArtFetcher.getInstance(context).fetch(request, new ArtworkCallback() {
            @Override
            public void onSuccess(ArtworkResponse response) {
                // Success must be delivered on the main looper.
                assertEquals(Looper.getMainLooper(), Looper.myLooper());
                result.response = response;
                result.done = true;
            }

            @Override
            public void onFailure() {
                // Failure also sets done so the waiting loop ends.
                result.failed = result.done = true;
            }
        });
        // Up to 200 rounds of 20 ms, about 4 s, give the fetch time to finish; each idle runs
        // callbacks posted to the paused main looper.
        for (int i = 0; i < 200 && !result.done; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // Without a callback in time the test fails with "no answer".
        assertTrue("no answer", result.done);
        return result;
    }

    private static class Result {
        ArtworkResponse response;
        boolean failed, done;
    }
}
