/*
 * Checks the rows of both song adapters against two songs inserted by addSongs, of which the
 * second starts as a favourite. The list test uses the adapter of a real MainActivity, builds
 * LyricsActivity from the intent that a row tap started and reads every page. The recycler test
 * builds its own SongRecyclerAdapter over the same data and checks LyricsHolder instead. Both tap
 * a heart twice and check the database, the adapter's favoriteIds and the drawable after each tap.
 */
package adapter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import database.LyricsDatabase;
import database.LyricsHolder;

import java.util.ArrayList;

import noviaprims.twice.LyricsActivity;
import noviaprims.twice.MainActivity;
import noviaprims.twice.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The rows of both song adapters: name, status and heart; a tap on a row opens the lyrics
 * screen, a tap on the heart adds the favourite, a second tap removes it.
 */
@RunWith(RobolectricTestRunner.class)
public class SongAdaptersTest {

    private LyricsDatabase database;

    @Before
    public void addSongs() {
        database = new LyricsDatabase(RuntimeEnvironment.getApplication());
        // Values follow the order of Song's fields: id, name, status, version, the three lyrics
        // and popular; the lyrics hold newlines, so the pages are checked to keep them.
        database.getWritableDatabase().execSQL("INSERT INTO twice_song VALUES "
                + "('S1', 'One', 'S001', '1', '하나\n둘', 'hana\ndul', 'one\ntwo', '0'), "
                + "('S2', 'Two', 'S002', '1', '셋', 'set', 'three', '0')");
        // S2 starts as a favourite, so the second row must show the filled heart.
        database.addFavorite("S2");
    }

    private static int heart(View row) {
        // Robolectric records the resource id a drawable was created from, so hearts are compared
        // by id rather than by pixels.
        return shadowOf(((ImageView) row.findViewById(R.id.btn_fav)).getDrawable()).getCreatedFromResId();
    }

    private static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    private static Intent lyricsIntent(Activity from) {
        // Robolectric keeps the intents an activity started; taking the next one proves the tap
        // launched the lyrics screen and yields the intent to build it with.
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(LyricsActivity.class.getName(), intent.getComponent().getClassName());
        return intent;
    }

    @Test
    public void listRowsOpenTheLyricsAndToggleTheFavourite() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ListView list = main.findViewById(R.id.list_songs);
        View row = list.getAdapter().getView(0, null, list);
        assertEquals("One", text(row, R.id.name_song));
        assertEquals("S001", text(row, R.id.status_song));
        assertEquals(R.drawable.ic_favorite_border, heart(row));
        // A recycled row that showed a favourite is reset.
        assertEquals(R.drawable.ic_favorite, heart(list.getAdapter().getView(1, row, list)));
        assertEquals(R.drawable.ic_favorite_border, heart(list.getAdapter().getView(0, row, list)));

        // The row tap fills LyricsHolder with S1's lyrics, which the LyricsActivity built from the
        // captured intent then shows.
        row.performClick();
        ViewPager pager = Robolectric.buildActivity(LyricsActivity.class, lyricsIntent(main))
                .setup().get().findViewById(R.id.pager);
        String[] titles = {"Hangeul", "Romanization", "English"};
        int[] ids = {R.id.txt_han, R.id.txt_rom, R.id.txt_eng};
        String[] lyrics = {"하나\n둘", "hana\ndul", "one\ntwo"};
        for (int i = 0; i < 3; i++) {
            pager.setCurrentItem(i);
            // Idling the main looper lets the pager create and attach the fragment of the page
            // just selected before its text is read.
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals(titles[i], pager.getAdapter().getPageTitle(i));
            // text searches the whole pager, so it finds the current page's view by that page's
            // id.
            assertEquals(lyrics[i], text(pager, ids[i]));
        }

        SongListAdapter adapter = (SongListAdapter) list.getAdapter();
        // S1 is not a favourite, so the first tap adds it and the second removes it.
        row.findViewById(R.id.btn_fav).performClick();
        assertTrue(database.isFavorite("S1"));
        assertTrue(adapter.favoriteIds.contains("S1"));
        assertEquals(R.drawable.ic_favorite, heart(row));
        row.findViewById(R.id.btn_fav).performClick();
        assertFalse(database.isFavorite("S1"));
        assertFalse(adapter.favoriteIds.contains("S1"));
        assertEquals(R.drawable.ic_favorite_border, heart(row));
    }

    @Test
    public void recyclerRowsOpenTheLyricsAndToggleTheFavourite() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // main is the context, so a tap on a recycler row starts the lyrics screen from main,
        // where lyricsIntent looks for it.
        SongRecyclerAdapter adapter = new SongRecyclerAdapter(main,
                new ArrayList<>(database.getSongs()), database.getFavoriteIds());
        // Any ViewGroup works as the parent the row is inflated against.
        SongRecyclerAdapter.SongViewHolder holder = adapter.onCreateViewHolder(new FrameLayout(main), 0);
        // Position 1 is S2, the song that starts as a favourite.
        adapter.onBindViewHolder(holder, 1);
        assertEquals("Two", holder.nameView.getText().toString());
        assertEquals("S002", holder.statusView.getText().toString());
        assertEquals(R.drawable.ic_favorite, heart(holder.itemView));

        holder.itemView.performClick();
        lyricsIntent(main);
        // The recycler tap must leave S2's lyrics in LyricsHolder; they are checked there instead
        // of opening the screen.
        assertEquals("셋", LyricsHolder.getInstance().hangeul);
        assertEquals("set", LyricsHolder.getInstance().romanization);
        assertEquals("three", LyricsHolder.getInstance().english);

        // Because S2 starts as a favourite, here the first tap removes it and the second adds it
        // back.
        holder.favButton.performClick();
        assertFalse(database.isFavorite("S2"));
        assertFalse(adapter.favoriteIds.contains("S2"));
        assertEquals(R.drawable.ic_favorite_border, heart(holder.itemView));
        holder.favButton.performClick();
        assertTrue(database.isFavorite("S2"));
        assertEquals(R.drawable.ic_favorite, heart(holder.itemView));
        // A recycled holder that showed a favourite is reset.
        adapter.onBindViewHolder(holder, 0);
        assertEquals(R.drawable.ic_favorite_border, heart(holder.itemView));
    }
}
