/*
 * RecyclerView counterpart of the list adapter: it shows each song of a shared list as a card with
 * name, status and a heart icon that is filled when the song's id is among the favorite ids,
 * compared ignoring case. The holder caches the three views once per inflated card, and each bind
 * rewrites the text, the icon and both click listeners, which get this adapter and the row
 * position.
 */
package adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

import database.LyricsDatabase;
import database.Song;
import noviaprims.twice.R;

public class SongRecyclerAdapter extends RecyclerView.Adapter<SongRecyclerAdapter.SongViewHolder> {

    public Context context;
    /**
     * Held by reference; getItemCount reads its size on each call, so whoever changes this list
     * must tell the adapter before the rows reflect it.
     */
    public ArrayList<Song> songs;
    public ArrayList<String> favoriteIds;
    public LyricsDatabase database;

    public SongRecyclerAdapter(Context context, ArrayList<Song> songs, ArrayList<String> favoriteIds) {
        this.context = context;
        this.songs = songs;
        this.favoriteIds = favoriteIds;
        this.database = new LyricsDatabase(context);
    }

    @Override
    public SongRecyclerAdapter.SongViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.cardview_song, parent, false);
        return new SongRecyclerAdapter.SongViewHolder(v);
    }

    @Override
    public void onBindViewHolder(final SongRecyclerAdapter.SongViewHolder holder, final int position) {
        final String name = songs.get(position).name;
        final String status = songs.get(position).status;

        holder.nameView.setText(name);
        holder.statusView.setText(status);

        holder.itemView.setOnClickListener(new SongRecyclerClickListener(this, position));

        // Reset to the border icon first, because the holder may be recycled from a favourite row.
        holder.favButton.setImageResource(R.drawable.ic_favorite_border);
        // A duplicate id in the list only sets the same filled icon again, and an empty list
        // leaves the border icon.
        for (int i = 0; i < favoriteIds.size(); i++) {
            if (favoriteIds.get(i).equalsIgnoreCase(songs.get(position).id)) {
                holder.favButton.setImageResource(R.drawable.ic_favorite);
            }
        }

        holder.favButton.setOnClickListener(new FavoriteRecyclerClickListener(this, position,
                holder));
    }

    @Override
    public int getItemCount() {
        return songs.size();
    }

    public class SongViewHolder extends RecyclerView.ViewHolder {

        public TextView nameView;
        public TextView statusView;
        public ImageButton favButton;

        public SongViewHolder(@NonNull View itemView) {
            super(itemView);
            nameView = itemView.findViewById(R.id.name_song);
            statusView = itemView.findViewById(R.id.status_song);
            favButton = itemView.findViewById(R.id.btn_fav);
        }
    }
}
