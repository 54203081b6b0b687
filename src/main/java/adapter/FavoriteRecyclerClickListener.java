package adapter;

import android.view.View;

/**
 * A tap on a RecyclerView row's heart toggles the song at the bound position, as
 * FavoriteListClickListener does for the list.
 */
public class FavoriteRecyclerClickListener implements View.OnClickListener {

    private final SongRecyclerAdapter adapter;
    private final int position;
    private final SongRecyclerAdapter.SongViewHolder holder;

    public FavoriteRecyclerClickListener(SongRecyclerAdapter adapter, int position,
                                         SongRecyclerAdapter.SongViewHolder holder) {
        this.adapter = adapter;
        this.position = position;
        this.holder = holder;
    }

    @Override
    public void onClick(View view) {
        holder.favButton.setImageResource(FavoriteListClickListener.toggle(adapter.database,
                adapter.favoriteIds, adapter.songs.get(position).id));
    }
}
