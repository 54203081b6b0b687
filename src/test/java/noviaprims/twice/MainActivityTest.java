/*
 * Runs the Update action end to end against a local HttpServer whose address goes into
 * lyrics.server, so HttpClient.url sends every request there. update clicks the menu item, runs
 * the main looper until no progress dialog shows and gives the focus back so the list is rebuilt.
 * The expected row counts are the amounts served from stubs/server, and bodies replaces the body
 * of a path with empty or altered JSON.
 */
package noviaprims.twice;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.database.Cursor;
import android.graphics.BitmapFactory;
import android.os.Looper;
import android.widget.ListView;
import android.widget.TextView;

import com.sun.net.httpserver.HttpServer;

import database.LyricsDatabase;
import database.Song;

import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * The Update action of the main screen against an in-process server that serves stubs/server,
 * or, for a path in bodies, the body given there.
 */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    /**
     * Same order as the counts in the expected arrays below.
     */
    private static final String[] TABLES =
            {"version", "status", "twice_song", "twice_song_album", "twice_album", "more"};

    /**
     * A ConcurrentHashMap, because the server's handler thread reads it while the test thread
     * writes to it.
     */
    private final Map<String, String> bodies = new ConcurrentHashMap<>();
    private HttpServer server;
    private ActivityController<MainActivity> controller;

    @Before
    public void startServer() throws Exception {
        // Port 0 lets the system pick a free port, which is read back for lyrics.server.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            String path = exchange.getRequestURI().getPath();
            // For a path that is neither in bodies nor under stubs/server, Files.readAllBytes
            // throws before any response is sent; the missing.png paths rely on this.
            byte[] body = bodies.containsKey(path) ? bodies.get(path).getBytes()
                    : Files.readAllBytes(Paths.get("stubs/server" + path));
            exchange.sendResponseHeaders(200, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        server.start();
        // Set before the activity is built and cleared after each test, so every request of a test
        // goes to this server.
        System.setProperty("lyrics.server", "http://127.0.0.1:" + server.getAddress().getPort());
        controller = Robolectric.buildActivity(MainActivity.class).setup();
    }

    @After
    public void stopServer() {
        server.stop(0);
        System.clearProperty("lyrics.server");
    }

    /** Lets the main looper run until the condition holds, for ten seconds at most. */
    static void idleUntil(BooleanSupplier condition) throws InterruptedException {
        // 500 rounds of 20 ms give the ten seconds; each idle runs what was posted to the main
        // thread, such as HttpClient's callbacks, and each sleep gives the request threads time to
        // finish.
        for (int i = 0; i < 500 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        assertTrue("timed out", condition.getAsBoolean());
    }

    /** Taps Update, waits until every progress dialog is gone and gives the focus back. */
    static void update(ActivityController<MainActivity> controller) throws InterruptedException {
        shadowOf(controller.get()).clickMenuItem(MainActivity.UPDATE);
        // Every dialog shown so far is checked, so dialogs already closed by an earlier update do
        // not hold up the wait.
        idleUntil(() -> ShadowDialog.getShownDialogs().stream().noneMatch(Dialog::isShowing));
        // MainActivity rebuilds its list only when it gets the focus, so the test gives the focus
        // back itself.
        controller.windowFocusChanged(true);
    }

    private int count(String table) {
        // A new helper each time reads the file that the syncs wrote.
        try (Cursor c = new LyricsDatabase(controller.get()).getReadableDatabase()
                .rawQuery("SELECT * FROM " + table, null)) {
            return c.getCount();
        }
    }

    @Test
    public void updateStoresEveryTableAndTheListShowsTheSongs() throws Exception {
        update(controller);

        // Row counts for version, status, twice_song, twice_song_album, twice_album and more, in
        // that order.
        int[] expected = {2, 2, 3, 3, 2, 1};
        for (int i = 0; i < TABLES.length; i++) {
            assertEquals(TABLES[i], expected[i], count(TABLES[i]));
        }
        LyricsDatabase database = new LyricsDatabase(controller.get());
        byte[] photo = database.getAlbums().get(0).photo;
        // Decoding the stored bytes shows they hold an image and not just some data.
        assertNotNull(BitmapFactory.decodeByteArray(photo, 0, photo.length));
        byte[] icon = database.getApps().get(0).icon;
        assertNotNull(BitmapFactory.decodeByteArray(icon, 0, icon.length));
        Song song = database.getSongs().get(0);
        assertEquals("When the morning sun shines\nI think of you\n\nLet's walk together", song.english);

        ListView list = controller.get().findViewById(R.id.list_songs);
        assertEquals(3, list.getAdapter().getCount());
        TextView name = list.getAdapter().getView(1, null, list).findViewById(R.id.name_song);
        assertEquals("Blue Umbrella", name.getText().toString());
    }

    @Test
    public void withNoServerEachSyncClosesItsDialogAndSaysSo() throws Exception {
        // With the server stopped every request fails, so each of the six syncs shows one dialog
        // and one toast.
        server.stop(0);

        update(controller);

        assertEquals(6, ShadowDialog.getShownDialogs().size());
        assertEquals(6, ShadowToast.shownToastCount());
        assertEquals("No internet connection", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aBodyWithoutItsArrayLeavesEachTableAsItWasAndSaysSo() throws Exception {
        // A first update fills every table so that the second can show nothing was deleted.
        update(controller);
        for (String path : new String[] {"/json/version.php", "/json/status.php",
                "/json/twice/all_song.php", "/json/twice/album_song.php",
                "/json/twice/all_album.php", "/json/app/more.php"}) {
            // An empty object has none of the arrays, so each sync's array lookup throws before
            // its table is touched.
            bodies.put(path, "{}");
        }

        update(controller);

        assertEquals(6, ShadowToast.shownToastCount());
        // org.json reports a missing key with a message that begins "No value for".
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("Json parsing error: No value for"));
        int[] expected = {2, 2, 3, 3, 2, 1};
        for (int i = 0; i < TABLES.length; i++) {
            assertEquals(TABLES[i], expected[i], count(TABLES[i]));
        }
    }

    @Test
    public void albumsAndAppsCloseTheirDialogsWhenAPhotoFailsOrNoneIsListed() throws Exception {
        // The last album's photo and the app's icon are not on the server.
        for (String path : new String[] {"/json/twice/all_album.php", "/json/app/more.php"}) {
            // The rewritten JSON still lists both items, so the album whose photo loads is stored,
            // the only app stores nothing, and both dialogs still close.
            bodies.put(path, new String(Files.readAllBytes(Paths.get("stubs/server" + path)))
                    .replaceAll("(album_2|app_1)\\.png", "missing.png"));
        }

        update(controller);

        assertEquals(1, count("twice_album"));
        assertEquals(0, count("more"));

        // An empty album array still clears twice_album; update returning shows that its dialog
        // closed without any photo to wait for.
        bodies.put("/json/twice/all_album.php", "{\"album\": []}");
        update(controller);

        assertEquals(0, count("twice_album"));
    }
}
