package app.fragments;

import android.annotation.TargetApi;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;

import com.music.player.audioplayer.equalizer.R;

import app.equalizer.util.AppPreferences;
import app.equalizer.util.ArtworkLoader;
import app.equalizer.util.FontApplier;
import app.equalizer.util.sort.SortOrder;
import app.playback.remote.adapter.SongAdapter2;
import app.playback.remote.art.PlaylistArtFetcher;
import app.playback.remote.art.callback.ArtworkCallback;
import app.playback.remote.art.request.ArtworkRequest;
import app.playback.remote.art.request.ArtworkResponse;
import app.playback.remote.dialog.AddToPlaylistDialog;
import app.playback.remote.loader.AlbumLoader2;
import app.playback.remote.loader.SongLoader;
import app.playback.remote.model.Album2;
import app.playback.remote.model.Song;
import app.playback.remote.queue.PlaybackQueue;

import d.g.a.b.d_2;

import java.util.ArrayList;

/**
 * Shows one playlist: its title and artwork in a toolbar header, with the song list in a child
 * GenreMusicFragment built for the same playlistId.
 */
public class GenreDetailFragment extends Fragment{

    public ImageView artImage;
    public SongAdapter2 adapter;
    public Toolbar toolbar;
    /**
     * Stays -1 when no arguments were set; that -1 then goes to both loaders and to the child
     * fragment.
     */
    public long playlistId = (long) -1;
    /**
     * Becomes true once the index-4 image is delivered; after that the blurred fallback is skipped
     * or discarded.
     */
    public boolean artLoaded = false;

    public GenreDetailFragment() {
    }

    @Override
    public void Y() {
        super.Y();
        // Color 0 is fully transparent ARGB. The toolbar must already be assigned here.
        toolbar.setBackgroundColor(0);
    }

    /**
     * The keys written here are the ones read back in a(...) and c(Bundle), so renaming one side
     * breaks the other. transitionName is stored only when transition is true.
     */
    public static GenreDetailFragment newInstance(long id, boolean transition, String transitionName) {
        GenreDetailFragment fragment = new GenreDetailFragment();
        Bundle args = new Bundle();
        args.putLong("playlist_id", id);
        args.putBoolean("transition", transition);
        if (transition)
            args.putString("transition_name", transitionName);

        fragment.m(args);
        return fragment;
    }

    @TargetApi(21)
    @Override
    public View a(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // Runs before inflate so the inflated views resolve attributes from the chosen style. A
        // missing or unknown theme value applies no style and keeps the current theme.
        switch (AppPreferences.getString(q(), "theme")) {
            case "Theme1":
                this.q().getTheme().applyStyle(R.style.Theme1, true);
                break;
            case "Theme2":
                this.q().getTheme().applyStyle(R.style.Theme2, true);
                break;
            case "Theme3":
                this.q().getTheme().applyStyle(R.style.Theme3, true);
                break;
            case "Theme4":
                this.q().getTheme().applyStyle(R.style.Theme4, true);
                break;
            case "Theme5":
                this.q().getTheme().applyStyle(R.style.Theme5, true);
                break;
            case "Theme6":
                this.q().getTheme().applyStyle(R.style.Theme6, true);
                break;
            case "Theme7":
                this.q().getTheme().applyStyle(R.style.Theme7, true);
                break;
            case "Theme8":
                this.q().getTheme().applyStyle(R.style.Theme8, true);
                break;
            case "Theme9":
                this.q().getTheme().applyStyle(R.style.Theme9, true);
                break;
            case "Theme10":
                this.q().getTheme().applyStyle(R.style.Theme10, true);
                break;
            case "Theme11":
                this.q().getTheme().applyStyle(R.style.Theme11, true);
                break;
            case "Theme12":
                this.q().getTheme().applyStyle(R.style.Theme12, true);
                break;
            case "Theme13":
                this.q().getTheme().applyStyle(R.style.Theme13, true);
                break;
            case "Theme14":
                this.q().getTheme().applyStyle(R.style.Theme14, true);
                break;
            case "Theme15":
                this.q().getTheme().applyStyle(R.style.Theme15, true);
                break;
            case "Theme16":
                this.q().getTheme().applyStyle(R.style.Theme16, true);
                break;
            case "Theme17":
                this.q().getTheme().applyStyle(R.style.Theme17, true);
                break;
        }

        View v = inflater.inflate(R.layout.fragment_genres_detail, container, false);
        artImage = (ImageView) v.findViewById(R.id.artist_art);
        // "transition_name" exists only when "transition" was true, so it is read only in that
        // case.
        if (h().getBoolean("transition"))
            artImage.setTransitionName(h().getString("transition_name"));
        toolbar = (Toolbar)v.findViewById(R.id.toolbar);
        // The toolbar must be assigned before loadPlaylistData, which sets its title. artImage
        // must be assigned before the artwork callbacks write to it.
        setupToolbar();
        loadPlaylistData();

        b.l.a.l transaction = p().a();
        // The child gets the playlistId already read from the arguments; if none was set it also
        // gets -1.
        transaction.b(R.id.container1, GenreMusicFragment.newInstance(playlistId));
        transaction.a();

        return v;
    }

    @Override
    public void b(Bundle savedInstanceState) {
        super.b(savedInstanceState);
        AssetManager mngr = q().getAssets();
        FontApplier font = new FontApplier(mngr, "Comfortaa-Light.ttf");
        font.applyTo((ViewGroup) J());
        g(true);
    }

    @Override
    public void a(Menu menu, MenuInflater inflater) {
        super.a(menu, inflater);
        inflater.inflate(R.menu.artist_detail, menu);
    }

    @Override
    public boolean b(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.popup_song_addto_queue:
                // Uses the adapter built in loadPlaylistData. Its list has no placeholder, so only
                // real song ids are passed.
                PlaybackQueue.addToQueue(q(), adapter.getSongIds(), -1L, SortOrder.NA);
                break;
            case R.id.popup_song_addto_playlist:
                AddToPlaylistDialog.newInstance(adapter.getSongIds()).a(c().r(), "ADD_PLAYLIST");
                break;
        }
        // Both handled actions still return the superclass result.
        return super.b(item);
    }

    @Override
    public void c(Bundle savedInstanceState) {
        super.c(savedInstanceState);

        if (h() != null)
            playlistId = h().getLong("playlist_id");
    }

    public final void loadPlaylistData() {
        Album2 artist = AlbumLoader2.getAlbum(c(), playlistId);
        // This list is loaded separately from the one GenreMusicFragment shows and carries no
        // placeholder entry.
        final ArrayList<Song> songs = SongLoader.getSongs(c(), playlistId);
        adapter = new SongAdapter2(c(), songs, playlistId);
        toolbar.setTitle(artist.name);

        // artist.name serves as both the toolbar title and the artwork lookup key.
        PlaylistArtFetcher.getInstance(c()).fetch(new ArtworkRequest(artist.name), new ArtworkCallback() {
            @Override
            public void onFailure() {

            }

            @Override
            public void onSuccess(final ArtworkResponse artwork) {
                // A null response leaves the header unchanged, the same as onFailure.
                if (artwork != null) {
                    d_2 imgLoader = d_2.b();

                    d.g.a.b.c_2.b_2 config = new d.g.a.b.c_2.b_2();
                    config.a(true);
                    config.b(true);
                    config.b(R.drawable.ic_song);

                    // Assumes the response lists at least five images. Index 4 is shown directly
                    // and index 1 feeds the blurred fallback.
                    imgLoader.a(artwork.images.get(4).url, artImage, config.a(), new d.g.a.b.o.c_2() {
                        @Override
                        public void a(String s, View view, final Bitmap bitmap) {

                            // Set before the palette step so a blur that finishes later cannot
                            // replace this image.
                            artLoaded = true;

                            try {
                                new b.t.a.b_2.b_3(bitmap).a(new b.t.a.b_2.d_2() {
                                    @Override
                                    public void a(b.t.a.b_2 bPalette) {
                                        // the palette result is not applied to the view
                                        if (bPalette.e() != null) {
                                            GenreDetailFragment.this.c();
                                        } else if (bPalette.c() != null) {
                                            GenreDetailFragment.this.c();
                                        }
                                    }
                                });
                            } catch (Exception e) {
                            }
                        }
                    });

                    // new Handler() binds to the calling thread's Looper, so onSuccess must run on
                    // a thread that has one. loadArtwork runs 100 ms later; if the index-4 image
                    // has arrived by then, no blur starts.
                    Handler handler = new Handler();
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            loadArtwork(artwork);
                        }
                    }, 100);
                }
            }
        });

    }

    public final void loadArtwork(ArtworkResponse artwork) {
        d_2 imgLoader = d_2.b();
        d.g.a.b.o.c_2 imgListener = new d.g.a.b.o.c_2() {
            @Override
            public void a(String imageUri, View view, Bitmap loadedImage) {
                // Skips the blur when c() returns null or the direct image already arrived.
                if (GenreDetailFragment.this.c() != null && !artLoaded) {
                    BlurTask task = new BlurTask();
                    task.execute(loadedImage);
                }
            }
        };

        // Needs at least two images in the response.
        imgLoader.a(artwork.images.get(1).url, imgListener);
    }


    /**
     * Blurs the fallback image off the main thread. Any exception yields null, and then nothing is
     * shown.
     */
    public class BlurTask extends AsyncTask<Bitmap, Void, Drawable> {

        public BlurTask() {
        }

        @Override
        public void onPreExecute() {
        }

        @Override
        public Drawable doInBackground(Bitmap... loadedImage) {
            Drawable bd = null;
            try {
                bd = ArtworkLoader.blurBitmap(loadedImage[0], GenreDetailFragment.this.c(), 3);
            } catch (Exception e) {
                e.printStackTrace();
            }
            return bd;
        }

        @Override
        public void onPostExecute(Drawable bitmap) {
            // Checked again because the index-4 image may arrive while the blur is running.
            if (bitmap != null && !artLoaded) {
                artImage.setImageDrawable(bitmap);
            }
        }
    }

    /**
     * c() must be a b.b.k.d_2, otherwise the casts throw ClassCastException.
     */
    public final void setupToolbar() {
        ((b.b.k.d_2) c()).a(toolbar);
        b.b.k.a_2 actionBar = ((b.b.k.d_2) c()).w();
        actionBar.a(R.drawable.ic_back);
        actionBar.e(false);
        actionBar.d(true);
    }

}
