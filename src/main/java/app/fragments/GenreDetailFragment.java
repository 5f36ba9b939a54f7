/*
 * Builds a genre detail screen from a genre id passed in the arguments. onCreate reads the id,
 * then onCreateView applies the saved theme, inflates the header, installs the toolbar as the
 * action bar, loads the genre and its songs, and embeds GenreMusicFragment for the list. Artwork
 * comes from an asynchronous lookup keyed on the genre name and reaches artImage by two paths: one
 * image is displayed directly, and about 100 ms later a second one is loaded, blurred off the main
 * thread and shown only while the direct image has not finished loading. The artLoaded flag is the
 * shared state that lets the direct image win. The options menu sends the genre's songs to the
 * queue or to a playlist dialog.
 */
package app.fragments;

import android.annotation.TargetApi;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.Build;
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
import b.l.a.Fragment;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentTransaction;
import androidx.palette.graphics.Palette;

import com.music.player.audioplayer.equalizer.R;

import app.equalizer.util.AppPreferences;
import app.equalizer.util.ArtworkLoader;
import app.equalizer.util.FontApplier;
import app.util.types.SortOrder;
import app.adapters.SongAdapter;
import app.playback.remote.art.PlaylistArtFetcher;
import app.playback.remote.art.callback.ArtworkCallback;
import app.playback.remote.art.request.ArtworkRequest;
import app.playback.remote.art.request.ArtworkResponse;
import app.dialogs.AddToPlaylistDialog;
import app.playback.remote.loader.GenreLoader;
import app.playback.remote.loader.SongLoader;
import app.playback.remote.model.Album;
import app.playback.remote.model.Song;
import app.playback.remote.queue.PlaybackQueue;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

import java.util.ArrayList;

/**
 * Shows one genre: its title and artwork in a toolbar header, with the song list in a child
 * GenreMusicFragment built for the same genreId.
 */
public class GenreDetailFragment extends Fragment{

    /**
     * Header image. Both the directly loaded artwork and the blurred fallback are written here, so
     * it must be assigned before the artwork callbacks fire.
     */
    public ImageView artImage;
    /**
     * Built in loadGenreData from the songs without a placeholder. The menu actions read its song
     * ids, so it is null until onCreateView has run.
     */
    public SongAdapter adapter;
    public Toolbar toolbar;
    /**
     * Stays -1 only if onCreate finds no arguments; newInstance always stores the id under
     * playlist_id.
     */
    public long genreId = -1;
    /**
     * Set true when the direct artwork finishes loading and never cleared here. The blur path
     * checks it twice, before starting and before showing, so a late blur never overwrites the
     * direct image.
     */
    public boolean artLoaded = false;

    public GenreDetailFragment() {
    }

    @Override
    public void onResume() {
        super.onResume();
        // Colour 0 is fully transparent in ARGB, so each time the fragment resumes the toolbar
        // background is cleared.
        toolbar.setBackgroundColor(0);
    }

    /**
     * The keys written here are the ones read back in onCreateView and onCreate, so renaming one side
     * breaks the other. transitionName is stored only when transition is true.
     */
    public static GenreDetailFragment newInstance(long id, boolean transition, String transitionName) {
        GenreDetailFragment fragment = new GenreDetailFragment();
        Bundle args = new Bundle();
        args.putLong("playlist_id", id);
        args.putBoolean("transition", transition);
        if (transition)
            args.putString("transition_name", transitionName);

        fragment.setArguments(args);
        return fragment;
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // The style is applied before inflation so the views inflated below resolve attributes
        // from it. Passing true forces its values over ones already in the theme, and a name
        // outside Theme1 to Theme17 leaves the theme unchanged.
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
        // Arguments are read here without the null check used in onCreate, so the fragment must
        // come from newInstance. The shared-element name is set only when that call asked for a
        // transition.
        if (getArguments().getBoolean("transition"))
            artImage.setTransitionName(getArguments().getString("transition_name"));
        toolbar = (Toolbar)v.findViewById(R.id.toolbar);
        // The toolbar must be assigned before loadGenreData, which sets its title. artImage
        // must be assigned before the artwork callbacks write to it.
        setupToolbar();
        loadGenreData();

        // replace removes whatever sits in container1 first, so each new view gets a single fresh
        // song list; the commit is carried out asynchronously.
        FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
        // The child gets the genreId already read from the arguments; if none was set it also
        // gets -1.
        transaction.replace(R.id.container1, GenreMusicFragment.newInstance(genreId));
        transaction.commit();

        return v;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The font is applied to the whole inflated tree here, after onCreateView, because
        // getView() only returns the view once it has been created.
        AssetManager mngr = q().getAssets();
        FontApplier font = new FontApplier(mngr, "Comfortaa-Light.ttf");
        font.applyTo((ViewGroup) getView());
        // Without this call onCreateOptionsMenu and onOptionsItemSelected would not be invoked.
        setHasOptionsMenu(true);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        inflater.inflate(R.menu.artist_detail, menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.popup_song_addto_queue:
                // Uses the adapter built in loadGenreData. Its list has no placeholder, so only
                // real song ids are passed.
                PlaybackQueue.addToQueue(q(), adapter.getSongIds(), -1L, SortOrder.NA);
                break;
            case R.id.popup_song_addto_playlist:
                AddToPlaylistDialog.newInstance(adapter.getSongIds()).show(getActivity().getSupportFragmentManager(), "ADD_PLAYLIST");
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // onCreate runs before onCreateView, so loadGenreData and the child fragment both see this
        // id.
        if (getArguments() != null)
            genreId = getArguments().getLong("playlist_id");
    }

    /**
     * Loads the genre and its songs on the calling thread, builds the adapter, titles the toolbar
     * and then starts the artwork lookup, so toolbar and artImage must already be assigned.
     */
    public final void loadGenreData() {
        // genre.name is read with no null check, so the loader must return an Album for genreId.
        Album genre = GenreLoader.getGenre(getActivity(), genreId);
        final ArrayList<Song> songs = SongLoader.getSongs(getActivity(), genreId);
        adapter = new SongAdapter(getActivity(), songs, genreId);
        toolbar.setTitle(genre.name);

        // genre.name serves as both the toolbar title and the artwork lookup key.
        PlaylistArtFetcher.getInstance(getActivity()).fetch(new ArtworkRequest(genre.name), new ArtworkCallback() {
            @Override
            public void onFailure() {

            }

            @Override
            public void onSuccess(final ArtworkResponse artwork) {
                // A null response skips both the direct image and the delayed blur.
                if (artwork != null) {
                    ImageLoader imgLoader = ImageLoader.getInstance();

                    // Both caches are on, and ic_song is shown if this load fails. On failure
                    // artLoaded stays false, so the blurred image can still be shown.
                    DisplayImageOptions.Builder config = new DisplayImageOptions.Builder();
                    config.cacheInMemory(true);
                    config.cacheOnDisk(true);
                    config.showImageOnFail(R.drawable.ic_song);

                    // Displays the entry at index 4 of the response's image list straight into
                    // artImage; the list must hold at least five entries or get throws
                    // IndexOutOfBoundsException.
                    imgLoader.displayImage(artwork.images.get(4).url, artImage, config.build(), new SimpleImageLoadingListener() {
                        @Override
                        public void onLoadingComplete(String s, View view, final Bitmap bitmap) {

                            // Set as soon as the bitmap is in place, so both blur checks that come
                            // later see it.
                            artLoaded = true;

                            try {
                                new Palette.Builder(bitmap).generate(new Palette.PaletteAsyncListener() {
                                    @Override
                                    public void onGenerated(Palette palette) {
                                        // the palette result is not applied to the view
                                        if (palette.getVibrantSwatch() != null) {
                                            GenreDetailFragment.this.getActivity();
                                        } else if (palette.getMutedSwatch() != null) {
                                            GenreDetailFragment.this.getActivity();
                                        }
                                    }
                                });
                            } catch (Exception e) {
                            }
                        }
                    });

                    // new Handler() binds to the looper of the thread running this callback.
                    // Example: if the direct image finishes at 60 ms, artLoaded is already true
                    // before the delayed load starts, so no blur is shown; if it takes 500 ms, the
                    // blur may appear first and the direct image then replaces it.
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

    /**
     * Fetches the entry at index 1 as a bare bitmap, with no target view, and hands it to
     * BlurTask; the image list needs at least two entries.
     */
    public final void loadArtwork(ArtworkResponse artwork) {
        ImageLoader imgLoader = ImageLoader.getInstance();
        SimpleImageLoadingListener imgListener = new SimpleImageLoadingListener() {
            @Override
            public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                // Skips the blur when getActivity() returns null or the direct image already arrived.
                if (GenreDetailFragment.this.getActivity() != null && !artLoaded) {
                    BlurTask task = new BlurTask();
                    task.execute(loadedImage);
                }
            }
        };

        imgLoader.loadImage(artwork.images.get(1).url, imgListener);
    }


    /**
     * Blurs one bitmap off the main thread and puts the result in artImage, reading artLoaded and
     * artImage from the enclosing fragment.
     */
    public class BlurTask extends AsyncTask<Bitmap, Void, Drawable> {

        public BlurTask() {
        }

        @Override
        public void onPreExecute() {
        }

        @Override
        public Drawable doInBackground(Bitmap... loadedImage) {
            // Only the first bitmap is used. Any exception from the blur is printed and turns into
            // a null result, which onPostExecute ignores.
            Drawable bd = null;
            try {
                bd = ArtworkLoader.blurBitmap(loadedImage[0], GenreDetailFragment.this.getActivity(), 3);
            } catch (Exception e) {
                e.printStackTrace();
            }
            return bd;
        }

        @Override
        public void onPostExecute(Drawable bitmap) {
            // Runs on the main thread after the blur. artLoaded is checked again because the
            // direct image may have finished while the blur ran.
            if (bitmap != null && !artLoaded) {
                artImage.setImageDrawable(bitmap);
            }
        }
    }

    /**
     * getActivity() must be an AppCompatActivity, otherwise the casts throw ClassCastException.
     */
    public final void setupToolbar() {
        ((AppCompatActivity) getActivity()).setSupportActionBar(toolbar);
        ActionBar actionBar = ((AppCompatActivity) getActivity()).getSupportActionBar();
        // The back icon replaces the default up arrow. Hiding the home icon while enabling up
        // leaves just that arrow at the start of the toolbar.
        actionBar.setHomeAsUpIndicator(R.drawable.ic_back);
        actionBar.setDisplayShowHomeEnabled(false);
        actionBar.setDisplayHomeAsUpEnabled(true);
    }

}
