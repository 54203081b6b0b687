/*
 * Binds each song of the list into a card row showing its name and status, with a heart icon that
 * is filled when the song's id is among the favorite ids given at construction. A row passed back
 * for reuse is rebound in full: the icon is reset and both click listeners are replaced with ones
 * made for the current song.
 */
package adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.ArrayList;

import database.LyricsDatabase;
import database.Song;
import noviaprims.twice.R;

public class SongListAdapter extends ArrayAdapter<Song> {

    public Context context;
    /**
     * Held by reference, so changes the caller makes to this list show on the next getView; ids
     * match song ids ignoring case.
     */
    public ArrayList<String> favoriteIds;
    public LyricsDatabase database;

    public SongListAdapter(Context context, int resource, ArrayList<Song> songs,
                           ArrayList<String> favoriteIds) {
        super(context, resource, songs);
        this.context = context;
        this.favoriteIds = favoriteIds;
        database = new LyricsDatabase(context);
    }

    @NonNull
    @Override
    public View getView(int position, @Nullable View convertView, @NonNull ViewGroup parent) {
        if (convertView == null) {
            LayoutInflater inflater = (LayoutInflater)
                    getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = inflater.inflate(R.layout.cardview_song, null, true);
        }

        final Song song = getItem(position);
        convertView.setOnClickListener(new SongItemClickListener(this, song));

        TextView title = convertView.findViewById(R.id.name_song);
        title.setText(song.name);

        TextView status = convertView.findViewById(R.id.status_song);
        status.setText(song.status);

        ImageView fav = convertView.findViewById(R.id.btn_fav);
        // Border first, so a reused row that showed a favorite does not keep the filled heart;
        // e.g. ids ["a1", "B2"] and song id "b2" end with the filled icon.
        fav.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_favorite_border));
        for (int i = 0; i < favoriteIds.size(); i++) {
            if (favoriteIds.get(i).equalsIgnoreCase(song.id)) {
                fav.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_favorite));
            }
        }

        fav.setOnClickListener(new FavoriteListClickListener(this, song));

        return convertView;
    }

}
