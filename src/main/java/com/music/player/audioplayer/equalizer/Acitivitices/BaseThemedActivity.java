/*
 * Applies the saved colour theme for screens that need no playback wiring. The "theme" preference
 * is mapped to one of the styles Theme1 to Theme17 before super.onCreate; an unmatched value keeps
 * the declared theme. Volume keys then control the music stream.
 */
package com.music.player.audioplayer.equalizer.Acitivitices;

import android.app.Activity;
import android.media.AudioManager;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.music.player.audioplayer.equalizer.R;

import app.equalizer.util.AppPreferences;

public class BaseThemedActivity extends AppCompatActivity {

    /**
     * Set to this in onCreate, before the preference read that uses it as context.
     */
    public Activity activity;

    @Override
    public void onCreate(Bundle savedInstanceState) {

        activity = this;
        // setTheme must come before super.onCreate so that the chosen style is used when the views
        // are inflated.
        switch (AppPreferences.getString(activity, "theme")) {
            case "Theme1":
                setTheme(R.style.Theme1);
                break;
            case "Theme2":
                setTheme(R.style.Theme2);
                break;
            case "Theme3":
                setTheme(R.style.Theme3);
                break;
            case "Theme4":
                setTheme(R.style.Theme4);
                break;
            case "Theme5":
                setTheme(R.style.Theme5);
                break;
            case "Theme6":
                setTheme(R.style.Theme6);
                break;
            case "Theme7":
                setTheme(R.style.Theme7);
                break;
            case "Theme8":
                setTheme(R.style.Theme8);
                break;
            case "Theme9":
                setTheme(R.style.Theme9);
                break;
            case "Theme10":
                setTheme(R.style.Theme10);
                break;
            case "Theme11":
                setTheme(R.style.Theme11);
                break;
            case "Theme12":
                setTheme(R.style.Theme12);
                break;
            case "Theme13":
                setTheme(R.style.Theme13);
                break;
            case "Theme14":
                setTheme(R.style.Theme14);
                break;
            case "Theme15":
                setTheme(R.style.Theme15);
                break;
            case "Theme16":
                setTheme(R.style.Theme16);
                break;
            case "Theme17":
                setTheme(R.style.Theme17);
                break;
        }

        super.onCreate(savedInstanceState);
        activity = this;
        // Volume keys adjust music volume while this screen is in front.
        setVolumeControlStream(AudioManager.STREAM_MUSIC);
    }

}
