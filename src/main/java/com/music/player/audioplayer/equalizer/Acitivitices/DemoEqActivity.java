/*
 * Shows an equalizer screen that drives the shared Equalizer and BassBoost objects held in
 * EqualizerSettings and sets the music stream volume. onCreate applies the saved theme, restores
 * the on/off switch, and reads the band count and level range from the equalizer. It then fills
 * one tab per preset and wires the sliders, and finally calls syncAllSliders so the saved levels
 * reach the effects through the slider listeners. Slider callbacks turn slider progress into band
 * levels, bass strength or volume and write them to AppPreferences. onCreate reads these values
 * back on the next launch. An interstitial ad is loaded up front and shown on the first back
 * press.
 */
package com.music.player.audioplayer.equalizer.Acitivitices;

import android.app.Activity;
import android.graphics.PorterDuff;
import android.media.AudioManager;
import android.os.Bundle;
import android.util.Log;
import android.util.TypedValue;
import android.view.MenuItem;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;
import androidx.appcompat.widget.Toolbar;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.material.tabs.TabLayout;
import com.music.player.audioplayer.equalizer.R;
import com.music.player.audioplayer.equalizer.widgets.CircularSeekBar;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

import app.equalizer.util.AppPreferences;
import app.equalizer.util.EqualizerSettings;

import java.util.ArrayList;

/**
 * One instance serves as the listener for the linear sliders, the two circular knobs and the
 * switch, so each callback tells its sources apart by comparing object identity.
 */
public class DemoEqActivity extends AppCompatActivity implements SeekBar.OnSeekBarChangeListener, CompoundButton.OnCheckedChangeListener, CircularSeekBar.OnCircularSeekBarChangeListener {


    public CircularSeekBar bassSeekBar;
    public CircularSeekBar volumeSeekBar;
    public FrameLayout equalizerPanel;
    public LinearLayout equalizerLayout, linearLayout, bassLayout;
    public InterstitialAd interstitialAd;
    public SeekBar bassBoostSlider = null;

    public TextView bassBoostLabel = null;
    public SwitchCompat equalizerSwitch = null;
    public Activity activity;
    /**
     * These defaults hold only until onCreate reads the equalizer's real range, which is in
     * millibels. Both slider mappings divide by their difference.
     */
    public int minBandLevel = 0, maxBandLevel = 100;
    /**
     * Static, so the value outlives this activity. If the equalizer is null, the hiding loop in
     * onCreate sees whatever an earlier instance left, or 0.
     */
    public static int bandCount;
    /**
     * Exactly five slider/label pairs exist in the layout, so each loop over bands stops at index
     * 4 or finds its slider before that.
     */
    public SeekBar bandSliders[] = new SeekBar[5];
    public TextView bandLabels[] = new TextView[5];
    public TabLayout tabLayout;
    public ArrayList<String> presetNames = new ArrayList<String>();
    /**
     * Band levels are in the units passed to setBandLevel. They are saved only while the manual
     * tab is selected and read once in onCreate.
     */
    public int savedBand1Level, savedBand2Level, savedBand3Level, savedBand4Level, savedBand5Level, savedBassBoostLevel;
    public android.content.Context context;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The theme must be set before super.onCreate and setContentView, so that the inflated
        // views resolve its attributes.
        String themeStyle = AppPreferences.getString(getApplicationContext(), "theme");

        switch (themeStyle) {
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

            // An unlisted name keeps the theme declared for the activity.
            default:
                break;
        }
        super.onCreate(savedInstanceState);
        setContentView(R.layout.demoactivity_equalizer);

        //interestial ads
        interstitialAd = new InterstitialAd(this);
        interstitialAd.setAdUnitId(getString(R.string.sample_interstitial_ads_id));
        // The ad starts loading now, so it can be ready by the time onBackPressed checks isLoaded.
        setupAds();

        activity = this;
        context = this;
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle(R.string.Equalizer);
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_back);
        equalizerPanel = (FrameLayout) this.findViewById(R.id.panelEqualizer);
        equalizerLayout = (LinearLayout) this.findViewById(R.id.llequalizer);
        linearLayout = (LinearLayout) this.findViewById(R.id.linear);
        bassLayout = (LinearLayout) this.findViewById(R.id.llBAss);
        equalizerSwitch = (SwitchCompat) findViewById(R.id.switchAB);
        // The listener is attached before setChecked below. setChecked(true) on the initially
        // unchecked switch therefore also runs onCheckedChanged, and that call hides
        // equalizerPanel. setChecked(false) changes nothing and fires no callback.
        equalizerSwitch.setOnCheckedChangeListener(this);
        savedBand1Level = AppPreferences.getInt(context, "progress1");
        savedBand2Level = AppPreferences.getInt(context, "progress2");
        savedBand3Level = AppPreferences.getInt(context, "progress3");
        savedBand4Level = AppPreferences.getInt(context, "progress4");
        savedBand5Level = AppPreferences.getInt(context, "progress5");
        // The string "1" means enabled, as written by onCheckedChanged. Any other value takes the
        // disabled branch.
        if (AppPreferences.getString(context, "equalizer").equals("1")) {
            setLayoutEnabled(equalizerLayout, true);
            setLayoutEnabled(linearLayout, true);
            setLayoutEnabled(bassLayout, true);
            equalizerSwitch.setChecked(true);
            // Both objects are dereferenced without a null check here, so a missing effect lands
            // in the catch and is only printed.
            try {
                EqualizerSettings.equalizer.setEnabled(true);
                EqualizerSettings.bassBoost.setEnabled(true);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            setLayoutEnabled(equalizerLayout, false);
            setLayoutEnabled(linearLayout, false);
            setLayoutEnabled(bassLayout, false);
            equalizerSwitch.setChecked(false);
            try {
                if (EqualizerSettings.equalizer != null) {
                    EqualizerSettings.equalizer.setEnabled(false);
                }
                if (EqualizerSettings.bassBoost != null) {
                    EqualizerSettings.bassBoost.setEnabled(false);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        bassSeekBar = (CircularSeekBar) findViewById(R.id.seekBarBass);
        volumeSeekBar = (CircularSeekBar) findViewById(R.id.seekBarVolume);
        AudioManager audio = (AudioManager) getSystemService(android.content.Context.AUDIO_SERVICE);
        float max_volume = audio.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
        float current_volume = audio.getStreamVolume(AudioManager.STREAM_MUSIC);
        // For example, a maximum of 15 and a current volume of 9 give (9 / 15) * 100 = 60.
        // setVolume maps 60 back to 15 * 60 / 100 = 9.
        int percentage = (int) ((current_volume / max_volume) * 100.0f);
        volumeSeekBar.setProgress(percentage);
        bassSeekBar.setOnSeekBarChangeListener(this);
        volumeSeekBar.setOnSeekBarChangeListener(this);
        bassBoostSlider = (SeekBar) findViewById(R.id.bass_boost);
        bassBoostSlider.setOnSeekBarChangeListener(this);
        bassBoostLabel = (TextView) findViewById(R.id.bass_boost_label);
        bandSliders[0] = (SeekBar) findViewById(R.id.slider_1);
        bandLabels[0] = (TextView) findViewById(R.id.slider_label_1);
        bandSliders[1] = (SeekBar) findViewById(R.id.slider_2);
        bandLabels[1] = (TextView) findViewById(R.id.slider_label_2);
        bandSliders[2] = (SeekBar) findViewById(R.id.slider_3);
        bandLabels[2] = (TextView) findViewById(R.id.slider_label_3);
        bandSliders[3] = (SeekBar) findViewById(R.id.slider_4);
        bandLabels[3] = (TextView) findViewById(R.id.slider_label_4);
        bandSliders[4] = (SeekBar) findViewById(R.id.slider_5);
        bandLabels[4] = (TextView) findViewById(R.id.slider_label_5);

        TypedValue typedValue = new TypedValue();
        // The theme's colorPrimary is resolved after setTheme, so the tint matches whichever theme
        // was chosen above.
        activity.getTheme().resolveAttribute(R.attr.colorPrimary, typedValue, true);
        bandSliders[0].getThumb().setColorFilter(typedValue.data, PorterDuff.Mode.SRC_ATOP);
        bandSliders[0].getProgressDrawable().setColorFilter(typedValue.data, PorterDuff.Mode.SRC_ATOP);
        bandSliders[1].getThumb().setColorFilter(typedValue.data, PorterDuff.Mode.SRC_ATOP);
        bandSliders[1].getProgressDrawable().setColorFilter(typedValue.data, PorterDuff.Mode.SRC_ATOP);
        bandSliders[2].getThumb().setColorFilter(typedValue.data, PorterDuff.Mode.SRC_ATOP);
        bandSliders[2].getProgressDrawable().setColorFilter(typedValue.data, PorterDuff.Mode.SRC_ATOP);
        bandSliders[3].getThumb().setColorFilter(typedValue.data, PorterDuff.Mode.SRC_ATOP);
        bandSliders[3].getProgressDrawable().setColorFilter(typedValue.data, PorterDuff.Mode.SRC_ATOP);
        bandSliders[4].getThumb().setColorFilter(typedValue.data, PorterDuff.Mode.SRC_ATOP);
        bandSliders[4].getProgressDrawable().setColorFilter(typedValue.data, PorterDuff.Mode.SRC_ATOP);
        bassBoostSlider.getThumb().setColorFilter(typedValue.data, PorterDuff.Mode.SRC_ATOP);
        bassBoostSlider.getProgressDrawable().setColorFilter(typedValue.data, PorterDuff.Mode.SRC_ATOP);

        // Tab 0 is the manual tab. Preset i then lands at tab i + 1, which the selection listener
        // undoes.
        presetNames.add("Adjust Manually");

        for (short i = 0; i < EqualizerSettings.equalizer.getNumberOfPresets(); ++i) {
            presetNames.add(EqualizerSettings.equalizer.getPresetName(i));
            Log.e("name", "" + EqualizerSettings.equalizer.getPresetName(i));
        }
        tabLayout = findViewById(R.id.tabs);
        for (String presetName : presetNames) tabLayout.addTab(tabLayout.newTab().setText(presetName));
        // The tab is selected before the listener is attached, so onTabSelected does not fire
        // here. The sliders are synced at the end of onCreate instead.
        TabLayout.Tab tab = tabLayout.getTabAt(0);
        tab.select();
        for (int i = 0; i < tabLayout.getTabCount(); i++) {
            // The TabLayout's first child is the strip that holds one view per tab. Each view gets
            // equal start and end margins.
            android.view.View tabView = ((android.view.ViewGroup) tabLayout.getChildAt(0)).getChildAt(i);
            android.view.ViewGroup.MarginLayoutParams params = (android.view.ViewGroup.MarginLayoutParams) tabView.getLayoutParams();
            int marginStart = (int) getResources().getDimension(R.dimen.tab_left_margin);

            params.setMargins(marginStart, 0, marginStart, 0);
            tabView.requestLayout();
        }
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                int tabID = tab.getPosition();

                // Tab 0 is the manual tab, so any later tab is shifted down by one to get the
                // preset index. For example, tab 3 applies preset 2. The manual tab applies no
                // preset: its sliders below move to the saved levels, which they apply.
                short presetID = (short) tabID;
                if (tabLayout.getSelectedTabPosition() != 0) {
                    --presetID;
                    EqualizerSettings.equalizer.usePreset(presetID);
                }
                // On a preset tab the equalizer now holds the preset's levels, which
                // syncBandSliders reads back.
                syncAllSliders();
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }
        });
        // A null equalizer leaves the default 0..100 range and no band listeners attached.
        if (EqualizerSettings.equalizer != null) {
            short number = EqualizerSettings.equalizer.getNumberOfBands();
            Log.e("band", "" + number);
            bandCount = number;
            // Index 0 is the lowest level and index 1 the highest, for example -1500 and 1500.
            final short bandLevelRange[] = EqualizerSettings.equalizer.getBandLevelRange();
            minBandLevel = bandLevelRange[0];
            maxBandLevel = bandLevelRange[1];
            for (int i = 0; i < bandCount && i < 5; ++i) {
                int freq[] = EqualizerSettings.equalizer.getBandFreqRange((short) i);
                int centerFreq = EqualizerSettings.equalizer.getCenterFreq((short) i);
                bandSliders[i].setOnSeekBarChangeListener(this);
                bandLabels[i].setText(formatBandRange(freq));
                // This second setText replaces the first, so each label shows the band's center
                // frequency, formatted from millihertz.
                bandLabels[i].setText(formatFrequency(centerFreq));
            }
        }
        // Sliders beyond the reported band count are removed from the layout. With five or more
        // bands the loop does nothing.
        for (int i = bandCount; i < 5; ++i) {
            bandSliders[i].setVisibility(android.view.View.GONE);
            bandLabels[i].setVisibility(android.view.View.GONE);
        }
        if (EqualizerSettings.bassBoost == null) {
            bassBoostSlider.setVisibility(android.view.View.GONE);
            bassBoostLabel.setVisibility(android.view.View.GONE);
        }
        savedBassBoostLevel = AppPreferences.getInt(context, "bassboostLevel");
        // Setting slider progress here goes through onProgressChanged. The restored levels and
        // bass strength are then applied to the effects and written back to preferences.
        syncAllSliders();

    }

    /**
     * Moves the bass slider to the saved strength, or to 0 when there is no equalizer. The
     * circular knob is then copied from the linear slider.
     */
    public void syncBassBoostSlider() {

        bassBoostSlider.setProgress(EqualizerSettings.equalizer != null ? savedBassBoostLevel : 0);
        // Each setProgress call reaches its own listener, which sets and stores the bass strength
        // again.
        bassSeekBar.setProgress(bassBoostSlider.getProgress());
    }

    /**
     * Puts each visible band slider at the level for the selected tab. Preset tabs read the live
     * equalizer, and the manual tab uses the saved levels.
     */
    public void syncBandSliders() {
        // Capped at 5 like the set-up in onCreate, since only five sliders exist.
        for (int i = 0; i < bandCount && i < 5; ++i) {
            int level = 0;
            if (EqualizerSettings.equalizer != null) {
                // Only the manual tab uses saved values, because a preset has just overwritten the
                // equalizer's levels.
                if (tabLayout.getSelectedTabPosition() != 0) {
                    level = EqualizerSettings.equalizer.getBandLevel((short) (i));
                } else {

                    if (i == 0) {
                        level = savedBand1Level;
                    } else if (i == 1) {
                        level = savedBand2Level;
                    } else if (i == 2) {
                        level = savedBand3Level;
                    } else if (i == 3) {
                        level = savedBand4Level;
                    } else if (i == 4) {
                        level = savedBand5Level;
                    }
                }
            }

            // With a range of -1500..1500 and a level of 300, progress is 100 * 300 / 3000 = 10,
            // and the slider gets 60. A level of -1500 gives -50 + 50 = 0.
            int progress = (100 * level) / (maxBandLevel - minBandLevel);
            bandSliders[i].setProgress(progress + 50);

        }
    }

    public void syncAllSliders() {
        syncBandSliders();
        syncBassBoostSlider();
    }

    /**
     * Only the band's lower edge, element 0 of the range pair, is formatted.
     */
    public String formatBandRange(int[] currentBand) {
        return formatFrequency(currentBand[0]);
    }

    @Override
    public void onStartTrackingTouch(CircularSeekBar seekBar) {


    }

    /**
     * Handles both circular knobs. The bass knob sets and saves the boost strength, and any other
     * knob sets the volume.
     */
    @Override
    public void onProgressChanged(CircularSeekBar seekBar, int progress, boolean fromUser) {
        if (seekBar == bassSeekBar) {
            short strength = 0;
            if (EqualizerSettings.bassBoost != null) {
                // The effect is switched off at 0 and on for any positive value, so a zero knob
                // silences the boost entirely.
                EqualizerSettings.bassBoost.setEnabled(progress > 0);
                strength = (short) progress;
                EqualizerSettings.bassBoost.setStrength(strength);
            }
            // The value is saved even without a BassBoost, so 0 is stored in that case.
            AppPreferences.setInt(context, "bassboostLevel", strength);

        } else {
            // Knob progress is treated as a percentage of the stream maximum.
            setVolume(progress);
        }
    }

    @Override
    public void onStopTrackingTouch(CircularSeekBar seekBar) {

    }

    /**
     * Enables or disables each child of the layout and the children of any child group. Views
     * nested deeper than that are left unchanged.
     */
    public void setLayoutEnabled(LinearLayout layout, boolean enabled) {
        for (int i = 0; i < layout.getChildCount(); i++) {
            android.view.View child = layout.getChildAt(i);
            child.setEnabled(enabled);
            if (child instanceof android.view.ViewGroup) {
                android.view.ViewGroup group = ((android.view.ViewGroup) child);
                for (int j = 0; j < group.getChildCount(); j++) {
                    android.view.View child1 = group.getChildAt(j);
                    child1.setEnabled(enabled);
                }
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * On the manual tab, setSelected marks the TabLayout view itself as selected. It does not
     * change which tab is selected, so the manual tab stays active.
     */
    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
        for (int i = 0; i < bandCount; ++i) {
            if (seekBar != bassBoostSlider) {
                if (tabLayout.getSelectedTabPosition() == 0) {
                    tabLayout.setSelected(true);
                }
            }
        }
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
    }

    /**
     * Handles the linear sliders. The bass slider sets the boost, and a band slider maps its
     * 0..100 progress into the equalizer's level range.
     */
    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

        if (seekBar == bassBoostSlider) {
            short strength = 0;
            if (EqualizerSettings.bassBoost != null) {
                EqualizerSettings.bassBoost.setEnabled(progress > 0);
                strength = (short) progress;
                EqualizerSettings.bassBoost.setStrength(strength);
            }

            AppPreferences.setInt(context, "bassboostLevel", strength);

        } else {
            if (EqualizerSettings.equalizer != null) {

                // This is the inverse of syncBandSliders. With -1500..1500, progress 60 gives
                // -1500 + 3000 * 60 / 100 = 300.
                int new_level = minBandLevel + ((maxBandLevel - minBandLevel) * progress) / 100;

                // The slider's index in bandSliders is the equalizer band it controls.
                for (int i = 0; i < bandCount; ++i) {
                    if (bandSliders[i] == seekBar) {
                        EqualizerSettings.equalizer.setBandLevel((short) i, (short) (new_level));
                        {
                            // Preset tabs apply the level to the equalizer but do not save it, so
                            // the manual levels survive a detour through presets.
                            if (tabLayout.getSelectedTabPosition() == 0) {
                                switch (i) {

                                    case 0:
                                        AppPreferences.setInt(context, "progress1", new_level);
                                        break;
                                    case 1:
                                        AppPreferences.setInt(context, "progress2", new_level);
                                        break;
                                    case 2:
                                        AppPreferences.setInt(context, "progress3", new_level);
                                        break;
                                    case 3:
                                        AppPreferences.setInt(context, "progress4", new_level);
                                        break;
                                    case 4:
                                        AppPreferences.setInt(context, "progress5", new_level);
                                        break;
                                };
                            }
                        }
                        break;
                    }
                }
            }
        }
    }

    /**
     * Takes millihertz. Below 1000 (under 1 Hz) it returns an empty label. For example, 60000
     * gives "60Hz". From 1000000 up it divides by a million, so 3600000 gives "3k".
     */
    public String formatFrequency(int millihertz) {
        if (millihertz < 1000) {
            return "";
        } else if (millihertz < 1000000) {
            return (millihertz / 1000) + "Hz";
        } else {
            return (millihertz / 1000000) + "k";
        }
    }

    /**
     * The toolbar's up arrow takes the same path as the back button, ad included.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (id == android.R.id.home) {
            onBackPressed();
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * While an ad is loaded, back shows it instead of leaving. onAdClosed then calls this method
     * again to complete the back navigation.
     */
    @Override
    public void onBackPressed() {
        if (interstitialAd.isLoaded()) {
            interstitialAd.show();
        } else {
            super.onBackPressed();
        }
    }

    /**
     * Stores the state as "1" or "0", toggles both effects and the control layouts, and shows
     * equalizerPanel only when switched off. Neither effect object is null-checked here.
     */
    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        if (isChecked) {

            AppPreferences.put(context, "equalizer", "1");
            EqualizerSettings.equalizer.setEnabled(true);
            EqualizerSettings.bassBoost.setEnabled(true);
            setLayoutEnabled(equalizerLayout, true);
            setLayoutEnabled(linearLayout, true);
            setLayoutEnabled(bassLayout, true);
            equalizerPanel.setVisibility(android.view.View.GONE);
        } else {
            AppPreferences.put(context, "equalizer", "0");
            EqualizerSettings.equalizer.setEnabled(false);
            EqualizerSettings.bassBoost.setEnabled(false);
            setLayoutEnabled(equalizerLayout, false);
            setLayoutEnabled(linearLayout, false);
            setLayoutEnabled(bassLayout, false);
            equalizerPanel.setVisibility(android.view.View.VISIBLE);
        }
    }

    /**
     * For example, a maximum of 15 and progress 60 give 15 * 60 / 100 = 9. The division truncates,
     * so small progress values can round down to 0.
     */
    public final void setVolume(int progress) {
        AudioManager audio = (AudioManager) getSystemService(android.content.Context.AUDIO_SERVICE);
        int max_volume = audio.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
        // The integer division runs after the multiplication, so the result stays between 0 and
        // the maximum for progress in 0..100.
        int new_volume = (max_volume * progress) / 100;
        AppPreferences.setInt(context, "volumeLevel", new_volume);
        audio.setStreamVolume(AudioManager.STREAM_MUSIC, new_volume, 0);
    }

    /**
     * Requests one interstitial ad and attaches the listener that resumes navigation after the ad
     * is closed.
     */
    public final void setupAds() {
        AdRequest adRequest = new AdRequest.Builder()
                .build();
        interstitialAd.loadAd(adRequest);
        interstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdClosed() {
                super.onAdClosed();
                // Closing the ad re-enters onBackPressed, so the back action the ad interrupted is
                // carried out.
                onBackPressed();
            }

            @Override
            public void onAdFailedToLoad(int errorCode) {
                super.onAdFailedToLoad(errorCode);
                Log.d("AdsTAG", "Failed to load Ads");
            }

            @Override
            public void onAdLeftApplication() {
                super.onAdLeftApplication();

            }

        });

    }
}
