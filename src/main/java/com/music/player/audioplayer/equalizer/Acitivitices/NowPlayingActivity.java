/*
 * Sets the window theme from the saved "theme" preference, then fills the layout's container with
 * a NowPlayingFragment. The theme is applied before the superclass creation and layout inflation
 * so that the inflated views use the chosen style. The fragment is added through a replace
 * transaction, which can only run once the layout holding the container exists.
 */
package com.music.player.audioplayer.equalizer.Acitivitices;

import android.os.Bundle;

import com.music.player.audioplayer.equalizer.R;

import app.equalizer.util.AppPreferences;
import app.music.player.core.common.nowplaying.NowPlayingFragment;

public class NowPlayingActivity extends BaseActivity {
    @Override
    public void onCreate(Bundle savedInstanceState) {
        //load the theme
        String theme = AppPreferences.getString(getApplicationContext(), "theme");
        // The stored names "Theme1" to "Theme17" each select the style of the same name. Any other
        // value matches no case, so setTheme is not called and the activity keeps the theme it
        // would otherwise have.
        switch (theme) {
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
        setContentView(R.layout.activity_nowplaying);

        // Read the stored now playing fragment id (not used further)
        String nowplayingId = getSharedPreferences("fragment_id", MODE_PRIVATE).getString("nowplaying_fragment_id", "timber1");
        // Load the NowplayingFragment
        NowPlayingFragment nowPlayingFragment = new NowPlayingFragment();

        // Begin transaction
        androidx.fragment.app.FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        // Replace rather than add removes anything already in the container first, leaving a
        // single NowPlayingFragment there.
        transaction.replace(R.id.container, nowPlayingFragment);

        // Commit the transaction
        transaction.commit();

    }
    @Override
    public void onResume() {
        super.onResume();
    }
}
