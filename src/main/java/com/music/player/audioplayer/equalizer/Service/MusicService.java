package com.music.player.audioplayer.equalizer.Service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

/**
 * The playback service: a MediaPlayer with a play queue, commanded through its binder and
 * through the widget actions.
 */
public class MusicService extends Service {
    @Override
    public IBinder onBind(Intent intent) {
        throw new UnsupportedOperationException("TODO");
    }
}
