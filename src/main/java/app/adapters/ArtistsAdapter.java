/*
 * Supplies RowAdapter with artist rows: the name is the title and the subtitle is built from the
 * counts, so 3 albums and 27 songs read "3 albums, 27 songs". A tap hands the artist's id to
 * NavigationHelper, and each row's item id is that same id.
 */
package app.adapters;

import android.app.Activity;
import android.content.Context;

import java.util.List;

import app.equalizer.util.NavigationHelper;
import app.playback.remote.model.Artist;

/**
 * The artists tab's rows: name and counts; a tap opens the artist's detail. It keeps the list it
 * is given, so a reload of that list shows on the next notify.
 */
public class ArtistsAdapter extends RowAdapter {
    /**
     * The field is final and the list is never swapped here, so new contents have to be placed in
     * this same list.
     */
    public final List<Artist> artists;

    public ArtistsAdapter(Context context, List<Artist> artists) {
        super(context);
        this.artists = artists;
    }

    @Override
    public String[] texts(int position) {
        Artist artist = artists.get(position);
        return new String[]{artist.name, artist.albumCount + " albums, " + artist.songCount + " songs"};
    }

    @Override
    public void onRowClick(int position) {
        NavigationHelper.openArtistFragment((Activity) context, artists.get(position).id, null);
    }

    @Override
    public long getItemId(int position) {
        return artists.get(position).id;
    }

    @Override
    public int getItemCount() {
        return artists.size();
    }
}
