package adapter;

import android.view.View;
import android.widget.ImageView;

import java.util.ArrayList;

import database.LyricsDatabase;
import database.Song;
import noviaprims.twice.R;

/**
 * A tap on a list row's heart toggles the song: a favourite is removed, any other is added; the
 * adapter's favoriteIds and the heart follow.
 */
public class FavoriteListClickListener implements View.OnClickListener {

    private final SongListAdapter adapter;
    private final Song song;

    public FavoriteListClickListener(SongListAdapter adapter, Song song) {
        this.adapter = adapter;
        this.song = song;
    }

    @Override
    public void onClick(View view) {
        ((ImageView) view).setImageResource(toggle(adapter.database, adapter.favoriteIds, song.id));
    }

    /** Toggles the song with this id and returns the heart it now shows. */
    static int toggle(LyricsDatabase database, ArrayList<String> favoriteIds, String id) {
        if (database.isFavorite(id)) {
            database.removeFavorite(id);
            favoriteIds.removeIf(id::equalsIgnoreCase);
            return R.drawable.ic_favorite_border;
        }
        database.addFavorite(id);
        favoriteIds.add(id);
        return R.drawable.ic_favorite;
    }
}
