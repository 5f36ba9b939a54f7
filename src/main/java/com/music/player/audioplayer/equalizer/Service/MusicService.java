/*
 * Plays local audio through one MediaPlayer from a queue of media store ids. open, enqueue and
 * openFile change the queue, and moveTo sets index and calls load. load turns the id into a file
 * path, prepares the player synchronously and fills current, and play then starts the prepared
 * track. next and prev wrap around the queue, while onCompletion advances only until the last
 * track. Every state change calls notifyChange, which broadcasts inside this package the playing
 * flag and the current track's details.
 */
package com.music.player.audioplayer.equalizer.Service;

import android.app.Service;
import android.content.Intent;
import android.database.Cursor;
import android.media.MediaPlayer;
import android.os.IBinder;
import android.provider.MediaStore;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;

import app.equalizer.util.EqualizerSettings;
import app.music.player.core.common.dataloaders.AutoPlaylist;
import app.playback.remote.IPlaybackService;
import app.playback.remote.loader.SongLoader;
import app.playback.remote.model.Song;

/**
 * The playback service: a MediaPlayer with a play queue, commanded through its binder and
 * through the widget actions. Each change goes out as a "listview.dwi.com.musicplayer.*"
 * broadcast carrying the track state the widgets show.
 */
public class MusicService extends Service implements IPlaybackService, MediaPlayer.OnCompletionListener {
    /**
     * Outgoing broadcasts use this prefix plus a suffix such as "metachanged"; onStartCommand
     * matches the same prefix for incoming widget commands.
     */
    public static final String ACTION = "listview.dwi.com.musicplayer.";
    /** The one audio session every player of this process uses, so the effects stay bound to it. */
    public static int sessionId;
    /** The saved equalizer levels are re-applied once, when playback first starts. */
    public static boolean effectsRestored;

    public MediaPlayer player;
    public final ArrayList<Long> queue = new ArrayList<>();
    /**
     * -1 means nothing has been loaded; enqueue uses that to decide whether to start playback.
     */
    public int index = -1;
    /**
     * Null before the first load, after stop and after a track fails to load.
     */
    public Song current;
    /**
     * The file the player was last given: taken from the media store row for stored tracks, or
     * outsidePath for id -1.
     */
    public String path;
    /** The file of the queue's outside entry (id -1); openFile follows a reset, so there is one. */
    public String outsidePath;
    /**
     * Guards start, pause, seek and position, because a MediaPlayer allows them only after
     * prepare.
     */
    public boolean prepared;
    /**
     * Tracked here rather than read from the player, and changed wherever the service starts,
     * pauses, stops or resets it.
     */
    public boolean playing;

    @Override
    public void onCreate() {
        super.onCreate();
        player = new MediaPlayer();
        // The first player's session id is kept, and players created later in the same process
        // join it.
        if (sessionId == 0) sessionId = player.getAudioSessionId();
        else player.setAudioSessionId(sessionId);
        player.setOnCompletionListener(this);
    }

    @Override
    public IBinder onBind(Intent intent) {
        // A new stub wraps this service on each bind.
        return new PlaybackServiceStub(this);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // A null intent, as on a sticky restart, matches no action.
        String action = intent == null ? null : intent.getAction();
        if ((ACTION + "next").equals(action)) next();
        else if ((ACTION + "previous").equals(action)) prev();
        else if ((ACTION + "togglepause").equals(action)) togglePause();
        // START_STICKY asks the system to recreate the service if it is killed.
        return START_STICKY;
    }

    @Override
    public void onDestroy() {
        player.release();
        super.onDestroy();
    }

    @Override
    public void onCompletion(MediaPlayer mp) {
        // The queue plays to its end; next and previous wrap around it.
        if (index + 1 < queue.size()) {
            next();
        } else {
            playing = false;
            notifyChange("playstatechanged");
        }
    }

    @Override
    public void open(long[] ids, int position, boolean shuffle) {
        queue.clear();
        for (long id : ids) queue.add(id);
        if (shuffle) {
            Collections.shuffle(queue);
            // After shuffling, the requested position is dropped and playback starts at the first
            // shuffled id.
            position = 0;
        }
        notifyChange("playlistchanged");
        // position must index the new queue, because load reads queue.get(index).
        moveTo(position);
    }

    @Override
    public void enqueue(long[] ids) {
        for (long id : ids) queue.add(id);
        notifyChange("playlistchanged");
        // Starts playback only if nothing had been loaded; otherwise the current track keeps
        // playing.
        if (index < 0) moveTo(0);
    }

    /** Queues one file; a file the media store does not know keeps the id -1 and plays from its path. */
    @Override
    public void openFile(String file) {
        // A hit also sets path to the stored file.
        Song song = query(MediaStore.Audio.Media.DATA, file);
        // Stored even for files the media store knows, so an id -1 entry always plays the most
        // recently opened file.
        outsidePath = file;
        queue.add(song == null ? -1L : song.id);
        // The new entry becomes the current index and is loaded but not started; play must follow.
        index = queue.size() - 1;
        notifyChange("playlistchanged");
        load();
    }

    @Override
    public void play() {
        // Nothing happens until a track has been prepared.
        if (!prepared) return;
        player.start();
        playing = true;
        if (!effectsRestored) {
            effectsRestored = true;
            // Restored only on the first start in the process, because the flag is static.
            EqualizerSettings.restoreSettings(this);
        }
        // Files outside the media store, with id -1, are not recorded.
        if (current.id >= 0) AutoPlaylist.recordPlay(this, current.id);
        notifyChange("playstatechanged");
    }

    @Override
    public void stop() {
        // reset returns the player to its idle state so a later load can set a new data source.
        player.reset();
        queue.clear();
        index = -1;
        current = null;
        prepared = playing = false;
        notifyChange("playstatechanged");
        // Two broadcasts go out: one for the play state and one general refresh.
        notifyChange("refresh");
    }

    @Override
    public void next() {
        // For example, with three tracks index 2 moves to 0.
        if (!queue.isEmpty()) moveTo((index + 1) % queue.size());
    }

    @Override
    public void prev() {
        // Adding the size keeps the value non-negative: with three tracks index 0 gives (0 - 1 +
        // 3) % 3 = 2.
        if (!queue.isEmpty()) moveTo((index - 1 + queue.size()) % queue.size());
    }

    @Override
    public void togglePause() {
        if (!prepared) return;
        if (playing) player.pause();
        else player.start();
        // The flag flips only after the player call, and nothing changes while unprepared.
        playing = !playing;
        notifyChange("playstatechanged");
    }

    @Override
    public void seek(int position) {
        if (prepared) player.seekTo(position);
    }

    @Override
    public boolean isPlaying() {
        return playing;
    }

    @Override
    public int position() {
        // Reports 0 while no track is prepared.
        return prepared ? player.getCurrentPosition() : 0;
    }

    @Override
    public Song getCurrent() {
        return current;
    }

    @Override
    public String getPath() {
        return path;
    }

    public void moveTo(int position) {
        index = position;
        // Plays only when the track prepared; after a failed load playback stays stopped and
        // nothing moves on.
        if (load()) play();
    }

    /** Prepares the track at index; one that cannot be played is reported with "trackerror". */
    public boolean load() {
        // index must be valid here; moveTo and openFile set it before calling.
        long id = queue.get(index);
        if (id >= 0) {
            path = null;
            // A hit sets path inside query; on a miss both path and current stay null.
            current = query(MediaStore.Audio.Media._ID, String.valueOf(id));
        } else {
            path = outsidePath;
            // The title is the file's name, so a file at music/track.mp3 shows as track.mp3.
            current = new Song(-1, -1, -1, new File(path).getName(), "", "", 0, 0);
        }
        // Reset comes first because setDataSource is allowed only on an idle player.
        player.reset();
        prepared = playing = false;
        try {
            player.setDataSource(path);
            // prepare blocks the calling thread until the file is ready.
            player.prepare();
            prepared = true;
            // The media store has no length for an outside file; the prepared player has it.
            if (id < 0) current = new Song(-1, -1, -1, current.title, "", "", player.getDuration(), 0);
        } catch (Exception e) {
            // trackname falls back to path when there is no track record.
            sendBroadcast(new Intent(ACTION + "trackerror").setPackage(getPackageName())
                    .putExtra("trackname", current == null ? path : current.title));
            // A failed track leaves current null, so notifyChange sends no track extras.
            current = null;
        }
        // metachanged goes out on success and on failure alike.
        notifyChange("metachanged");
        return prepared;
    }

    /** The track whose column holds the value, or null; sets path to its file. */
    public Song query(String column, String value) {
        // The value is bound as an argument, so a file path containing quotes is matched
        // literally.
        try (Cursor c = getContentResolver().query(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, null,
                column + " = ?", new String[]{value}, null)) {
            if (c == null || !c.moveToFirst()) return null;
            // path is set here as a side effect, which load and openFile rely on.
            path = c.getString(c.getColumnIndexOrThrow(MediaStore.Audio.Media.DATA));
            return SongLoader.song(c);
        }
    }

    /** Sends the change to BaseActivity and the widgets, with the track state the widgets show. */
    public void notifyChange(String what) {
        // setPackage limits delivery to this app.
        Intent intent = new Intent(ACTION + what).setPackage(getPackageName()).putExtra("playing", playing);
        // Track extras are added only while something is loaded, so receivers must allow for their
        // absence.
        if (current != null) {
            intent.putExtra("track", current.title).putExtra("artist", current.artistName)
                    .putExtra("album", current.albumName).putExtra("albumid", current.albumId);
        }
        sendBroadcast(intent);
    }
}
