/*
 * Shared shell for several library tabs. onCreateView inflates the list layout, attaches the fast
 * scroller and empty view to the list, and installs the adapter from the subclass's createAdapter.
 * NameRows gives subclasses a RowAdapter over a content table's id and name columns, filled once
 * in its constructor through queryNames, so subclasses only add the tap action.
 */
package app.fragments;

import android.app.Activity;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.music.player.audioplayer.equalizer.R;
import com.music.player.audioplayer.equalizer.widgets.BaseRecyclerView;
import com.music.player.audioplayer.equalizer.widgets.FastScroller;

import app.adapters.RowAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * A library tab of the songs, folders, genres or playlists: the list of fragment_recyclerview with
 * the adapter the tab makes.
 */
public abstract class ListTabFragment extends Fragment {
    /**
     * Public so subclasses can install a new adapter later, as PlaylistsFragment does on refresh.
     */
    public BaseRecyclerView recyclerView;

    public abstract RecyclerView.Adapter<?> createAdapter(Activity activity);

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_recyclerview, container, false);
        recyclerView = rootView.findViewById(R.id.recyclerview);
        ((FastScroller) rootView.findViewById(R.id.fastscroller)).setRecyclerView(recyclerView);
        recyclerView.setEmptyView(getActivity(), rootView.findViewById(R.id.list_empty), "No media found");
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerView.setAdapter(createAdapter(requireActivity()));
        return rootView;
    }

    /** Adds the id and name of each genre or playlist of this table, by name. */
    public static void queryNames(Context context, Uri table, List<Long> ids, List<? super String> names) {
        // The provider returns rows sorted by name. Each row appends to both lists, so ids and
        // names grow in step from whatever size they already had.
        Cursor cursor = context.getContentResolver().query(table, new String[]{"_id", "name"}, null, null, "name");
        while (cursor.moveToNext()) {
            ids.add(cursor.getLong(0));
            names.add(cursor.getString(1));
        }
        cursor.close();
    }

    /** Rows of names with their ids: the given first names (id -1), then the table's by name. */
    public abstract static class NameRows extends RowAdapter {
        public final List<Long> ids = new ArrayList<>();
        public final List<String> names = new ArrayList<>();

        public NameRows(Context context, Uri table, String... first) {
            super(context);
            for (String name : first) {
                // Leading rows get id -1, which keeps ids and names the same length so one
                // position indexes both. With two first names, the first table row is position 2.
                ids.add(-1L);
                names.add(name);
            }
            queryNames(context, table, ids, names);
        }

        @Override
        public String[] texts(int position) {
            // A null subtitle leaves the row's subtitle view empty.
            return new String[]{names.get(position), null};
        }

        @Override
        public int getItemCount() {
            return names.size();
        }
    }
}
