/*
 * Shows the saved favorite songs in a single-column list with a toolbar, a fast scroller and an
 * empty-state view. FavoriteStore supplies the saved ids, loadFavorites turns each one into a Song
 * through ArtistLoader and appends it to the favorites list, and a new EditableSongAdapter is
 * built over that list. onCreateView creates the store and does a first load, then onResume, which
 * runs after it, clears the list and loads again so the list matches the store. onActivityCreated
 * applies a font to the finished view.
 */
package app.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import b.l.a.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.adapters.EditableSongAdapter;
import app.decoration.DividerDecoration;
import app.equalizer.util.AppPreferences;
import app.equalizer.util.FontApplier;
import app.loaders.ArtistLoader;
import app.playback.remote.model.Song;
import app.storage.FavoriteStore;
import com.music.player.audioplayer.equalizer.R;
import com.music.player.audioplayer.equalizer.widgets.BaseRecyclerView;
import com.music.player.audioplayer.equalizer.widgets.FastScroller;

import java.util.ArrayList;

public class FavoritesFragment extends Fragment {


    public BaseRecyclerView recyclerView;
    public RecyclerView.ItemDecoration itemDecoration;
    public EditableSongAdapter adapter;
    public ArrayList<String> favoriteIds = new ArrayList<>();
    public FastScroller fastScroller;
    public GridLayoutManager layoutManager;
    public FavoriteStore favoriteStore;
    public ArrayList<Song> favorites = new ArrayList<>();


    @Override
    public void onResume() {
        super.onResume();
        // loadFavorites only appends, so without this clear every resume would add a second copy
        // of each favorite. A new adapter is then built on the refilled list.
        favorites.clear();
        loadFavorites();
        adapter = new EditableSongAdapter((AppCompatActivity) getActivity(), favorites, false,false);
        recyclerView.setAdapter(adapter);
    }

    @Override

    public View onCreateView(LayoutInflater inflater, ViewGroup container,

                             Bundle savedInstanceState) {
        // Same theme selection as in ArtistSongsFragment: a matching name applies its style before
        // inflation, and an unknown name applies nothing.
        String theme = AppPreferences.getString(q(), "theme");
        switch (theme) {
            case "Theme1":
                q().getTheme().applyStyle(R.style.Theme1, true);
                break;
            case "Theme2":
                q().getTheme().applyStyle(R.style.Theme2, true);
                break;
            case "Theme3":
                q().getTheme().applyStyle(R.style.Theme3, true);
                break;
            case "Theme4":
                q().getTheme().applyStyle(R.style.Theme4, true);
                break;
            case "Theme5":
                q().getTheme().applyStyle(R.style.Theme5, true);
                break;
            case "Theme6":
                q().getTheme().applyStyle(R.style.Theme6, true);
                break;
            case "Theme7":
                q().getTheme().applyStyle(R.style.Theme7, true);
                break;
            case "Theme8":
                q().getTheme().applyStyle(R.style.Theme8, true);
                break;
            case "Theme9":
                q().getTheme().applyStyle(R.style.Theme9, true);
                break;
            case "Theme10":
                q().getTheme().applyStyle(R.style.Theme10, true);
                break;
            case "Theme11":
                q().getTheme().applyStyle(R.style.Theme11, true);
                break;
            case "Theme12":
                q().getTheme().applyStyle(R.style.Theme12, true);
                break;
            case "Theme13":
                q().getTheme().applyStyle(R.style.Theme13, true);
                break;
            case "Theme14":
                q().getTheme().applyStyle(R.style.Theme14, true);
                break;
            case "Theme15":
                q().getTheme().applyStyle(R.style.Theme15, true);
                break;
            case "Theme16":
                q().getTheme().applyStyle(R.style.Theme16, true);
                break;
            case "Theme17":
                q().getTheme().applyStyle(R.style.Theme17, true);
                break;
        }

        View rootView = inflater.inflate(R.layout.fragment_favorite, container, false);
        Toolbar toolbar = rootView.findViewById(R.id.toolbar);
        ((AppCompatActivity) getActivity()).setSupportActionBar(toolbar);
        ActionBar actionBar = ((AppCompatActivity) getActivity()).getSupportActionBar();
        actionBar.setHomeAsUpIndicator(R.drawable.ic_drawer);
        actionBar.setDisplayHomeAsUpEnabled(true);
        actionBar.setTitle(R.string.Favourite);
        recyclerView = rootView.findViewById(R.id.rvFavorite);
        fastScroller = rootView.findViewById(R.id.fastscroller);
        // Ties the scroller to the same recycler view, so its thumb follows that list.
        fastScroller.setRecyclerView(recyclerView);

        recyclerView.setEmptyView(getActivity(), rootView.findViewById(R.id.list_empty), "No media found");
        // A grid with a span count of 1 places one item per row, which lays the items out like a
        // vertical list.
        layoutManager = new GridLayoutManager(getActivity(), 1);
        recyclerView.setLayoutManager(layoutManager);
        itemDecoration = new DividerDecoration(getActivity(), LinearLayoutManager.VERTICAL);
        recyclerView.addItemDecoration(itemDecoration);
        // The store is created here, before the first loadFavorites call that reads from it;
        // onResume runs after onCreateView, so it also finds the store set.
        favoriteStore = new FavoriteStore(q());
        loadFavorites();

        adapter = new EditableSongAdapter((AppCompatActivity) getActivity(), favorites, false,false);
        recyclerView.setAdapter(adapter);

        return rootView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {

        super.onActivityCreated(savedInstanceState);
        // Runs after onCreateView, so getView returns the inflated root and the font reaches the
        // views inside it.
        FontApplier fontApplier = new FontApplier(q().getAssets(), "Comfortaa-Light.ttf");
        fontApplier.applyTo((ViewGroup) getView());
    }

    public final void loadFavorites() {
        // The ids come back as strings and each is parsed to a long, so an id that is not a
        // decimal number makes Long.parseLong throw NumberFormatException. Songs are appended in
        // id order without clearing first; ids "12" and "40" give two lookups, for 12 and 40,
        // added after any entries already in favorites.
        favoriteIds = favoriteStore.getFavoriteIds();

        for (int i = 0; i < favoriteIds.size(); i++) {
            Song song = ArtistLoader.getSong(getActivity(), Long.parseLong(favoriteIds.get(i)));
            favorites.add(song);
        }
    }

}
