package adapter;

import android.view.View;

import noviaprims.twice.LyricsActivity;

/**
 * A tap on a song row of the RecyclerView opens the lyrics screen for the song at the position
 * the row was bound to.
 */
public class SongRecyclerClickListener implements View.OnClickListener {

    private final SongRecyclerAdapter adapter;
    private final int position;

    public SongRecyclerClickListener(SongRecyclerAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        LyricsActivity.open(adapter.context, adapter.songs.get(position));
    }
}
