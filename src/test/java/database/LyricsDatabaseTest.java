/*
 * Checks LyricsDatabase's queries against rows inserted with raw SQL. Albums come back joined to
 * their version's name, newest release date first, and apps come back sorted by name. The same
 * favourite can be added twice, and one removal clears both rows. The theme setting outlives the
 * helper object but returns to 0 after the stored schema version changes.
 */
package database;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.database.sqlite.SQLiteDatabase;

import java.util.Arrays;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class LyricsDatabaseTest {

    private LyricsDatabase database;

    @Before
    public void open() {
        database = new LyricsDatabase(RuntimeEnvironment.getApplication());
    }

    @Test
    public void albumsAreJoinedToTheirVersionNewestFirst() {
        SQLiteDatabase db = database.getWritableDatabase();
        db.execSQL("INSERT INTO version VALUES ('1', 'Korean'), ('2', 'Japanese')");
        // A3 refers to version 9, which no row has, so getAlbums drops it and returns two albums.
        db.execSQL("INSERT INTO twice_album VALUES ('A1', 'Old', '1', '2016-01-01', x'01', 0), "
                + "('A2', 'New', '2', '2019-05-05', x'02', 0), ('A3', 'Lost', '9', '2020-01-01', x'03', 0)");

        List<Album> albums = database.getAlbums();

        assertEquals(2, albums.size());
        Album newest = albums.get(0);
        assertEquals(Arrays.asList("A2", "New", "Japanese", "2019-05-05"),
                Arrays.asList(newest.id, newest.name, newest.version, newest.releaseDate));
        // x'02' is a one-byte blob, so photo must be exactly {2}.
        assertArrayEquals(new byte[] {2}, newest.photo);
        assertEquals("A1", albums.get(1).id);
    }

    @Test
    public void appsAreSortedByName() {
        database.getWritableDatabase().execSQL("INSERT INTO more VALUES "
                + "('P1', 'Zither', 'https://z.example', x'0a'), ('P2', 'Alpha', 'https://a.example', x'0b')");

        List<MoreApp> apps = database.getApps();

        assertEquals(Arrays.asList("P2", "Alpha", "https://a.example"),
                Arrays.asList(apps.get(0).id, apps.get(0).name, apps.get(0).link));
        assertArrayEquals(new byte[] {0x0b}, apps.get(0).icon);
        assertEquals("Zither", apps.get(1).name);
    }

    @Test
    public void removingAFavouriteRemovesEveryRowOfIt() {
        // Two adds of S1 store two rows, as getFavoriteIds shows next, so removeFavorite has to
        // clear both.
        database.addFavorite("S1");
        database.addFavorite("S1");
        database.addFavorite("S2");
        assertEquals(Arrays.asList("S1", "S1", "S2"), database.getFavoriteIds());

        database.removeFavorite("S1");

        assertFalse(database.isFavorite("S1"));
        assertTrue(database.isFavorite("S2"));
        assertEquals(Arrays.asList("S2"), database.getFavoriteIds());
    }

    @Test
    public void themeStartsAtZeroKeepsWhatIsSetAndAnUpgradeResetsIt() {
        assertEquals(0, database.getTheme());

        database.setTheme(1);

        // A new helper reads the same file, which shows the theme is stored and not only held in
        // the object.
        assertEquals(1, new LyricsDatabase(RuntimeEnvironment.getApplication()).getTheme());

        // The stored schema version becomes 2, so the next helper opens a file whose version
        // differs from its own; the assert after shows that the theme is back at 0.
        database.getWritableDatabase().setVersion(2);
        database.close();

        assertEquals(0, new LyricsDatabase(RuntimeEnvironment.getApplication()).getTheme());
    }
}
