/*
 * Hosts the music library screens in one activity. It applies the saved theme style before
 * inflating its layout. It then fills the fragment container with a screen chosen by the launching
 * intent's action through navigationTargets, falling back to the library, but only after storage
 * permission is settled through permissionCallback. Drawer taps go through handleNavigationItem,
 * which starts an outside intent, posts a delayed fragment swap, or shows an interstitial ad whose
 * close listener acts on pendingAction. The startActivity override sets the static themeChanged
 * flag, so the next onResume compares the stored theme with the current one and recreates on a
 * mismatch.
 */
package com.music.player.audioplayer.equalizer;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.cast.framework.media.widget.ExpandedControllerActivity;
import com.google.android.material.navigation.NavigationView;
import com.google.android.material.snackbar.Snackbar;
import com.music.player.audioplayer.equalizer.Acitivitices.BaseActivity;
import com.music.player.audioplayer.equalizer.Acitivitices.NowPlayingActivity;
import com.sothree.slidinguppanel.SlidingUpPanelLayout;

import app.player.core.shared.base.utils.DeviceUtils;
import app.equalizer.util.NavigationHelper;
import app.equalizer.util.AppPreferences;
import app.fragments.AlbumDetailFragment;
import app.fragments.ArtistDetailFragment;
import app.fragments.FavoritesFragment;
import app.fragments.FolderDetailFragment;
import app.fragments.MainFragment;
import app.playback.remote.queue.PlaybackQueue;
import app.player.core.shared.base.permissions.AppStarter;
import app.player.core.shared.base.permissions.PermissionCallback;

import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Map;

public class MainActivity extends BaseActivity {
    public DrawerLayout drawerLayout;
    public SlidingUpPanelLayout slidingLayout;
    public NavigationView navigationView;
    /**
     * Maps intent action strings to screen runnables. onCreate fills it with five entries and
     * openStartScreen reads it once; an action with no entry, including a null action, gets null
     * back and so the library.
     */
    public Map<String, Runnable> navigationTargets;
    /**
     * Captured in onCreate before super.onCreate, so openStartScreen and the VIEW handling see the
     * action the activity was launched with.
     */
    public String intentAction = null;
    /**
     * Created when the activity object is built and used only to post the delayed drawer setup in
     * onCreate.
     */
    public Handler handler = new Handler();
    public InterstitialAd interstitialAd;
    public AdView bannerAds;
    public Context context;
    /**
     * Starts at -1, which matches no branch in the ad close listener. handleNavigationItem sets it
     * to 0 for favourites, 1 for theme, 2 for equalizer and 3 for settings before any ad is shown.
     */
    public int pendingAction = -1;
    /**
     * Cleared at the start of each handleNavigationItem call and set only for library and
     * favourites; a non-null value there means a fragment swap will be posted.
     */
    public Runnable pendingNavigation;
    public Runnable navigateToLibrary;
    public Runnable navigateToFavorites;
    public Runnable navigateToFolder;
    public Runnable navigateToAlbum;
    public Runnable navigateToArtist;
    public Runnable navigateToNowPlaying;
    /**
     * Built in the constructor so it already exists when onCreate calls checkStoragePermission,
     * and reused for every re-request so a later grant still reaches openStartScreen.
     */
    public final PermissionCallback permissionCallback;
    /**
     * Static, so it is shared by every MainActivity instance and survives the recreate that
     * onResume may trigger.
     */
    public static boolean themeChanged = false;

    /**
     * The runnables made here read navigationView and getIntent only when run, so they must not
     * run before onCreate has assigned the views.
     */
    public MainActivity() {
        this.navigationTargets = new HashMap<String, Runnable>();
        this.navigateToLibrary = new Runnable() {
            @Override
            public void run() {
                MainActivity.this.navigationView.getMenu().findItem(R.id.nav_library).setChecked(true);
                final MainFragment mainFragment = new MainFragment();
                final FragmentTransaction beginTransaction = MainActivity.this.getSupportFragmentManager().beginTransaction();
                beginTransaction.replace(R.id.fragment_container, mainFragment);
                // Unlike the other screens, this uses commitAllowingStateLoss, so it does not
                // throw if it runs after the state has been saved, as can happen from the delayed
                // posts or a late permission result.
                beginTransaction.commitAllowingStateLoss();
            }
        };
        this.navigateToFavorites = new Runnable() {
            @Override
            public void run() {
                MainActivity.this.navigationView.getMenu().findItem(R.id.nav_favoriteList);
                final FavoritesFragment favoritesFragment = new FavoritesFragment();
                final FragmentTransaction beginTransaction = MainActivity.this.getSupportFragmentManager().beginTransaction();
                beginTransaction.replace(R.id.fragment_container, favoritesFragment);
                beginTransaction.commit();
            }
        };
        this.navigateToFolder = new Runnable() {
            @Override
            public void run() {
                // getInt returns 0 when "folder_id" is absent from the extras; album and artist
                // read longs under their own keys in the same way.
                final FolderDetailFragment instance = FolderDetailFragment.newInstance(MainActivity.this.getIntent().getExtras().getInt("folder_id"), false, null);
                final FragmentTransaction beginTransaction = MainActivity.this.getSupportFragmentManager().beginTransaction();
                beginTransaction.replace(R.id.fragment_container, instance);
                beginTransaction.commit();
            }
        };
        this.navigateToAlbum = new Runnable() {
            @Override
            public void run() {
                final AlbumDetailFragment instance = AlbumDetailFragment.newInstance(MainActivity.this.getIntent().getExtras().getLong("album_id"), false, null);
                final FragmentTransaction beginTransaction = MainActivity.this.getSupportFragmentManager().beginTransaction();
                beginTransaction.replace(R.id.fragment_container, instance);
                beginTransaction.commit();
            }
        };

        this.navigateToArtist = new Runnable() {
            @Override
            public void run() {
                final ArtistDetailFragment instance = ArtistDetailFragment.newInstance(MainActivity.this.getIntent().getExtras().getLong("artist_id"), false, null);
                final FragmentTransaction beginTransaction = MainActivity.this.getSupportFragmentManager().beginTransaction();
                beginTransaction.replace(R.id.fragment_container, instance);
                beginTransaction.commit();
            }
        };
        this.navigateToNowPlaying = new Runnable() {
            @Override
            public void run() {
                // The library is put in the container first, so the activity shows the library
                // behind NowPlayingActivity.
                MainActivity.this.navigateToLibrary.run();
                MainActivity.this.startActivity(new Intent(MainActivity.this, NowPlayingActivity.class));
            }
        };
        this.permissionCallback = new PermissionCallback() {
            @Override
            public void onPermissionGranted() {
                MainActivity.this.openStartScreen();
            }

            @Override
            public void onShowRationale() {
                // LENGTH_INDEFINITE keeps the explanation on screen until the user acts; tapping
                // OK requests both storage permissions again with this same callback.
                final Snackbar snackbar = Snackbar.make(MainActivity.this.slidingLayout, "MediaPlayer will need to read external storage to display songs on your device.", Snackbar.LENGTH_INDEFINITE);
                snackbar.setAction("OK", new View.OnClickListener() {
                    @Override
                    public void onClick(final View view) {
                        AppStarter.requestPermissions(MainActivity.this, new String[] { "android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE" }, MainActivity.this.permissionCallback);
                    }
                });
                snackbar.show();
            }
        };
    }
    @Override
    public void onCastSessionStartFailed() {
        // Undoes onCastSessionChanged: the local quick controls come back and the panel is shown
        // collapsed instead of hidden.
        this.findViewById(R.id.castMiniController).setVisibility(View.GONE);
        this.findViewById(R.id.quickcontrols_container).setVisibility(View.VISIBLE);
        this.slidingLayout.setPanelState(SlidingUpPanelLayout.PanelState.COLLAPSED);
    }
    @Override
    public void onCastSessionChanged() {
        this.findViewById(R.id.castMiniController).setVisibility(View.VISIBLE);
        this.findViewById(R.id.quickcontrols_container).setVisibility(View.GONE);
        // The panel is hidden while a cast session is active, so only the cast mini controller
        // remains at the bottom.
        slidingLayout.setPanelState(SlidingUpPanelLayout.PanelState.HIDDEN);
    }

    /**
     * After every back stack change, the fragment now in the container has onResume called on it
     * directly, so a screen returned to by popping runs its resume work again.
     */
    public final void addBackStackListener() {
        this.getSupportFragmentManager().addOnBackStackChangedListener(new FragmentManager.OnBackStackChangedListener() {
            @Override
            public void onBackStackChanged() {
                MainActivity.this.getSupportFragmentManager().findFragmentById(R.id.fragment_container).onResume();
            }
        });
    }

    /**
     * Three outcomes: both permissions held opens the first screen at once; a rationale wanted for
     * READ_EXTERNAL_STORAGE shows a snackbar and waits for OK; otherwise both are requested
     * straight away. Only the read permission is asked about for a rationale.
     */
    public final void checkStoragePermission() {
        if (AppStarter.hasPermission("android.permission.READ_EXTERNAL_STORAGE") && AppStarter.hasPermission("android.permission.WRITE_EXTERNAL_STORAGE")) {
            openStartScreen();
        } else if (AppStarter.shouldShowRationale(MainActivity.this, "android.permission.READ_EXTERNAL_STORAGE")) {
            final Snackbar snackbar = Snackbar.make(slidingLayout, "MediaPlayer will need to read external storage to display songs on your device.", Snackbar.LENGTH_INDEFINITE);
            snackbar.setAction("OK", new View.OnClickListener() {
                @Override
                public void onClick(final View view) {
                    AppStarter.requestPermissions(MainActivity.this, new String[]{"android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE"}, permissionCallback);
                }
            });
            snackbar.show();
        } else {
            AppStarter.requestPermissions(this, new String[]{"android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE"}, this.permissionCallback);
        }
    }

    // Reads the current theme resource id through the hidden Context#getThemeResId.
    public int getThemeId() {
        try {
            Method method = Context.class.getMethod("getThemeResId");
            method.setAccessible(true);
            return (Integer) method.invoke(this);
        }catch (Exception e)
        {
            e.printStackTrace();
        }
        return 0;
    }

    /**
     * The library (MainFragment) and favourites are root screens. Root screens make the toolbar
     * item act on the drawer rather than go back.
     */
    public final boolean isRootFragment() {
        // findFragmentById returns null when the container is empty, and null is an instance of
        // neither class, so an empty container counts as not root.
        final Fragment fragment = this.getSupportFragmentManager().findFragmentById(R.id.fragment_container);
        return fragment instanceof MainFragment || fragment instanceof FavoritesFragment;
    }

    /**
     * Example: an action of "navigate_album" runs navigateToAlbum, while the launcher's MAIN
     * action has no entry and opens the library. After the screen is placed, a
     * QuickControlsLoaderTask runs with one empty string argument.
     */
    public final void openStartScreen() {
        Runnable runnable = this.navigationTargets.get(this.intentAction);
        if (runnable == null) {
            runnable = this.navigateToLibrary;
        }
        runnable.run();
        new BaseActivity.QuickControlsLoaderTask().execute(new String[]{""});
    }

    /**
     * Called from every onResume, so each resume requests a new ad and installs a fresh listener
     * on the same InterstitialAd.
     */
    public final void loadInterstitialAd() {
        interstitialAd.loadAd(new AdRequest.Builder().build());
        interstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdClosed() {
                super.onAdClosed();
               // Only this listener finishes the theme, equalizer and settings choices when an ad
               // was shown for them, because handleNavigationItem skips its own handling of those
               // items whenever an ad is loaded.
               if (MainActivity.this.pendingAction == 0) {
                    MainActivity.this.pendingNavigation = MainActivity.this.navigateToFavorites;
                }else  if (MainActivity.this.pendingAction == 1) {
                    navigationView.getMenu().findItem(R.id.nav_theme).setChecked(true);
                    drawerLayout.closeDrawers();
                    Intent intent = new Intent(activity, DemoTheameActivity.class);
                    startActivity(intent);

                } else if (MainActivity.this.pendingAction == 2) {
                   MainActivity.this.drawerLayout.closeDrawers();
                    NavigationHelper.openEqualizer(MainActivity.this);
                } else if (MainActivity.this.pendingAction == 3) {
                   MainActivity.this.drawerLayout.closeDrawers();
                    NavigationHelper.openSettings(MainActivity.this);
                }
            }

            @Override
            public void onAdFailedToLoad(int errorCode) {
                super.onAdFailedToLoad(errorCode);
                // A failed load only logs, so isLoaded stays false and later drawer taps take
                // their direct, ad-free branches.
                Log.d("AdsTAG", "Failed to load Ads");
            }

            @Override
            public void onAdLeftApplication() {
                super.onAdLeftApplication();
            }
        });
    }

    /**
     * Each branch ends in one of three ways: intent set, which is started at the end;
     * pendingNavigation set, which is posted as a delayed fragment swap; or both left null, as for
     * settings and equalizer, where the branch has already acted or left it to the ad listener.
     */
    public final void handleNavigationItem(final MenuItem menuItem) {
        this.pendingNavigation = null;
        Intent intent = null;
        switch (menuItem.getItemId()) {
            case R.id.nav_library: {
                this.pendingNavigation = this.navigateToLibrary;
                break;
            }
            case R.id.nav_favoriteList: {
                // The ad is shown if it is ready, but pendingNavigation is set either way, so the
                // favourites screen is swapped in 350 ms later whether or not an ad appears.
                this.pendingAction = 0;
                if (interstitialAd.isLoaded()) {
                    interstitialAd.show();
                }
                this.pendingNavigation = this.navigateToFavorites;
                break;
            }
            case R.id.nav_settings: {
                pendingAction = 3;
                // When interstitialAd.isLoaded() is true, the settings screen is not opened here. The ad
                // listener opens it later, using pendingAction 3.
                if (interstitialAd.isLoaded()) {
                    interstitialAd.show();
                } else {
                    drawerLayout.closeDrawers();
                    NavigationHelper.openSettings(MainActivity.this);
                }
                break;
            }
            case R.id.nav_equalizer: {
                pendingAction = 2;
                if (interstitialAd.isLoaded()) {
                    interstitialAd.show();
                } else {
                    drawerLayout.closeDrawers();
                    NavigationHelper.openEqualizer(MainActivity.this);
                }
                break;
            }
            case R.id.nav_theme: {
                pendingAction = 1;
                if (interstitialAd.isLoaded()) {
                    interstitialAd.show();
                } else {
                    navigationView.getMenu().findItem(R.id.nav_theme).setChecked(true);
                    drawerLayout.closeDrawers();
                    // Without a ready ad the theme screen is started by the common intent step
                    // after the switch, which also sets themeChanged through the startActivity
                    // override.
                    intent = new Intent(activity, DemoTheameActivity.class);
                }
                break;
            }
            case R.id.nav_shareapp: {
                navigationView.getMenu().findItem(R.id.nav_shareapp).setChecked(true);
                drawerLayout.closeDrawers();
                intent = new Intent("android.intent.action.SEND");
                intent.setType("text/plain");
                final String storeLink;
                // The shared text is this line followed by the store link, which is built from the
                // package name returned at runtime.
                final StringBuilder sb = new StringBuilder().append("Install this new Music Player\n");
                storeLink = "https://play.google.com/store/apps/details?id="
                        + MainActivity.this.getPackageName() + "&hl=en";

                final String shareText = sb.append(storeLink).toString();
                intent.putExtra("android.intent.extra.SUBJECT", "Subject Here");
                intent.putExtra("android.intent.extra.TEXT", shareText);
                // Wrapping the send intent in a chooser lets the user pick the receiving app; this
                // chooser intent is what the tail of the method starts.
                intent = Intent.createChooser(intent, "Share via");
                break;
            }
            case R.id.nav_Rateapp: {
                navigationView.getMenu().findItem(R.id.nav_Rateapp).setChecked(true);
                drawerLayout.closeDrawers();
                final Uri marketUri = Uri.parse("market://details?id=" + MainActivity.this.getPackageName());
                intent = new Intent("android.intent.action.VIEW", marketUri);
                // NO_HISTORY keeps the store screen out of the history, and NEW_DOCUMENT with
                // MULTIPLE_TASK starts it as a separate task.
                intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY | Intent.FLAG_ACTIVITY_NEW_DOCUMENT | Intent.FLAG_ACTIVITY_MULTIPLE_TASK);
                try {
                    MainActivity.this.startActivity(intent);
                    // Cleared after a successful launch so the common step after the switch does
                    // not start the store a second time.
                    intent = null;
                } catch (ActivityNotFoundException ex) {
                    // With no app to handle the market scheme, a web address for the same package
                    // is set instead and started by the common step below.
                    intent = new Intent("android.intent.action.VIEW", Uri.parse("http://play.google.com/store/apps/details?id=" + MainActivity.this.getPackageName()));
                }
                break;
            }
            case R.id.nav_Moreapp: {
                navigationView.getMenu().findItem(R.id.nav_Moreapp).setChecked(true);
                drawerLayout.closeDrawers();
                final Resources resources = this.getResources();
                final int moreApps = R.string.moreApps;
                // The target address comes from the moreApps string resource, not from code.
                intent = new Intent("android.intent.action.VIEW", Uri.parse(resources.getString(moreApps)));
                break;
            }
        }
        // An outside intent wins; a pending fragment swap is only looked at when no intent was
        // built.
        if (intent != null) {
            startActivity(intent);
        }
        else if (this.pendingNavigation != null) {
            menuItem.setChecked(true);
            this.drawerLayout.closeDrawers();
            // The target is taken when the runnable is posted, so a later tap inside the 350 ms
            // delay, which clears or replaces pendingNavigation, does not change what runs.
            final Runnable navigation = this.pendingNavigation;
            // A new Handler with no arguments uses the calling thread's looper, so the swap runs
            // on the main thread 350 ms after the drawer starts closing.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    navigation.run();
                }
            }, 350L);
        }
    }

    public final void setNavigationListener(final NavigationView navigationView) {
        // Drawer taps get a handler only once this runs, 700 ms after onCreate; taps before then
        // are not routed to handleNavigationItem.
        navigationView.setNavigationItemSelectedListener(new NavigationView.OnNavigationItemSelectedListener() {
            @Override
            public boolean onNavigationItemSelected(final MenuItem menuItem) {
                handleNavigationItem(menuItem);
                // Returning true marks the event as handled, so the tapped item is shown as
                // selected.
                return true;
            }
        });
    }

    public final void setNavigationIcons(final NavigationView navigationView) {

        // Icons for eight items are set in code, so they are applied together with the listener in
        // the same delayed step.
        navigationView.getMenu().findItem(R.id.nav_library).setIcon(R.drawable.ic_d_library);
        navigationView.getMenu().findItem(R.id.nav_favoriteList).setIcon(R.drawable.ic_d_favourite);
        navigationView.getMenu().findItem(R.id.nav_equalizer).setIcon(R.drawable.ic_d_equalizer);
        navigationView.getMenu().findItem(R.id.nav_shareapp).setIcon(R.drawable.ic_d_share);
        navigationView.getMenu().findItem(R.id.nav_Rateapp).setIcon(R.drawable.ic_d_rate);
        navigationView.getMenu().findItem(R.id.nav_Moreapp).setIcon(R.drawable.ic_d_more);
        navigationView.getMenu().findItem(R.id.nav_theme).setIcon(R.drawable.ic_d_theme);
        navigationView.getMenu().findItem(R.id.nav_settings).setIcon(R.drawable.ic_d_settings);

    }

    @Override
    public void collapsePanelIfNeeded() {
        super.collapsePanelIfNeeded();
        // A hidden panel is shown collapsed again only when PlaybackQueue has a current item, so
        // with nothing loaded it stays hidden.
        if (this.slidingLayout.getPanelState() == SlidingUpPanelLayout.PanelState.HIDDEN && PlaybackQueue.getCurrent() != null) {
            this.slidingLayout.setPanelState(SlidingUpPanelLayout.PanelState.COLLAPSED);
        }
    }

    @Override
    public void onActivityResult(final int requestCode, final int resultCode, final Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // Results are forwarded to whatever fragment is in the container, so screens that start
        // activities for a result receive it even though the activity got the callback.
        this.getSupportFragmentManager().findFragmentById(R.id.fragment_container).onActivityResult(requestCode, resultCode, intent);
    }

    @Override
    public void onBackPressed() {
        // Back first collapses an expanded panel, then closes an open drawer, and only after both
        // falls through to the normal back handling.
        if (this.slidingLayout.getPanelState() == SlidingUpPanelLayout.PanelState.EXPANDED) {
            this.slidingLayout.setPanelState(SlidingUpPanelLayout.PanelState.COLLAPSED);
        } else if (this.drawerLayout.isDrawerOpen(GravityCompat.START)) {
            this.drawerLayout.closeDrawer(GravityCompat.START);
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void onCreate(final Bundle bundle) {
        context = getApplicationContext();
        // setTheme must come before super.onCreate and setContentView so the views inflate with
        // it. Example: a stored "Theme5" selects R.style.Theme5; a value matching no case makes no
        // setTheme call, so the activity keeps the theme it was given before this.
        switch (AppPreferences.getString(MainActivity.this.getApplicationContext(), "theme")) {
            case "Theme1": {
                this.setTheme(R.style.Theme1);
                break;
            }
            case "Theme2": {
                this.setTheme(R.style.Theme2);
                break;
            }case "Theme3": {
                this.setTheme(R.style.Theme3);
                break;
            }case "Theme4": {
                this.setTheme(R.style.Theme4);
                break;
            }case "Theme5": {
                this.setTheme(R.style.Theme5);
                break;
            }case "Theme6": {
                this.setTheme(R.style.Theme6);
                break;
            }case "Theme7": {
                this.setTheme(R.style.Theme7);
                break;
            }case "Theme8": {
                this.setTheme(R.style.Theme8);
                break;
            }case "Theme9": {
                this.setTheme(R.style.Theme9);
                break;
            }case "Theme10": {
                this.setTheme(R.style.Theme10);
                break;
            }case "Theme11": {
                this.setTheme(R.style.Theme11);
                break;
            }case "Theme12": {
                this.setTheme(R.style.Theme12);
                break;
            }case "Theme13": {
                this.setTheme(R.style.Theme13);
                break;
            }case "Theme14": {
                this.setTheme(R.style.Theme14);
                break;
            }case "Theme15": {
                this.setTheme(R.style.Theme15);
                break;
            }case "Theme16": {
                this.setTheme(R.style.Theme16);
                break;
            }case "Theme17": {
                this.setTheme(R.style.Theme17);
                break;
            }
        }
        // Read before super.onCreate and kept in a field, because openStartScreen and the VIEW
        // check below both rely on it.
        this.intentAction = this.getIntent().getAction();
        super.onCreate(bundle);
        this.setContentView(R.layout.activity_main);
        bannerAds = findViewById(R.id.bannerAds);
        AdRequest adRequest = new AdRequest.Builder().build();
        bannerAds.loadAd(adRequest);
        interstitialAd = new InterstitialAd(this);
        // The interstitial is only given its unit id here; the first load request is made by
        // loadInterstitialAd in onResume.
        interstitialAd.setAdUnitId(getString(R.string.sample_interstitial_ads_id));
        // When "FirstLaunch" reads "0", the defaults are written and the flag is set to "1", so
        // this block runs once. The "Theme1" written here only takes effect on a later creation,
        // because the theme switch above has already run.
        if (AppPreferences.getString(getApplicationContext(), "FirstLaunch").equals("0")) {
            AppPreferences.put(getApplicationContext(), "equalizer", "0");
            AppPreferences.setInt(getApplicationContext(), "spinnerPos", 0);
            AppPreferences.setShort(getApplicationContext(), "bassboostLevel", (short) 0);
            AppPreferences.put(getApplicationContext(), "theme", "Theme1");
            AppPreferences.put(context, "FirstLaunch", "1");
        }
        // Five intent actions can select a first screen; favourites has no entry and is reached
        // only from the drawer.
        this.navigationTargets.put("navigate_library", this.navigateToLibrary);
        this.navigationTargets.put("navigate_nowplaying", this.navigateToNowPlaying);
        this.navigationTargets.put("navigate_album", this.navigateToAlbum);
        this.navigationTargets.put("navigate_artist", this.navigateToArtist);
        this.navigationTargets.put("navigate_folders", this.navigateToFolder);
        this.drawerLayout = (DrawerLayout) this.findViewById(R.id.drawer_layout);
        this.slidingLayout = (SlidingUpPanelLayout) this.findViewById(R.id.sliding_layout);
        this.navigationView = (NavigationView) this.findViewById(R.id.navigation_view);
        this.navigationView.inflateHeaderView(R.layout.nav_header);
        this.attachPanelSlideListener(this.slidingLayout);
        // The drawer listener and icons are attached after a 700 ms delay rather than at once.
        this.handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                setNavigationListener(MainActivity.this.navigationView);
                setNavigationIcons(navigationView);

            }
        }, 700L);

        // On devices where DeviceUtils reports runtime permissions, the first screen waits for the
        // permission flow; elsewhere it opens at once.
        if (DeviceUtils.supportsRuntimePermissions()) {
            this.checkStoragePermission();
        } else {
            this.openStartScreen();
        }
        this.addBackStackListener();
        // A VIEW launch plays the file given in the intent data: after 350 ms the queue is reset,
        // loaded from that path and started, and the now playing screen is opened over the
        // library.
        if ("android.intent.action.VIEW".equals(this.intentAction)) {
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    PlaybackQueue.reset();
                    PlaybackQueue.load(MainActivity.this.getIntent().getData().getPath());
                    PlaybackQueue.play();
                    MainActivity.this.navigateToNowPlaying.run();
                }
            }, 350L);
        }
        // With nothing current in PlaybackQueue the panel starts hidden; collapsePanelIfNeeded
        // brings it back once something is playing.
        if (this.slidingLayout.getPanelState() != SlidingUpPanelLayout.PanelState.HIDDEN && PlaybackQueue.getCurrent() == null) {
            this.slidingLayout.setPanelState(SlidingUpPanelLayout.PanelState.HIDDEN);
        }
        // The cast mini controller is inflated and added only when play services are available,
        // pinned to the bottom of content_root; tapping it opens the expanded cast controller.
        if (this.playServicesAvailable) {
            final FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
            layoutParams.gravity = Gravity.BOTTOM;
            ((FrameLayout) this.findViewById(R.id.content_root)).addView(LayoutInflater.from(this).inflate(R.layout.fragment_cast_mini_controller, null), layoutParams);
            this.findViewById(R.id.castMiniController).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(final View view) {
                    MainActivity.this.startActivity(new Intent(MainActivity.this, ExpandedControllerActivity.class));
                }
            });
        }

        RelativeLayout panelAds = findViewById(R.id.panelAds);
        // post delays this until panelAds has been attached and laid out, then gives panelPlaySong
        // full size with a bottom margin of ads_margin.
        panelAds.post(() -> {
            FrameLayout panelPlaySong = findViewById(R.id.panelPlaySong);
            FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(
                    FrameLayout.LayoutParams.MATCH_PARENT,
                    FrameLayout.LayoutParams.MATCH_PARENT);
            layoutParams.setMargins(0, 0, 0, (int) getResources().getDimension(R.dimen.ads_margin));

            panelPlaySong.setLayoutParams(layoutParams);
        });
    }

    @Override
    public boolean onCreateOptionsMenu(final Menu menu) {
        super.onCreateOptionsMenu(menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(final MenuItem menuItem) {
        // The home button opens the drawer on root screens; on any other screen it calls
        // super.onBackPressed directly, which skips the panel and drawer checks in this class's
        // onBackPressed.
        if (menuItem.getItemId() == android.R.id.home) {
            if (this.isRootFragment()) {
                this.drawerLayout.openDrawer(GravityCompat.START);
            } else {
                super.onBackPressed();
            }
            return true;
        }
        return super.onOptionsItemSelected(menuItem);
    }

    @Override
    public void onRequestPermissionsResult(final int requestCode, final String[] permissions, final int[] grantResults) {
        // The result is handed to AppStarter, which was given permissionCallback when the request
        // was made.
        AppStarter.handlePermissionResult(requestCode, permissions, grantResults);
    }

    @Override
    public void onResume() {
        super.onResume();
        // The ad is reloaded before the theme check, so it is requested even on a resume that ends
        // in recreate.
        loadInterstitialAd();
        if (MainActivity.themeChanged) {
            final String string = AppPreferences.getString(this.getApplicationContext(), "theme");
            // Stays -1 unless the stored name matches one of the seventeen theme names.
            int themeIndex = -1;
            // A hash match still checks equals, and a failed check falls through into the
            // following cases, each guarded by its own equals. A name outside Theme1 to Theme17
            // leaves themeIndex at -1 and themeStyle at 0.
            switch (string.hashCode()) {
                case -1790955608: {
                    if (string.equals("Theme1")) {
                        themeIndex = 0;
                        break;
                    }
                }
                case -1790955607: {
                    if (string.equals("Theme2")) {
                        themeIndex = 1;
                        break;
                    }
                }
                case -1790955606: {
                    if (string.equals("Theme3")) {
                        themeIndex = 2;
                        break;
                    }
                }
                case -1790955605: {
                    if (string.equals("Theme4")) {
                        themeIndex = 3;
                        break;
                    }
                }
                case -1790955604: {
                    if (string.equals("Theme5")) {
                        themeIndex = 4;
                        break;
                    }
                }
                case -1790955603: {
                    if (string.equals("Theme6")) {
                        themeIndex = 5;
                        break;
                    }
                }
                case -1790955602: {
                    if (string.equals("Theme7")) {
                        themeIndex = 6;
                        break;
                    }
                }
                case -1790955601: {
                    if (string.equals("Theme8")) {
                        themeIndex = 7;
                        break;
                    }
                }
                case -1790955600: {
                    if (string.equals("Theme9")) {
                        themeIndex = 8;
                        break;
                    }
                }
                case 314951048: {
                    if (string.equals("Theme10")) {
                        themeIndex = 9;
                        break;
                    }
                }
                case 314951049: {
                    if (string.equals("Theme11")) {
                        themeIndex = 10;
                        break;
                    }
                }
                case 314951050: {
                    if (string.equals("Theme12")) {
                        themeIndex = 11;
                        break;
                    }
                }
                case 314951051: {
                    if (string.equals("Theme13")) {
                        themeIndex = 12;
                        break;
                    }
                }
                case 314951052: {
                    if (string.equals("Theme14")) {
                        themeIndex = 13;
                        break;
                    }
                }
                case 314951053: {
                    if (string.equals("Theme15")) {
                        themeIndex = 14;
                        break;
                    }
                }
                case 314951054: {
                    if (string.equals("Theme16")) {
                        themeIndex = 15;
                        break;
                    }
                }
                case 314951055: {
                    if (string.equals("Theme17")) {
                        themeIndex = 16;
                        break;
                    }
                }
            }
            // Example: a stored "Theme3" gives themeIndex 2 and so R.style.Theme3; if the running
            // theme already has that id nothing happens, otherwise the activity is recreated and
            // onCreate applies the new style.
            int themeStyle = 0;
            switch (themeIndex) {
                case 0: {
                    themeStyle = R.style.Theme1;
                    break;
                }
                case 1: {
                    themeStyle = R.style.Theme2;
                    break;
                }
                case 2: {
                    themeStyle = R.style.Theme3;
                    break;
                }
                case 3: {
                    themeStyle = R.style.Theme4;
                    break;
                }
                case 4: {
                    themeStyle = R.style.Theme5;
                    break;
                }
                case 5: {
                    themeStyle = R.style.Theme6;
                    break;
                }
                case 6: {
                    themeStyle = R.style.Theme7;
                    break;
                }
                case 7: {
                    themeStyle = R.style.Theme8;
                    break;
                }
                case 8: {
                    themeStyle = R.style.Theme9;
                    break;
                }
                case 9: {
                    themeStyle = R.style.Theme10;
                    break;
                }
                case 10: {
                    themeStyle = R.style.Theme11;
                    break;
                }
                case 11: {
                    themeStyle = R.style.Theme12;
                    break;
                }
                case 12: {
                    themeStyle = R.style.Theme13;
                    break;
                }
                case 13: {
                    themeStyle = R.style.Theme14;
                    break;
                }
                case 14: {
                    themeStyle = R.style.Theme15;
                    break;
                }
                case 15: {
                    themeStyle = R.style.Theme16;
                    break;
                }
                case 16: {
                    themeStyle = R.style.Theme17;
                    break;
                }
            }
            // getThemeId returns 0 when its reflection fails, which matches themeStyle only for
            // unmapped names; for Theme1 to Theme17 a failed lookup makes every resume with the
            // flag set call recreate.
            if (themeStyle != this.getThemeId()) {
                this.recreate();
            }
        }
        // Cleared on every resume, so only the first resume after an activity start compares
        // themes.
        MainActivity.themeChanged = false;
    }

    @Override
    public void startActivity(final Intent intent) {
        super.startActivity(intent);
        // Set after every start made through this method, including the share chooser, store pages
        // and the theme screen, so returning from any of them triggers the theme check in
        // onResume.
        MainActivity.themeChanged = true;
    }
}
