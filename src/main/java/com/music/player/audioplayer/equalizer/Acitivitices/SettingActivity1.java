/*
 * Settings screen that loads stored preferences into its controls and writes user changes straight
 * back through AppPreferences. onCreate applies the saved theme, starts a banner ad and an
 * interstitial ad, then wires up the theme row, a start-page dialog, and the gesture and
 * lock-screen checkboxes. Back navigation goes through the interstitial: a loaded ad is shown
 * first, and closing it runs onBackPressed again. Checkbox states are stored as "1" or "0"
 * strings. The start page is stored as an index from 0 to 5 plus a separate last-opened flag.
 */
package com.music.player.audioplayer.equalizer.Acitivitices;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.appcompat.widget.Toolbar;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.ads.AdView;
import com.music.player.audioplayer.equalizer.DemoTheameActivity;
import com.music.player.audioplayer.equalizer.R;

import app.equalizer.util.AppPreferences;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

public class SettingActivity1 extends AppCompatActivity {
    /**
     * Refers to this same activity, is set in onCreate, and serves as the Context in listeners and
     * preference calls.
     */
    public Activity activity;
    public LinearLayout themeLayout;
    public LinearLayout startPageLayout;
    public CheckBox gesturesCheckBox;
    public CheckBox lockScreenCheckBox;
    public AdView bannerAd;
    public InterstitialAd interstitialAd;
    /**
     * Instance used for the start-page and lock-screen settings; the checkboxes also use the
     * static AppPreferences get and put methods.
     */
    public AppPreferences settings;

    /**
     * Needs interstitialAd to be created with its ad unit id first, which is why onCreate calls
     * this only after both steps.
     */
    public final void loadInterstitialAd() {
        interstitialAd.loadAd(new AdRequest.Builder().build());
        interstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdClosed() {
                // When the user closes the ad, onBackPressed runs again. If no ad is loaded at
                // that point, super.onBackPressed leaves the screen.
                super.onAdClosed();
                onBackPressed();
            }

            @Override
            public void onAdFailedToLoad(int errorCode) {
                super.onAdFailedToLoad(errorCode);
                // A failed load is only logged, so later back presses go straight to
                // super.onBackPressed.
                Log.d("AdsTAG", "Failed to load Ads");
            }

            @Override
            public void onAdLeftApplication() {
                super.onAdLeftApplication();
            }

        });

    }

    public void onBackPressed() {
        // A loaded ad takes over the back press. The screen closes only after the ad is dismissed
        // and onAdClosed runs.
        if (interstitialAd.isLoaded()) {
            interstitialAd.show();

        } else {

            super.onBackPressed();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Set before super.onCreate so the layout inflates with the saved theme. Names outside
        // Theme1 to Theme17 keep the manifest theme.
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

        setContentView(R.layout.activity_setting1);
        bannerAd = findViewById(R.id.bannerAds);
        bannerAd.loadAd(new AdRequest.Builder().build());
        interstitialAd = new InterstitialAd(this);
        interstitialAd.setAdUnitId(getString(R.string.sample_interstitial_ads_id));
        loadInterstitialAd();
        // Must be set before the AppPreferences lookup and the listeners below, which all use it
        // as their Context.
        this.activity = SettingActivity1.this;
        settings = AppPreferences.getInstance(this.activity);
        themeLayout = findViewById(R.id.lltheme);
        startPageLayout = findViewById(R.id.llStartPage);
        gesturesCheckBox = findViewById(R.id.chkGestures);
        lockScreenCheckBox = findViewById(R.id.chklockScreen);

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_back);
        getSupportActionBar().setTitle("Settings");

        openThemeScreen();
        // The checked state is set before any listener is attached, so this initial sync does not
        // write the value back. Any stored value other than "1" shows the box unchecked.
        if (AppPreferences.getString(this.activity, "gesture").equals("1")) {
            gesturesCheckBox.setChecked(true);
        } else gesturesCheckBox.setChecked(false);

        if (AppPreferences.getString(this.activity, "lockscreen").equals("1")) {
            lockScreenCheckBox.setChecked(true);
        } else lockScreenCheckBox.setChecked(false);

        // Each click builds a new dialog, preselects the current choice, and closes the dialog
        // once a button is tapped.
        startPageLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final Dialog dialog = new Dialog(SettingActivity1.this.activity, R.style.CustomDialog);
                dialog.setContentView(R.layout.layout_start_page);
                RadioGroup rg = dialog.findViewById(R.id.rgfragment);
                int startPage = settings.getStartPage();
                // The last-opened flag takes priority over the stored index, so while the flag is
                // on the index is ignored when preselecting.
                if (settings.isLastOpenedStartPage()) {
                    rg.check(R.id.rblastOpened);

                }else {
                // The index order is 0 song, 1 album, 2 artist, 3 folder, 4 genres, 5 playlist,
                // matching the setStartPage values below. Any other index leaves no button
                // checked.
                switch (startPage) {
                    case 0:
                        rg.check(R.id.rbsong);
                        break;
                    case 1:
                        rg.check(R.id.rbalbum);
                        break;
                    case 2:
                        rg.check(R.id.rbartist);
                        break;
                    case 3:
                        rg.check(R.id.rbfolder);
                        break;
                    case 4:
                        rg.check(R.id.rbgenres);
                        break;
                    case 5:
                        rg.check(R.id.rbplaylist);
                        break;
                }
                }
                RadioButton rbalbum = dialog.findViewById(R.id.rbalbum);
                RadioButton rbartist = dialog.findViewById(R.id.rbartist);
                RadioButton rbsong = dialog.findViewById(R.id.rbsong);
                RadioButton rbfolder = dialog.findViewById(R.id.rbfolder);
                RadioButton rbgenres = dialog.findViewById(R.id.rbgenres);
                RadioButton rbplaylist = dialog.findViewById(R.id.rbplaylist);
                RadioButton rblastOpened = dialog.findViewById(R.id.rblastOpened);


                // Choosing last opened only sets the flag and keeps the old index; picking a fixed
                // page later clears the flag again.
                rblastOpened.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        settings.setLastOpenedStartPage(true);
                        dialog.dismiss();
                    }
                });
                // Each fixed-page button clears the flag before storing its index. For example,
                // album stores false and 1, so the preselect above shows album next time.
                rbalbum.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        settings.setLastOpenedStartPage(false);
                        settings.setStartPage(1);
                        dialog.dismiss();
                    }
                });
                rbartist.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        settings.setLastOpenedStartPage(false);
                        settings.setStartPage(2);
                        dialog.dismiss();
                    }
                });
                rbfolder.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        settings.setLastOpenedStartPage(false);
                        settings.setStartPage(3);
                        dialog.dismiss();
                    }
                });
                rbgenres.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        settings.setLastOpenedStartPage(false);
                        settings.setStartPage(4);
                        dialog.dismiss();
                    }
                });
                rbsong.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        settings.setLastOpenedStartPage(false);
                        settings.setStartPage(0);
                        dialog.dismiss();
                    }
                });
                rbplaylist.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        settings.setLastOpenedStartPage(false);
                        settings.setStartPage(5);
                        dialog.dismiss();
                    }
                });
                dialog.show();
            }
        });

        gesturesCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    // Stored as "1" or "0" under "gesture", the same key and values that onCreate
                    // reads back.
                    AppPreferences.put(SettingActivity1.this.activity, "gesture", "1");
                } else AppPreferences.put(SettingActivity1.this.activity, "gesture", "0");

            }
        });

        lockScreenCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    // Lock-screen state is written twice: as a boolean through updateSettings and
                    // as "1"/"0" through put, which onCreate reads back. Both must change
                    // together.
                    Bundle bundle = new Bundle();
                    bundle.putBoolean("lockscreen", true);
                    settings.updateSettings(bundle);
                    AppPreferences.put(SettingActivity1.this.activity, "lockscreen", "1");
                } else {
                    Bundle bundle = new Bundle();
                    bundle.putBoolean("lockscreen", false);
                    settings.updateSettings(bundle);
                    AppPreferences.put(SettingActivity1.this.activity, "lockscreen", "0");
                }
            }
        });

    }

    public final void openThemeScreen() {
        // Only registers the click listener; the theme screen opens on tap, not when this method
        // runs.
        themeLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Intent i = new Intent(SettingActivity1.this.activity, DemoTheameActivity.class);
                startActivity(i);
            }
        });
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                // Home finishes the activity directly without going through onBackPressed, so no
                // interstitial is shown on this path.
                finish();
                return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
