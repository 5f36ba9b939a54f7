/*
 * Shared base for the music screens. It applies the saved theme before creation, binds to the
 * playback service and registers a receiver for its broadcasts while the screen is started, and
 * relays every playback event to the registered PlaybackListener objects. Events reach the same
 * handlers from three places: the broadcasts through PlaybackStateReceiver, onServiceConnected and
 * onResume. When Google Play services are present, a Cast session manager is fetched in onCreate
 * and its listener is attached in onResume and removed in onPause. The session callbacks start or
 * stop a PlaybackManager. Because onStop empties the listener list, listeners must be added again
 * after every start.
 */
package com.music.player.audioplayer.equalizer.Acitivitices;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.graphics.Typeface;
import android.media.AudioManager;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentTransaction;

import com.music.player.audioplayer.equalizer.R;
import com.sothree.slidinguppanel.SlidingUpPanelLayout;

import app.dialogs.AddToPlaylistDialog;
import app.playback.remote.IPlaybackService;
import app.music.player.audio.core.cast.PlaybackManager;
import app.music.player.audio.core.cast.SessionListenerAdapter;
import app.music.player.audio.core.fragments.QuickControlsFragment;
import app.music.player.audio.core.listeners.PlaybackListener;
import app.playback.remote.queue.PlaybackQueue;
import app.equalizer.util.AppPreferences;
import app.music.player.audio.core.util.EqualizerUtil;
import app.equalizer.util.NavigationHelper;

import com.google.android.gms.cast.framework.CastButtonFactory;
import com.google.android.gms.cast.framework.CastContext;
import com.google.android.gms.cast.framework.CastSession;
import com.google.android.gms.cast.framework.Session;
import com.google.android.gms.cast.framework.SessionManager;
import com.google.android.gms.cast.framework.SessionManagerListener;
import com.google.android.gms.common.GoogleApiAvailability;

import java.io.IOException;
import java.lang.ref.WeakReference;
import java.util.ArrayList;

public class BaseActivity extends AppCompatActivity implements ServiceConnection, PlaybackListener {

    /**
     * Token from PlaybackQueue.bind in onStart. It is set back to null after unbinding in onStop,
     * so a second onStop does not unbind twice.
     */
    public PlaybackQueue.ServiceToken serviceToken;
    /**
     * Created once in onCreate, then registered in each onStart and unregistered in each onStop.
     */
    public PlaybackStateReceiver statusReceiver;

    /**
     * Set to this in onCreate; QuickControlsLoaderTask reaches the fragment manager through it.
     */
    public Activity activity;
    /**
     * Loaded in onCreate from the asset named by R.string.font_name and pushed onto the view tree
     * in onStart.
     */
    public Typeface typeface;

    /**
     * Targets of the relayed playback callbacks. The same listener added twice gets each callback
     * twice, and onStop empties the list.
     */
    public final ArrayList<PlaybackListener> listeners = new ArrayList<>();
    /**
     * Created by initPlayer when a Cast session is starting or resuming, and stopped by
     * releasePlayer when it fails or ends.
     */
    public PlaybackManager playbackManager;

    /**
     * Only assigned when Play services are available; each Cast call in this class is guarded by
     * the same flag.
     */
    public SessionManager sessionManager;
    /**
     * Current Cast session. It is read in onResume, refreshed on session start or resume, and
     * cleared in onPause and when the session ends.
     */
    public CastSession castSession;

    /**
     * A single instance, so the remove in onPause undoes exactly the add in onResume.
     */
    public final SessionManagerListener<Session> sessionListener = new CastSessionCallbacks();

    /**
     * True only when the availability check returns 0 (ConnectionResult.SUCCESS); if the check
     * throws, it stays false.
     */
    public boolean playServicesAvailable = false;

    /**
     * Builds a PlaybackManager for this activity and starts it; the session callbacks call it
     * through startPlayback.
     */
    public final void initPlayer() {
        playbackManager = new PlaybackManager(this);
        // If start() throws IOException, the error is only printed and the new manager is still kept.
        try {
            playbackManager.start();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * The null check covers a session that fails or ends before any manager was made; the
     * reference is kept after stopping.
     */
    public final void releasePlayer() {
        if (playbackManager != null) playbackManager.stop();
    }

    /**
     * Hook for subclasses, run from onSessionEnded after the session is cleared; empty here.
     */
    public void onCastSessionStartFailed() {
    }

    /**
     * Hook for subclasses, run after a started session has been stored in castSession; empty here.
     */
    public void onCastSessionChanged() {
    }

    /**
     * Only called from onCreate once Play services are confirmed.
     */
    public final void initCast() {
        sessionManager = CastContext.getSharedInstance(this).getSessionManager();
    }

    /**
     * Walks the tree depth first, recursing into every ViewGroup and setting the typeface on leaf
     * text views. Each call catches its own exceptions, so one failing child does not stop the
     * loop over its siblings.
     */
    public final void applyTypeface(Context context, View v) {
        try {
            if (v instanceof ViewGroup) {
                ViewGroup vg = (ViewGroup) v;
                for (int i = 0; i < vg.getChildCount(); i++) {
                    View child = vg.getChildAt(i);
                    applyTypeface(context, child);
                }
            } else {
                if (v instanceof TextView)
                    ((TextView) v).setTypeface(typeface);
                else if (v instanceof EditText)
                    ((EditText) v).setTypeface(typeface);
                else if (v instanceof Button)
                    ((Button) v).setTypeface(typeface);
            }
        } catch (Exception ignored) {
        }
    }

    /**
     * Fades the quick controls as the sliding panel opens. It reads the static
     * QuickControlsFragment.quickControlsView, so that view must exist before the panel moves.
     */
    public void attachPanelSlideListener(SlidingUpPanelLayout slidingUpPanelLayout) {
        slidingUpPanelLayout
                .setPanelSlideListener(new SlidingUpPanelLayout.PanelSlideListener() {
                    @Override
                    public void onPanelAnchored(View panel) {

                    }

                    @Override
                    public void onPanelSlide(View panel, float slideOffset) {
                        // Alpha falls as the panel rises: an offset of 0.25 gives 0.75, and a full
                        // slide of 1 gives 0.
                        QuickControlsFragment.quickControlsView.setAlpha(1
                                - slideOffset);
                    }

                    @Override
                    public void onPanelHidden(View panel) {

                    }

                    @Override
                    public void onPanelExpanded(View panel) {
                        QuickControlsFragment.quickControlsView.setAlpha(0);
                    }

                    @Override
                    public void onPanelCollapsed(View panel) {
                        QuickControlsFragment.quickControlsView.setAlpha(1);
                    }
                });
    }

    /**
     * Registers a listener that receives the playback callbacks of this activity.
     * @param listener The listener to add; must not be this activity.
     */
    public void addListener(PlaybackListener listener) {
        // The activity's own callbacks loop over this list, so adding the activity would call back
        // into the same loop without end.
        if(listener == this) throw new UnsupportedOperationException("Override the method, don't add a listener");
        if(listener != null) {
            listeners.add(listener);
        }
    }

    @Override
    public void onPlaylistChanged() {
        // Null entries are skipped, although addListener never stores null.
        for(PlaybackListener listener : listeners) {
            if(listener != null) listener.onPlaylistChanged();
        }
    }

    @Override
    public void onMetaChanged() {
        // Runs before the listeners are told, so a subclass can adjust its panel first.
        collapsePanelIfNeeded();
        for(PlaybackListener listener : listeners) {
            if(listener != null) listener.onMetaChanged();
        }
    }

    @Override
    public void onStateChanged() {
        for(PlaybackListener listener : listeners) {
            if(listener != null) listener.onStateChanged();
        }
    }

    /**
     * Called on each meta change (a track starts, the service connects, the screen resumes);
     * screens with a now-playing panel bring it into view when something is loaded.
     */
    public void collapsePanelIfNeeded() {
    }

    @Override
    public void onRefresh() {
        for(PlaybackListener listener : listeners) {
            if(listener != null) listener.onRefresh();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {

        // setTheme has to run before super.onCreate and any inflation to take effect. Any value
        // other than Theme1 to Theme17 matches no case and keeps the theme declared for the
        // activity.
        switch (AppPreferences.getString(getApplicationContext(), "theme")) {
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
        typeface = Typeface.createFromAsset(getAssets(), getResources().getString(R.string.font_name));
        statusReceiver = new PlaybackStateReceiver(this);
        // Volume keys adjust the music stream while this screen is in front, even when nothing is
        // playing.
        setVolumeControlStream(AudioManager.STREAM_MUSIC);
        activity = this;

        try {
            // Any exception from the check leaves Cast switched off for this screen.
            playServicesAvailable = GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(this) == 0;
        } catch (Exception ignored) {
            // no op
        }

        if (playServicesAvailable) {
            initCast();
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {

        // All three menu resources are merged into the one menu; later items are removed from it
        // depending on the device.
        getMenuInflater().inflate(R.menu.menu_main, menu);
        getMenuInflater().inflate(R.menu.menu_cast, menu);
        getMenuInflater().inflate(R.menu.menu_playlist, menu);

        if (playServicesAvailable) {
            // Wires the media route item declared in menu_cast to Cast device discovery.
            CastButtonFactory.setUpMediaRouteButton(getApplicationContext(), menu, R.id.media_route_menu_item);
        }

        // Drops the equalizer entry on devices where EqualizerUtil reports none.
        if(!EqualizerUtil.isEqualizerAvailable(this)){
            menu.removeItem(R.id.action_equalizer);
        }

        return true;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch ((item.getItemId())) {
            // The toolbar's up arrow acts as back.
            case android.R.id.home:
                super.onBackPressed();
                return true;
            case R.id.action_search:
                NavigationHelper.openSearch(BaseActivity.this);
                return true;
            case R.id.action_settings:
                NavigationHelper.openSettings(BaseActivity.this);
                return true;
            case R.id.action_equalizer:
                NavigationHelper.openEqualizer(BaseActivity.this);
                return true;
            case R.id.action_new_playlist:
                // An empty playlist of the name asked for; the listeners (the playlists tab) read
                // the playlists again once the prompt closes.
                AddToPlaylistDialog.showNewPlaylistDialog(BaseActivity.this, new long[0]).setOnDismissListener(new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialog) {
                        onRefresh();
                    }
                });
                return true;
            case R.id.action_view_auto_playlists:
                // Hides the playlists tab's automatic playlists, or shows them again.
                AppPreferences.setInt(BaseActivity.this, "hide_auto_playlists", 1 - AppPreferences.getInt(BaseActivity.this, "hide_auto_playlists"));
                onRefresh();
                return true;
            case R.id.action_shuffle:
                // The shuffle is posted to run 80 ms later on this thread's looper, after the menu
                // handling has returned.
                Handler handler = new Handler();
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        PlaybackQueue.shuffleAll(BaseActivity.this);
                    }
                }, 80);
                return true;
            default:
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onPause() {
        super.onPause();
        if (playServicesAvailable) {
            // Stops session callbacks while paused; onResume reattaches them and reads the current
            // session again.
            sessionManager.removeSessionManagerListener(sessionListener);
            castSession = null;
        }
    }

    @Override
    public void onResume() {
        // Picks up a session that began while paused before listening again.
        if (playServicesAvailable) {
            castSession = sessionManager.getCurrentCastSession();
            sessionManager.addSessionManagerListener(sessionListener);
        }
        // Refreshes screens and the panel on every resume, because broadcasts sent while stopped
        // were not received.
        onMetaChanged();
        super.onResume();
    }

    @Override
    public void onServiceConnected(ComponentName name, IBinder service) {
        // The binder is stored in the static PlaybackQueue.service, which is shared by every
        // screen. It is then announced as a meta change so views show the current track.
        PlaybackQueue.service = IPlaybackService.PlaybackServiceStub.asInterface(service);
        onMetaChanged();
    }

    @Override
    public void onServiceDisconnected(ComponentName name) {
        // Cleared so callers of PlaybackQueue.service see that there is no connection.
        PlaybackQueue.service = null;
    }

    @Override
    public void onStart() {
        super.onStart();
        // Re-applied on each start, so views created since the last start also get the font.
        applyTypeface(this, getWindow().getDecorView());
        // Bound on every start, as onStop unbinds on every stop.
        serviceToken = PlaybackQueue.bind(this, this);

        // These five action strings must match the ones PlaybackStateReceiver tests for.
        final IntentFilter filter = new IntentFilter();
        filter.addAction("listview.dwi.com.musicplayer.playstatechanged");
        filter.addAction("listview.dwi.com.musicplayer.metachanged");
        filter.addAction("listview.dwi.com.musicplayer.refresh");
        filter.addAction("listview.dwi.com.musicplayer.playlistchanged");
        filter.addAction("listview.dwi.com.musicplayer.trackerror");

        registerReceiver(statusReceiver, filter);
    }

    @Override
    public void onStop() {
        super.onStop();

        if (serviceToken != null) {
            PlaybackQueue.unbind(serviceToken);
            serviceToken = null;
        }

        // unregisterReceiver throws when the receiver is not registered; that case is swallowed
        // here.
        try {
            unregisterReceiver(statusReceiver);
        } catch (final Throwable ignored) {
        }

        // Listeners must register again after the next start; none survive a stop.
        listeners.clear();
    }

    /**
     * Forwards playback broadcasts to the activity while it is still alive.
     */
    public static final class PlaybackStateReceiver extends BroadcastReceiver {

        /**
         * A weak reference, so a receiver still held elsewhere does not keep a destroyed activity
         * in memory; events are dropped once it is collected.
         */
        public final WeakReference<BaseActivity> activityRef;

        public PlaybackStateReceiver(final BaseActivity activity) {
            activityRef = new WeakReference<>(activity);
        }

        @Override
        public void onReceive(final Context context, final Intent intent) {
            final String action = intent.getAction();
            BaseActivity baseActivity = activityRef.get();
            if (baseActivity != null) {
                if (action.equals("listview.dwi.com.musicplayer.metachanged")) {
                    baseActivity.onMetaChanged();
                } else if (action.equals("listview.dwi.com.musicplayer.playstatechanged")) {
                    baseActivity.onStateChanged();
                } else if (action.equals("listview.dwi.com.musicplayer.refresh")) {
                    baseActivity.onRefresh();
                } else if (action.equals("listview.dwi.com.musicplayer.playlistchanged")) {
                    baseActivity.onPlaylistChanged();
                } else if (action.equals("listview.dwi.com.musicplayer.trackerror")) {
                    // A track error only shows a short toast built from the "trackname" extra; no
                    // listener is told.
                    Toast.makeText(baseActivity, context.getString(R.string.error_playing_track, intent.getStringExtra("trackname")), Toast.LENGTH_SHORT).show();
                }
            }
        }
    }

    /**
     * Stores the session on the given activity and returns the same session, so a call can assign
     * and pass it on in one step.
     */
    public static CastSession setCastSession(BaseActivity instance, CastSession castSession) {
        instance.castSession = castSession;

        return castSession;
    }

    public static void startPlayback(BaseActivity instance) {
        instance.initPlayer();
    }

    public static void stopPlayback(BaseActivity instance) {
        instance.releasePlayer();
    }

    public static SessionManager getSessionManager(BaseActivity instance) {
        return instance.sessionManager;
    }

    /**
     * Maps Cast session events onto the player. Starting and resuming create and start a
     * PlaybackManager; a failed start or an ended session stops it. A started or resumed session
     * refreshes the menu and stores the current session.
     */
    public class CastSessionCallbacks extends SessionListenerAdapter {
        @Override
        public void onSessionStarting(Session session) {
            super.onSessionStarting(session);

            startPlayback(BaseActivity.this);
        }

        @Override
        public void onSessionStartFailed(Session session, int code) {
            super.onSessionStartFailed(session, code);

            stopPlayback(BaseActivity.this);
        }

        @Override
        public void onSessionResuming(Session session, String id) {
            super.onSessionResuming(session, id);

            startPlayback(BaseActivity.this);
        }

        @Override
        public void onSessionResumed(Session session, boolean wasSuspended) {
            // Rebuilds the options menu so the cast button reflects the connected state.
            invalidateOptionsMenu();

            setCastSession(BaseActivity.this, getSessionManager(BaseActivity.this).getCurrentCastSession());
        }

        @Override
        public void onSessionEnded(Session session, int code) {
            setCastSession(BaseActivity.this, null);

            // An ended session also runs the start-failed hook, so subclasses handle both cases in
            // one place.
            onCastSessionStartFailed();

            stopPlayback(BaseActivity.this);
        }

        @Override
        public void onSessionStarted(Session session, String id) {
            invalidateOptionsMenu();

            setCastSession(BaseActivity.this, getSessionManager(BaseActivity.this).getCurrentCastSession());

            onCastSessionChanged();
        }
    }

    public CastSession getCastSession() {
        return castSession;
    }

    // Async task that puts the quick controls fragment into its container
    public class QuickControlsLoaderTask extends AsyncTask<String, Void, String> {

        @Override
        public void onPreExecute() {

        }

        @Override
        public String doInBackground(String... params) {
            // Replaces whatever the quickcontrols_container holds with a new
            // QuickControlsFragment. commitAllowingStateLoss lets the commit go through even after
            // the activity has saved its state.
            QuickControlsFragment quickControlsFragment = new QuickControlsFragment();
            // The cast relies on the activity field having been set in onCreate.
            FragmentTransaction transaction = ((BaseActivity) activity).getSupportFragmentManager().beginTransaction();
            transaction.replace(R.id.quickcontrols_container, quickControlsFragment);
            transaction.commitAllowingStateLoss();
            return "Executed";
        }

        @Override
        public void onPostExecute(String result) {
        }
    }

}
