/*
 * Binds a compact home-screen widget layout: next and play/pause buttons send their action strings
 * to the music service named by the given component, and tapping the title opens the now-playing
 * screen. When a state bundle is given, the track and artist text, the play/pause icon and the
 * cover art are refreshed from its keys. Without a bundle, only the click targets are set.
 */
package com.music.player.audioplayer.equalizer.widgets.desktop;

import android.app.PendingIntent;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.widget.RemoteViews;

import com.music.player.audioplayer.equalizer.R;
import com.music.player.audioplayer.equalizer.Service.MusicService;

import app.equalizer.util.AppUtils;
import app.equalizer.util.NavigationHelper;
import lib.app.music.player.equalizer.widgets.base.BaseWidget;
import com.nostra13.universalimageloader.core.ImageLoader;

public class SmallWidget extends BaseWidget {

    @Override
    public int getLayout() {
        // Layout whose title, subtitle, cover, next and play/pause views updateViews fills.
        return R.layout.widget_small;
    }

    /**
     * Each button gets its own request code (1 for next, 3 for play/pause) and its own action.
     * setComponent replaces the MusicService class target with the passed component, so the
     * component the caller names receives the click.
     */
    @Override
    public void updateViews(Context context, RemoteViews views, ComponentName service, Bundle bundle) {
        // setup the intent for next button
        PendingIntent pendingNext = PendingIntent.getService(
                context,
                1,
                new Intent(context, MusicService.class)
                        .setAction("listview.dwi.com.musicplayer.next")
                        .setComponent(service),
                0);
        // Flags of 0 mean an existing matching PendingIntent is returned as is rather than having
        // its extras updated.
        views.setOnClickPendingIntent(R.id.image_next, pendingNext);

        // setup the intent for play/pause button
        PendingIntent pendingPlayPause = PendingIntent.getService(
                context,
                3,
                new Intent(context, MusicService.class)
                        .setAction("listview.dwi.com.musicplayer.togglepause")
                        .setComponent(service),
                0);
        views.setOnClickPendingIntent(R.id.image_playpause, pendingPlayPause);

        // if bundle is supplied, replace track name and artist name
        if (bundle != null) {
            // set track name
            String track = bundle.getString("track");
            // A missing track key leaves the title text as it was, so a partial bundle does not
            // blank it.
            if (track != null)
                views.setTextViewText(R.id.textView_title, track);

            // set artist name
            String artist = bundle.getString("artist");
            // The artist follows the same null rule as the title. The play/pause icon below uses
            // getBoolean, which reads a missing playing key as false and so shows the play icon.
            if (artist != null)
                views.setTextViewText(R.id.textView_subtitle, artist);

            // set play button icon
            views.setImageViewResource(R.id.image_playpause,
                    bundle.getBoolean("playing")
                            ? R.drawable.ic_pause
                            : R.drawable.ic_play);

            // set album art
            long newId = bundle.getLong("albumid");
            // getLong returns 0 when albumid is absent, so only an explicit -1 skips the cover
            // update and keeps the image already shown.
            if (newId != -1) {
                Uri artworkUri = AppUtils.albumArtUri(newId);
                // loadImageSync blocks the calling thread until the image is loaded or fails.
                Bitmap artwork = ImageLoader
                        .getInstance()
                        .loadImageSync(artworkUri.toString());
                if (artwork != null) {
                    views.setImageViewBitmap(R.id.imageView_cover, artwork);
                } else {
                    // When no bitmap comes back for this album, the generic song icon is shown.
                    views.setImageViewResource(R.id.imageView_cover, R.drawable.ic_song);
                }
            }
        }

        // setup intent for the track name
        views.setOnClickPendingIntent(R.id.textView_title, PendingIntent.getActivity(
                context,
                0,
                NavigationHelper.createNowPlayingIntent(context),
                PendingIntent.FLAG_UPDATE_CURRENT
        ));
    }
}
