/*
 * Restores the saved equalizer and bass boost setup onto two static audio effects attached to the
 * playback queue's session. restoreSettings reads the on/off flag, the chosen preset position and
 * the saved levels from AppPreferences. It converts each band level to a 0–100 progress value and
 * passes it to applyLevel, which turns progress back into millibels for a band. For band number 5,
 * applyLevel instead sets the bass boost strength and saves it. Both effects are created when the
 * class loads, so they use the session id current at that moment.
 */
package app.equalizer.util;

import android.content.Context;
import android.media.audiofx.BassBoost;
import android.media.audiofx.Equalizer;

import app.playback.remote.queue.PlaybackQueue;

public class EqualizerSettings {
    /**
     * Priority 0 and the session id read once at class load; later session changes are not picked
     * up by these instances.
     */
    public static Equalizer equalizer = new Equalizer(0, PlaybackQueue.getSessionId());
    public static BassBoost bassBoost = new BassBoost(0,PlaybackQueue.getSessionId());

    public static void restoreSettings(Context context) {
        int band1 = AppPreferences.getInt(context, "progress1");
        int band2 = AppPreferences.getInt(context, "progress2");
        int band3 = AppPreferences.getInt(context, "progress3");
        int band4 = AppPreferences.getInt(context, "progress4");
        int band5 = AppPreferences.getInt(context, "progress5");
        int bassBoostLevel = 0;


        // Only the string "1" turns both effects on; any other stored value turns both off.
        if (AppPreferences.getString(context, "equalizer").equals("1")) {
            equalizer.setEnabled(true);
            bassBoost.setEnabled(true);
        } else {
            equalizer.setEnabled(false);
            bassBoost.setEnabled(false);
        }
        int spinnerPos = AppPreferences.getInt(context, "spinnerPos");
        // Index 0 is the lowest band level and index 1 the highest, both in millibels; every
        // conversion below uses this range.
        short[] bandLevelRange = equalizer.getBandLevelRange();
        short minEQLevel = bandLevelRange[0];          // in millibels
        short maxEQLevel = bandLevelRange[1];

        short bands = 0;
        if (equalizer != null) {
            bands = equalizer.getNumberOfBands();
        }
        // Spinner position 0 is the custom setting and applies the saved band values. Any other
        // position n selects preset n − 1. Only bands 0 to 4 are set here: band number 5 stands
        // for the bass boost in applyLevel.
        if (spinnerPos == 0) {
            // The custom branch still applies preset 0 first; the saved band levels written below
            // then override its band levels.
            equalizer.usePreset((short) spinnerPos);

            for (int i = 0; i < bands && i < 5; i++) {
                int bandlevel=0;
                if (equalizer != null) {
                    if(i==0){
                        bandlevel=band1;
                    }else if(i==1){
                        bandlevel=band2;
                    }else if(i==2){
                        bandlevel=band3;
                    }else if(i==3){
                        bandlevel=band4;
                    }else if(i==4){
                        bandlevel=band5;
                    }

                }
                // For a range of −1500 to 1500, a saved level of 600 gives 600*100/3000+50 = 70,
                // and applyLevel turns 70 back into −1500+3000*70/100 = 600. Integer division
                // drops remainders, so 610 also gives 70 and comes back as 600.
                applyLevel(context,bandlevel * 100 / (maxEQLevel - minEQLevel) + 50, minEQLevel, maxEQLevel, bands, i, bassBoost, equalizer);

            }

            if (bassBoost != null) {
                // The stored bass boost value is passed through as progress unchanged, with no
                // millibel conversion.
                bassBoostLevel = AppPreferences.getInt(context, "bassboostLevel");
            }
            applyLevel(context,bassBoostLevel, minEQLevel, maxEQLevel, bands, 5, bassBoost, equalizer);

        } else {
            // Spinner position n selects preset n − 1, so position 1 loads preset 0.
            equalizer.usePreset((short) (spinnerPos - 1));

            for (int i = 0; i < bands && i < 5; i++) {
                int bandlevel=0;
                if (equalizer != null) {
                    bandlevel = equalizer.getBandLevel((short) i);

                }
                // The levels the preset just set are read back and run through the same round
                // trip, so each can shift by the truncation step.
                applyLevel(context,bandlevel * 100 / (maxEQLevel - minEQLevel) + 50, minEQLevel, maxEQLevel, bands, i, bassBoost, equalizer);

            }
            if (bassBoost != null) {
                bassBoostLevel = AppPreferences.getInt(context, "bassboostLevel");
            }
            applyLevel(context,bassBoostLevel, minEQLevel, maxEQLevel, bands, 5, bassBoost, equalizer);
        }
    }

    /**
     * Writes one band level from a 0–100 progress value, or the bass boost strength when bandnr is
     * 5. The loop runs its body at most once: for bandnr below 5 it sets that band and breaks.
     * When bands is 0 or bandnr is above 5, nothing is written.
     */
    public static void applyLevel(Context context,int progress, int min, int max, int bands, int bandnr, BassBoost bassBoost, Equalizer equalizer) {
        // band number 5 stands for the bass boost
        if (bandnr == 5 ) {
            if (bassBoost != null) {
                // Bass boost stays off at progress 0 and turns on for any positive value.
                bassBoost.setEnabled(progress > 0);
                bassBoost.setStrength((short) progress);
            }
            // The level is saved even when no BassBoost instance is given.
            AppPreferences.setShort(context, "bassboostLevel", (short) progress);
        } else {
            if (equalizer != null) {
                // With min −1500 and max 1500, progress 0 gives −1500, 50 gives 0 and 100 gives
                // 1500.
                int newLevel = min + (max - min) * progress / 100;
                for (int i = 0; i < bands; i++) {
                    if (bandnr < 5) {
                        equalizer.setBandLevel((short) bandnr, (short) newLevel);
                        break;
                    }
                }
            }
        }
    }
}
