/*
 * Binds the full-size widget layout: next, previous and play/pause buttons send their action
 * strings to the service named by the passed component, and tapping the cover art opens the
 * now-playing screen. A non-null state bundle refreshes the title, an artist-and-album subtitle,
 * the play/pause icon and the cover. With a null bundle, only the click targets are set.
 * Subclasses can swap the layout through getLayout and keep this binding.
 */
package com.music.player.audioplayer.equalizer.widgets.desktop;

import android.app.PendingIntent;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.RemoteViews;

import com.music.player.audioplayer.equalizer.R;
import com.music.player.audioplayer.equalizer.Service.MusicService;

import app.equalizer.util.AppUtils;
import app.equalizer.util.NavigationHelper;
import lib.app.music.player.equalizer.widgets.base.BaseWidget;
import com.nostra13.universalimageloader.core.ImageLoader;

public class StandardWidget extends BaseWidget {

    @Override
    public int getLayout() {
        return R.layout.widget_standard;
    }

    /**
     * Request codes 1, 2 and 3, together with distinct actions, keep the three service
     * PendingIntents apart. setComponent overrides the MusicService class, so the passed component
     * receives them.
     */
    @Override
    public void updateViews(Context context, RemoteViews views, ComponentName name, Bundle state) {
        // setup the intent for next button
        PendingIntent pendingNext = PendingIntent.getService(
                context,
                1,
                new Intent(context, MusicService.class)
                        .setAction("listview.dwi.com.musicplayer.next")
                        .setComponent(name),
                0);
        views.setOnClickPendingIntent(R.id.image_next, pendingNext);

        // setup the intent for previous button
        PendingIntent pendingPrev = PendingIntent.getService(
                context,
                2,
                new Intent(context, MusicService.class)
                        .setAction("listview.dwi.com.musicplayer.previous")
                        .setComponent(name),
                0);
        views.setOnClickPendingIntent(R.id.image_prev, pendingPrev);

        // setup intent for play/pause button
        PendingIntent pendingPlayPause = PendingIntent.getService(
                context,
                3,
                new Intent(context, MusicService.class)
                        .setAction("listview.dwi.com.musicplayer.togglepause")
                        .setComponent(name),
                0);
        views.setOnClickPendingIntent(R.id.image_playpause, pendingPlayPause);

        // if bundle is supplied, replace track name and artist name
        if (state != null) {
            // set track name
            String track = state.getString("track");
            // An absent track key keeps the existing title text.
            if (track != null)
                views.setTextViewText(R.id.textView_title, track);

            // set artist name
            String artist = state.getString("artist");
            // The album is read only when an artist is present; a null artist leaves the subtitle
            // untouched even if an album exists.
            if (artist != null) {
                String album = state.getString("album");
                // Example: artist "A" with album "B" gives "A - B"; a null or empty album gives
                // just "A".
                views.setTextViewText(
                        R.id.textView_subtitle,
                        TextUtils.isEmpty(album) ? artist : artist + " - " + album
                );
            }

            // set play button icon
            views.setImageViewResource(R.id.image_playpause,
                    state.getBoolean("playing")
                            ? R.drawable.ic_pause
                            : R.drawable.ic_play);

            // set album art
            long newId = state.getLong("albumid");
            // A missing albumid reads as 0 and still triggers a lookup; only -1 keeps the current
            // cover.
            if (newId != -1) {
                Uri artworkUri = AppUtils.albumArtUri(newId);
                // This is a synchronous load on the calling thread; a null result falls back to
                // the ic_song placeholder below.
                Bitmap artwork = ImageLoader
                        .getInstance()
                        .loadImageSync(artworkUri.toString());
                if (artwork != null) {
                    views.setImageViewBitmap(R.id.imageView_cover, artwork);
                } else {
                    views.setImageViewResource(R.id.imageView_cover, R.drawable.ic_song);
                }
            }
        }

        // setup intent for the cover art
        views.setOnClickPendingIntent(R.id.imageView_cover, PendingIntent.getActivity(
                context,
                0,
                NavigationHelper.createNowPlayingIntent(context),
                PendingIntent.FLAG_UPDATE_CURRENT
        ));
    }
}
