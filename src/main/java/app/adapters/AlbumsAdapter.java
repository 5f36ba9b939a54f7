/*
 * Supplies RowAdapter with album rows: the album name becomes the title and the artist the
 * subtitle, and a tap hands the album's id to NavigationHelper to open its detail screen.
 */
package app.adapters;

import android.app.Activity;
import android.content.Context;

import java.util.List;

import app.equalizer.util.NavigationHelper;
import app.playback.remote.model.Album;

/**
 * The albums tab's rows: name and artist; a tap opens the album's detail.
 */
public class AlbumsAdapter extends RowAdapter {
    public List<Album> albums;

    public AlbumsAdapter(Context context, List<Album> albums) {
        super(context);
        this.albums = albums;
    }

    /**
     * Replaces only the list reference, so the caller must notify the adapter before the rows
     * change.
     */
    public void updateDataSet(List<Album> albums) {
        this.albums = albums;
    }

    @Override
    public String[] texts(int position) {
        return new String[]{albums.get(position).name, albums.get(position).artist};
    }

    @Override
    public void onRowClick(int position) {
        NavigationHelper.openAlbumFragment((Activity) context, albums.get(position).id, null);
    }

    @Override
    public long getItemId(int position) {
        // Each row's item id is the album's own id rather than its position.
        return albums.get(position).id;
    }

    @Override
    public int getItemCount() {
        return albums.size();
    }
}
