/*
 * Runs the whole app once and reports what its main screen shows. It installs the media store,
 * loads tracks from a TSV (the library system property, or the default path), serves artwork from
 * that TSV's folder, starts MusicService, launches MainActivity and grants the permission. After
 * idling the main looper for one second, it prints the visible texts in depth-first order and
 * draws the decor view into a PNG. The artwork server is stopped after the image is written.
 */
package start;

import android.app.Application;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.music.player.audioplayer.equalizer.MainActivity;
import com.music.player.audioplayer.equalizer.Service.MusicService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Paths;
import java.time.Duration;

import fm.last.ArtworkServer;
import host.TestHost;

import static org.robolectric.Shadows.shadowOf;

/**
 * Starts the program: the media store stand-in with the tracks of a TSV (stubs/media-library.tsv,
 * or -Dlibrary=FILE), the artwork service stand-in answering from the TSV's folder, MediaPlayerApp
 * and MainActivity from the manifest bound to a running MusicService, the storage permission
 * granted; prints the main screen's visible texts and writes target/start/main.png.
 * Run with: mvn -B test -Dtest=StartApp
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w560dp-h800dp")
public class StartApp {
    @Test
    public void start() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        TestHost.installMediaStore();
        // A relative path is resolved against the working directory of the test run.
        String library = System.getProperty("library", "stubs/media-library.tsv");
        int tracks = TestHost.loadLibrary(app, Paths.get(library));
        // The path is made absolute first because getParentFile gives null for a bare file name.
        ArtworkServer artwork = TestHost.startArtworkService(app, new File(library).getAbsoluteFile().getParentFile());
        TestHost.startMusicService(app);
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        TestHost.answerPermissionRequest(activity, true);
        // One second of main-looper time lets the loads and fragment transactions finish before
        // the screen is read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));

        System.out.println("== " + tracks + " tracks from " + library + "; main screen:");
        View decor = activity.getWindow().getDecorView();
        printTexts(decor);

        // Sized from the decor view's laid-out size; a width or height of 0 would make
        // createBitmap throw. The NATIVE graphics mode is what makes draw produce real pixels.
        Bitmap bitmap = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
        decor.draw(new Canvas(bitmap));
        File png = new File("target/start/main.png");
        // Creates target/start if needed; the stream below fails if the folder is missing.
        png.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(png)) {
            // PNG is lossless, so the quality argument of 100 has no effect.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("== wrote " + png.getAbsolutePath());
        artwork.stop();
    }

    private static void printTexts(View view) {
        // isShown is false when the view or any ancestor is not visible, so a hidden subtree is
        // skipped as a whole.
        if (!view.isShown()) return;
        // getGlobalVisibleRect is false for a view clipped entirely out of view, so only texts
        // that could be seen are printed.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0 && view.getGlobalVisibleRect(new Rect())) {
            System.out.println(((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) printTexts(((ViewGroup) view).getChildAt(i));
        }
    }
}
