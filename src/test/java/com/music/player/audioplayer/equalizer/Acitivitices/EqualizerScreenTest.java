/*
 * Drives the demo equalizer screen under Robolectric and checks it against the shared static
 * effects in EqualizerSettings and the values in AppPreferences. Each test seeds preferences
 * through the application context, then opens a fresh activity with open(), which reads them
 * during setup. The band sliders map millibels linearly onto progress 0..100, with 50 as flat and
 * 30 mB per step, so 600 mB shows as 70 and 1200 mB as 90. Preset tabs, the on/off switch and the
 * two rotary knobs are exercised by clicks and synthetic touches.
 */
package com.music.player.audioplayer.equalizer.Acitivitices;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.media.AudioManager;
import android.media.audiofx.Equalizer;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.SeekBar;

import com.music.player.audioplayer.equalizer.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

import app.equalizer.util.AppPreferences;
import app.equalizer.util.EqualizerSettings;
import host.RealisticEqualizer;

@RunWith(RobolectricTestRunner.class)
public class EqualizerScreenTest {
    /**
     * The application context the activity also uses, so preferences written here before open()
     * are the ones it loads.
     */
    private final Context context = RuntimeEnvironment.getApplication();
    /**
     * Maps band index 0..4 to a slider view id; band n is saved under the key "progress" + (n +
     * 1).
     */
    private static final int[] SLIDERS = {R.id.slider_1, R.id.slider_2, R.id.slider_3, R.id.slider_4, R.id.slider_5};

    /**
     * Runs the full create, start and resume setup, so the sliders already hold their restored
     * values when this returns.
     */
    private static DemoEqActivity open() {
        return Robolectric.buildActivity(DemoEqActivity.class).setup().get();
    }

    private static SeekBar slider(DemoEqActivity eq, int band) {
        return eq.findViewById(SLIDERS[band]);
    }

    /**
     * Sends a press and a release at the same point and time, so the view sees a tap with no
     * movement; the coordinates are in the view's own frame.
     */
    private static void touch(View view, float x, float y) {
        long now = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, x, y, 0));
    }

    @Test
    public void opensWithTheSavedLevelsAndSavesAManualMoveInMillibels() {
        AppPreferences.setInt(context, "progress1", 600);
        AppPreferences.setInt(context, "progress2", -300);
        AppPreferences.setInt(context, "progress3", 0);
        AppPreferences.setInt(context, "progress4", 900);
        AppPreferences.setInt(context, "progress5", -1500);
        AppPreferences.setInt(context, "bassboostLevel", 40);
        DemoEqActivity eq = open();
        // Each expected value is 50 + level / 30: 600 gives 70, -300 gives 40, 900 gives 80, and
        // -1500 gives 0, the bottom of the range.
        int[] expected = {70, 40, 50, 80, 0};
        for (int band = 0; band < 5; band++) assertEquals(expected[band], slider(eq, band).getProgress());
        assertEquals(40, ((SeekBar) eq.findViewById(R.id.bass_boost)).getProgress());

        // Progress 90 is 40 steps above flat, and 40 × 30 = 1200 mB, which must reach both the
        // saved key and the live band.
        slider(eq, 2).setProgress(90);
        assertEquals(1200, AppPreferences.getInt(context, "progress3"));
        assertEquals(1200, EqualizerSettings.equalizer.getBandLevel((short) 2));
    }

    @Test
    public void aPresetTabAppliesItsLevelsAndKeepsTheManualCurveSaved() {
        AppPreferences.setInt(context, "progress1", 600);
        // Rock's level, so this slider stays put between the Rock tab and the manual tab
        AppPreferences.setInt(context, "progress2", 300);
        DemoEqActivity eq = open();
        // Tab 0 is the manual curve and the presets follow it, so Rock at tab 2 uses
        // PRESET_LEVELS[1].
        assertEquals(1 + RealisticEqualizer.PRESETS.length, eq.tabLayout.getTabCount());
        assertEquals("Rock", eq.tabLayout.getTabAt(2).getText().toString());

        eq.tabLayout.getTabAt(2).select();
        for (int band = 0; band < 5; band++) {
            short level = RealisticEqualizer.PRESET_LEVELS[1][band];
            // the sliders' read-back writes the level again at slider resolution (30 mB)
            assertEquals(level, EqualizerSettings.equalizer.getBandLevel((short) band), 30);
            assertEquals(50 + 100 * level / 3000, slider(eq, band).getProgress());
        }
        // While a preset tab is selected, moving a slider must not overwrite the saved manual
        // curve, so progress1 stays 600.
        slider(eq, 0).setProgress(100);
        assertEquals(600, AppPreferences.getInt(context, "progress1"));

        // Returning to the manual tab reloads the saved levels onto both the sliders and the
        // equalizer.
        eq.tabLayout.getTabAt(0).select();
        assertEquals(70, slider(eq, 0).getProgress());
        assertEquals(600, EqualizerSettings.equalizer.getBandLevel((short) 0));
        assertEquals(300, EqualizerSettings.equalizer.getBandLevel((short) 1));
    }

    @Test
    public void aSixthBandLeavesTheFiveSlidersAndTheSavedBassLevelAlone() {
        // The equalizer and the band count are static and shared by every test, so the originals
        // are kept here and put back in the finally block.
        Equalizer fiveBands = EqualizerSettings.equalizer;
        RealisticEqualizer.bands = 6;
        EqualizerSettings.equalizer = new Equalizer(0, 0);
        try {
            AppPreferences.setInt(context, "bassboostLevel", 40);
            DemoEqActivity eq = open();
            eq.tabLayout.getTabAt(2).select();
            // With six bands only the first five sliders are driven, and slider 4 still shows
            // Rock's fifth level.
            assertEquals(50 + 100 * RealisticEqualizer.PRESET_LEVELS[1][4] / 3000, slider(eq, 4).getProgress());
            // Restoring with a sixth band present must not overwrite the saved bass strength.
            EqualizerSettings.restoreSettings(context);
            assertEquals(40, AppPreferences.getInt(context, "bassboostLevel"));
        } finally {
            EqualizerSettings.equalizer.release();
            EqualizerSettings.equalizer = fiveBands;
            RealisticEqualizer.bands = 5;
        }
    }

    @Test
    public void theSwitchPersistsAndTogglesTheEffects() {
        // The switch state is stored as the string "0" or "1" under "equalizer".
        AppPreferences.put(context, "equalizer", "0");
        DemoEqActivity eq = open();
        assertFalse(EqualizerSettings.equalizer.getEnabled());
        assertFalse(slider(eq, 0).isEnabled());

        eq.findViewById(R.id.switchAB).performClick();
        assertEquals("1", AppPreferences.getString(context, "equalizer"));
        assertTrue(EqualizerSettings.equalizer.getEnabled());
        assertTrue(EqualizerSettings.bassBoost.getEnabled());
        assertTrue(slider(eq, 0).isEnabled());
        // The panel is hidden while the effects are on and shown again once they are off.
        assertEquals(View.GONE, eq.findViewById(R.id.panelEqualizer).getVisibility());

        // A second activity reads the stored "1", so its switch starts out checked.
        DemoEqActivity reopened = open();
        assertTrue(reopened.equalizerSwitch.isChecked());
        reopened.equalizerSwitch.performClick();
        assertEquals("0", AppPreferences.getString(context, "equalizer"));
        assertFalse(EqualizerSettings.equalizer.getEnabled());
        assertFalse(EqualizerSettings.bassBoost.getEnabled());
        assertEquals(View.VISIBLE, reopened.findViewById(R.id.panelEqualizer).getVisibility());
    }

    @Test
    public void knobsSetBassStrengthAndVolumeFromTheTouchAngle() {
        AppPreferences.put(context, "equalizer", "1");
        DemoEqActivity eq = open();
        // A tap at the right edge, at mid height, sets bass strength 25, which is saved and
        // applied to the bass boost.
        touch(eq.bassSeekBar, eq.bassSeekBar.getWidth(), eq.bassSeekBar.getHeight() / 2f);
        assertEquals(25, AppPreferences.getInt(context, "bassboostLevel"));
        assertEquals(25, EqualizerSettings.bassBoost.getRoundedStrength());
        // A freshly opened activity restores 25 into the knob's private progress field, which is
        // read here by reflection.
        assertEquals(25, (int) ReflectionHelpers.getField(open().bassSeekBar, "progress"));

        // A tap at the bottom centre sets the music stream to half its maximum volume.
        touch(eq.volumeSeekBar, eq.volumeSeekBar.getWidth() / 2f, eq.volumeSeekBar.getHeight());
        AudioManager audio = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        assertEquals(audio.getStreamMaxVolume(AudioManager.STREAM_MUSIC) / 2, audio.getStreamVolume(AudioManager.STREAM_MUSIC));
    }
}
