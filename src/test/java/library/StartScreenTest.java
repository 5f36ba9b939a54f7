/*
 * Tests MainActivity's launch path against the Screens library on a 560x800 dp configuration.
 * Before each test the six tracks are inserted. The tests then check that the library appears only
 * after the storage permission is granted, that the first-launch preferences are written, that the
 * chosen start tab opens, what each drawer item launches, and that returning after a theme change
 * recreates the screen. Started activities are read back from ShadowActivity one at a time, in
 * launch order.
 */
package library;

import android.app.Application;
import android.content.Intent;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.core.view.GravityCompat;

import com.music.player.audioplayer.equalizer.Acitivitices.DemoEqActivity;
import com.music.player.audioplayer.equalizer.Acitivitices.SettingActivity1;
import com.music.player.audioplayer.equalizer.DemoTheameActivity;
import com.music.player.audioplayer.equalizer.MainActivity;
import com.music.player.audioplayer.equalizer.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;

import app.equalizer.util.AppPreferences;
import app.fragments.ArtistsFragment;
import app.fragments.FavoritesFragment;
import app.fragments.MainFragment;
import app.music.player.audio.core.fragments.QuickControlsFragment;
import host.TestHost;

import static java.util.Arrays.asList;
import static library.Screens.idle;
import static library.Screens.shown;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w560dp-h800dp")
public class StartScreenTest {
    final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void insertLibrary() {
        // Runs before every test, so each test gets a fresh service and track set in the new
        // application Robolectric gives each test.
        Screens.library();
    }

    /**
     * Depth-first search that returns the first Button, in child order, whose text equals text, or
     * null when there is none; contentEquals compares the CharSequence directly.
     */
    static Button button(View view, String text) {
        if (view instanceof Button && text.contentEquals(((Button) view).getText())) return (Button) view;
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            Button found = button(((ViewGroup) view).getChildAt(i), text);
            if (found != null) return found;
        }
        return null;
    }

    @Test
    public void libraryOpensOnlyAfterTheStoragePermissionIsGranted() {
        // Built without Screens.start so that the permission request stays unanswered.
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle();
        assertNull(shown(activity));
        // A denial leaves the main container empty, just as before any answer.
        TestHost.answerPermissionRequest(activity, false);
        idle();
        assertNull(shown(activity));
        // The OK button must be present after the denial, or the null from button() throws here;
        // the click comes before the second answer, which is a grant.
        button(activity.getWindow().getDecorView(), "OK").performClick();
        TestHost.answerPermissionRequest(activity, true);
        idle();
        assertTrue(shown(activity) instanceof MainFragment);
        // The quick controls appear in their own container alongside the library.
        assertTrue(activity.getSupportFragmentManager().findFragmentById(R.id.quickcontrols_container) instanceof QuickControlsFragment);
    }

    @Test
    public void firstLaunchDefaultsAreWrittenOnlyOnce() {
        // Each start builds a new MainActivity in the same application, so the second start sees
        // the preferences the first one wrote.
        Screens.start();
        assertEquals("1", AppPreferences.getString(app, "FirstLaunch"));
        assertEquals("Theme1", AppPreferences.getString(app, "theme"));
        // Changing the theme before the second start shows that the defaults do not overwrite an
        // existing value.
        AppPreferences.put(app, "theme", "Theme5");
        Screens.start();
        assertEquals("Theme5", AppPreferences.getString(app, "theme"));
    }

    @Test
    public void libraryOpensOnTheStartPageChosenInSettings() {
        // Set after library(), which writes 0, so this value is the one the activity reads.
        AppPreferences.getInstance(app).setStartPage(2);
        MainActivity activity = Screens.start().get();
        assertEquals(2, MainFragment.pager.getCurrentItem());
        ArtistsFragment artists = LibraryTabsTest.tab(activity, 2, ArtistsFragment.class);
        // Max has three tracks but appears once, and the names come in alphabetical order.
        assertEquals(asList("Amy", "Max", "Zed"), Screens.titles(artists.recyclerView));
    }

    @Test
    public void eachDrawerItemStartsItsScreenOrIntent() {
        MainActivity activity = Screens.start().get();
        ShadowActivity shadow = shadowOf(activity);
        Menu drawer = activity.navigationView.getMenu();
        String store = "details?id=" + activity.getPackageName();

        // getNextStartedActivity removes the oldest unread started intent, so each check must
        // follow its own tap in the same order.
        drawer.performIdentifierAction(R.id.nav_equalizer, 0);
        assertEquals(DemoEqActivity.class.getName(), shadow.getNextStartedActivity().getComponent().getClassName());
        drawer.performIdentifierAction(R.id.nav_theme, 0);
        assertEquals(DemoTheameActivity.class.getName(), shadow.getNextStartedActivity().getComponent().getClassName());
        drawer.performIdentifierAction(R.id.nav_settings, 0);
        assertEquals(SettingActivity1.class.getName(), shadow.getNextStartedActivity().getComponent().getClassName());
        drawer.performIdentifierAction(R.id.nav_shareapp, 0);
        Intent chooser = shadow.getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The chooser carries the actual share intent in EXTRA_INTENT.
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).endsWith(store + "&hl=en"));
        drawer.performIdentifierAction(R.id.nav_Rateapp, 0);
        assertEquals("market://" + store, shadow.getNextStartedActivity().getDataString());
        drawer.performIdentifierAction(R.id.nav_Moreapp, 0);
        assertEquals(activity.getString(R.string.moreApps), shadow.getNextStartedActivity().getDataString());

        // Items that change the fragment need an idle before the container is read.
        drawer.performIdentifierAction(R.id.nav_favoriteList, 0);
        idle();
        assertTrue(shown(activity) instanceof FavoritesFragment);
        drawer.performIdentifierAction(R.id.nav_library, 0);
        // Both taps are made before idling; afterwards the library must have replaced favorites
        // and the settings activity must still have been launched.
        drawer.performIdentifierAction(R.id.nav_settings, 0);
        idle();
        assertTrue("the library opens after the next tap", shown(activity) instanceof MainFragment);
        assertEquals(SettingActivity1.class.getName(), shadow.getNextStartedActivity().getComponent().getClassName());

        activity.drawerLayout.openDrawer(GravityCompat.START);
        idle();
        // With the drawer open, back must close the drawer; the assertion checks only that it
        // closed.
        activity.onBackPressed();
        idle();
        assertFalse(activity.drawerLayout.isDrawerOpen(GravityCompat.START));
    }

    @Test
    public void returningAfterAThemeChangeRecreatesTheScreenInTheNewTheme() {
        ActivityController<MainActivity> controller = Screens.start();
        MainActivity first = controller.get();
        // Under Robolectric this only records the intent and does not run the theme screen, so the
        // choice is made by writing the preference directly.
        first.startActivity(new Intent(first, DemoTheameActivity.class));
        AppPreferences.put(app, "theme", "Theme2");
        // Pausing and resuming imitates coming back from the theme screen; the assertion then
        // expects controller.get() to give a new instance.
        controller.pause().resume();
        idle();
        assertNotSame(first, controller.get());
        // The recreated activity must use the style that matches the "Theme2" preference.
        assertEquals(R.style.Theme2, controller.get().getThemeId());
    }
}
