package adapter;

import android.view.View;

import database.Song;
import noviaprims.twice.LyricsActivity;

/**
 * A tap on a song row of the list opens the lyrics screen for that song.
 */
public class SongItemClickListener implements View.OnClickListener {

    private final SongListAdapter adapter;
    private final Song song;

    public SongItemClickListener(SongListAdapter adapter, Song song) {
        this.adapter = adapter;
        this.song = song;
    }

    @Override
    public void onClick(View view) {
        LyricsActivity.open(adapter.context, song);
    }
}
