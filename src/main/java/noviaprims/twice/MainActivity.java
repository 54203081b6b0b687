/*
 * Lists every song with its favourite state and offers an Update action. Update calls the six
 * syncs of one DataSyncer in a fixed order. The list is not rebuilt there; it is rebuilt from a
 * fresh LyricsDatabase whenever the window gets the focus back, so it shows what the syncs stored.
 */
package noviaprims.twice;

import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.ListView;

import java.util.ArrayList;

import adapter.SongListAdapter;
import database.LyricsDatabase;
import androidx.appcompat.app.AppCompatActivity;
import sync.DataSyncer;

/**
 * The main screen: every song with its heart, and an Update action that downloads all data anew.
 */
public class MainActivity extends AppCompatActivity {

    /**
     * Menu.FIRST is the item id that onOptionsItemSelected checks and that the tests click.
     */
    public static final int UPDATE = Menu.FIRST;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        showSongs();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        menu.add(Menu.NONE, UPDATE, Menu.NONE, "Update").setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() != UPDATE) {
            return super.onOptionsItemSelected(item);
        }
        // All six syncs share this one DataSyncer, and the list is not refreshed after them here.
        DataSyncer syncer = new DataSyncer(this);
        syncer.syncVersions();
        syncer.syncStatuses();
        syncer.syncSongs();
        syncer.syncAlbumSongs();
        syncer.syncAlbums();
        syncer.syncApps();
        return true;
    }

    /** The update's progress dialogs give the focus back when they close: show the new songs. */
    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        if (hasFocus) {
            showSongs();
        }
    }

    /**
     * Reads all songs and the favourite ids, passes them to a new SongListAdapter, then closes the
     * helper. The songs are copied into a new ArrayList, and the id list is passed as it was
     * returned.
     */
    private void showSongs() {
        LyricsDatabase database = new LyricsDatabase(this);
        ListView list = findViewById(R.id.list_songs);
        list.setAdapter(new SongListAdapter(this, R.layout.cardview_song,
                new ArrayList<>(database.getSongs()), database.getFavoriteIds()));
        database.close();
    }
}
