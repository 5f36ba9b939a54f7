/*
 * Theme picker screen: it applies the saved theme before building its views, lists the theme
 * thumbnails in a horizontal row, and on a tap stores the matching theme name and recreates itself
 * so onCreate applies the new style. The preference key "theme" is the only state shared between
 * onThemeClick and onCreate, and the stored names must match the string cases in onCreate. A
 * banner ad loads with the screen. The back key shows a loaded interstitial first, and closing
 * that interstitial sends control back through onBackPressed.
 */
package com.music.player.audioplayer.equalizer;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;
import android.view.MenuItem;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.ads.AdView;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.musicapp.player.audio.core.adapter.ThemeAdapter;
import app.equalizer.util.AppPreferences;
import app.equalizer.util.ThemeThumbnails;
import app.playback.remote.model.ThemeItem;

import java.util.ArrayList;
import java.util.List;

public class DemoTheameActivity extends AppCompatActivity implements ThemeAdapter.OnThemeClickListener {
    public RecyclerView recyclerView;
    public LinearLayoutManager layoutManager;
    public ThemeAdapter adapter;
    /**
     * Starts as this and is set to this again in onCreate; passed as the Context for preference
     * writes, the adapter and the layout manager.
     */
    public Activity activity = this;
    /**
     * The initial empty list is only cleared in onCreate and then replaced by the list from
     * ThemeThumbnails.
     */
    public List<ThemeItem> themes = new ArrayList<>();
    public AdView bannerAdView;
    public com.google.android.gms.ads.InterstitialAd interstitialAd;

    @Override
    public void onThemeClick(int position) {
        // Marks the tapped item as selected in the adapter before the preference write and the
        // restart.
        ThemeAdapter.select(position);

        // Each position p in 0..16 stores the name "Theme" + (p + 1); for example, position 4
        // stores "Theme5", which onCreate maps to R.style.Theme5.
        switch (position) {
            case 0:
                AppPreferences.put(activity, "theme", "Theme1");
                break;
            case 1:
                AppPreferences.put(activity, "theme", "Theme2");
                break;
            case 2:
                AppPreferences.put(activity, "theme", "Theme3");
                break;
            case 3:
                AppPreferences.put(activity, "theme", "Theme4");
                break;
            case 4:
                AppPreferences.put(activity, "theme", "Theme5");
                break;
            case 5:
                AppPreferences.put(activity, "theme", "Theme6");
                break;
            case 6:
                AppPreferences.put(activity, "theme", "Theme7");
                break;
            case 7:
                AppPreferences.put(activity, "theme", "Theme8");
                break;
            case 8:
                AppPreferences.put(activity, "theme", "Theme9");
                break;
            case 9:
                AppPreferences.put(activity, "theme", "Theme10");
                break;
            case 10:
                AppPreferences.put(activity, "theme", "Theme11");
                break;
            case 11:
                AppPreferences.put(activity, "theme", "Theme12");
                break;
            case 12:
                AppPreferences.put(activity, "theme", "Theme13");
                break;
            case 13:
                AppPreferences.put(activity, "theme", "Theme14");
                break;
            case 14:
                AppPreferences.put(activity, "theme", "Theme15");
                break;
            case 15:
                AppPreferences.put(activity, "theme", "Theme16");
                break;
            case 16:
                AppPreferences.put(activity, "theme", "Theme17");
                break;
            default:
                // Positions outside 0..16 return here, so neither the preference nor the screen
                // changes.
                return;
        }
        // Restarts the activity so onCreate reads the new preference and calls setTheme before the
        // layout is inflated again.
        recreate();
    }

    @Override
    public void onBackPressed() {
        // interstitialAd is created in onCreate; while an ad is ready, the back key shows it
        // instead of leaving.
        if (interstitialAd.isLoaded()) {
            interstitialAd.show();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The theme is chosen before super.onCreate and setContentView so the inflated layout uses
        // it; a value with no matching case leaves the activity's default theme in place.
        String theme = AppPreferences.getString(getApplicationContext(), "theme");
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
        setContentView(R.layout.activity_demo_theame);


        activity = this;
        // Loading starts at creation so an interstitial may be ready by the time the user presses
        // back.
        interstitialAd = new com.google.android.gms.ads.InterstitialAd(this);
        interstitialAd.setAdUnitId(getString(R.string.sample_interstitial_ads_id));
        loadInterstitialAd();
        bannerAdView = findViewById(R.id.bannerAds);

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_back);
        getSupportActionBar().setTitle("Select Theme");

        recyclerView = findViewById(R.id.rvtheme);
        // Clearing affects only the old list object, because the next line replaces the field with
        // a new reference.
        themes.clear();
        themes = ThemeThumbnails.getThumbnails();

        adapter = new ThemeAdapter(activity, themes);
        recyclerView.setAdapter(adapter);

        // Horizontal and not reversed, so the first thumbnail (position 0, "Theme1") sits at the
        // start of the row.
        layoutManager = new LinearLayoutManager(activity, RecyclerView.HORIZONTAL, false);
        recyclerView.setLayoutManager(layoutManager);

        bannerAdView.loadAd(new AdRequest.Builder().build());

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar arrow finishes directly and skips the interstitial check in onBackPressed.
        if (item.getItemId() == android.R.id.home) {// titlebar back button
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    public final void loadInterstitialAd() {
        // The request is sent before the listener is attached; the listener then handles the close
        // and failure callbacks.
        interstitialAd.loadAd(new AdRequest.Builder().build());
        interstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdLeftApplication() {
                super.onAdLeftApplication();
            }

            @Override
            public void onAdClosed() {
                super.onAdClosed();
                // Closing the ad re-runs the back logic, which leaves the screen only when
                // isLoaded reports no ready ad.
                onBackPressed();
            }

            @Override
            public void onAdFailedToLoad(int errorCode) {
                super.onAdFailedToLoad(errorCode);
                Log.d("AdsTAG", "Failed to load Ads");
            }
        });
    }

}
