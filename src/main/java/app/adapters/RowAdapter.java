/*
 * Base for the library's two-line lists. Subclasses give the texts and the tap action for a
 * position. RowAdapter inflates item_row, fills its title and subtitle and wires the click.
 * Subclasses still supply getItemCount.
 */
package app.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.music.player.audioplayer.equalizer.R;

/**
 * A list of rows with a title and a subtitle (layout item_row); a tap on a row reaches onRowClick.
 */
public abstract class RowAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public final Context context;

    public RowAdapter(Context context) {
        this.context = context;
    }

    /** The title and the subtitle of the row at this position. */
    public abstract String[] texts(int position);

    public abstract void onRowClick(int position);

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // An anonymous holder is enough because the title and subtitle views are looked up again
        // on every bind.
        return new RecyclerView.ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_row, parent, false)) {
        };
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
        String[] texts = texts(position);
        ((TextView) holder.itemView.findViewById(R.id.row_title)).setText(texts[0]);
        ((TextView) holder.itemView.findViewById(R.id.row_subtitle)).setText(texts[1]);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The position is read when the tap happens, not when the row was bound, so a row
                // that has moved since binding reports where it is now.
                onRowClick(holder.getAdapterPosition());
            }
        });
    }
}
