/*
 * Holds the app's local SQLite store: eight tables for albums, songs, song-to-album links,
 * favorites, statuses, versions, other apps and a single theme setting, with readers and writers
 * for them. Album, song and lookup rows are filled by sync code that clears and refills whole
 * tables, while favorites and the theme are changed through the methods here. Each method fetches
 * its database from the helper on every call, and the favorite and theme writers close it after
 * their one statement.
 */
package database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

public class LyricsDatabase extends SQLiteOpenHelper {

    public LyricsDatabase(Context context) {

        // Raising the version number makes onUpgrade run on the next open, which drops every
        // table, favorites included.
        super(context, "twice_lyrics", null, 3);

    }

    @Override

    public void onCreate(SQLiteDatabase db) {

        db.execSQL("CREATE TABLE twice_album(id_album VARCHAR(12) PRIMARY KEY, " +
                "name_album VARCHAR(100), id_version VARCHAR(1), release_date date, photo BLOB, " +
                "popular_album INT(1))");

        // getSongs reads these columns by position 0 to 7 in this order, so adding or moving a
        // column here shifts every Song field it fills.
        db.execSQL("CREATE TABLE twice_song(id_song VARCHAR(10) PRIMARY KEY, " +
                "name_song VARCHAR(100), id_status VARCHAR(4), id_version VARCHAR(1), " +
                "hangeul TEXT, romanization TEXT, english TEXT, popular_song INT(1))");

        db.execSQL("CREATE TABLE twice_song_album(id_song_album INT(10) PRIMARY KEY, " +
                "id_song VARCHAR(10), id_album VARCHAR(12), track INT(2))");

        db.execSQL("CREATE TABLE twice_fav(id_fav VARCHAR(36) PRIMARY KEY, id_song VARCHAR(10))");

        db.execSQL("CREATE TABLE status(id_status VARCHAR(4) PRIMARY KEY, name_status VARCHAR(30))");

        db.execSQL("CREATE TABLE version(id_version VARCHAR(1) PRIMARY KEY, name_version VARCHAR(10))");

        db.execSQL("CREATE TABLE more(id_app VARCHAR(9) PRIMARY KEY, name_app VARCHAR(100), " +
                "link VARCHAR(100), icon_app BLOB)");

        db.execSQL("CREATE TABLE theme(tema VARCHAR(4) PRIMARY KEY, state INT(1))");

        // Seeds the row that getTheme and setTheme find by the key 'tema'; its state is the text
        // '0', which getInt reads back as 0.
        db.execSQL("INSERT INTO theme(tema, state) VALUES ('tema', '0')");

    }

    public List<Song> getSongs() {
        List<Song> songs = new ArrayList<Song>();
        SQLiteDatabase db = this.getWritableDatabase();
        Cursor cursor = db.rawQuery("SELECT * FROM twice_song", null);

        if (cursor.moveToFirst()) {
            do {
                Song song = new Song();
                song.id = cursor.getString(0);
                song.name = cursor.getString(1);
                // Status and version get the ids stored in the song row, not the names kept in the
                // status and version tables.
                song.status = cursor.getString(2);
                song.version = cursor.getString(3);
                song.hangeul = cursor.getString(4);
                song.romanization = cursor.getString(5);
                song.english = cursor.getString(6);
                song.popular = cursor.getString(7);
                songs.add(song);
            } while (cursor.moveToNext());
        }
        cursor.close();
        return songs;
    }

    @Override

    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

        // Drops all eight tables whatever the old version, so favorites and the theme choice are
        // lost and synced tables stay empty until the next sync.
        db.execSQL("DROP TABLE IF EXISTS twice_album");
        db.execSQL("DROP TABLE IF EXISTS twice_song");
        db.execSQL("DROP TABLE IF EXISTS twice_song_album");
        db.execSQL("DROP TABLE IF EXISTS twice_fav");
        db.execSQL("DROP TABLE IF EXISTS status");
        db.execSQL("DROP TABLE IF EXISTS version");
        db.execSQL("DROP TABLE IF EXISTS more");
        db.execSQL("DROP TABLE IF EXISTS theme");
        onCreate(db);

    }

    public ArrayList<Album> getAlbums()
    {
        ArrayList<Album> albums = new ArrayList<>();
        // The join keeps only albums whose id_version has a row in version, and the third value is
        // that version's name; e.g. an album with id_version '2' and no version row '2' is left
        // out.
        String albumQuery = "SELECT a.id_album, a.name_album, v.name_version, a.release_date, a.photo " +
                "FROM twice_album a,version v " +
                "WHERE a.id_version = v.id_version " +
                "ORDER BY a.release_date DESC";
        SQLiteDatabase db = this.getWritableDatabase();
        Cursor c = db.rawQuery(albumQuery, null);
        if (c.moveToFirst())
        {
            do {
                Album a = new Album(c.getString(0), c.getString(1), c.getString(2),
                        c.getString(3), c.getBlob(4) );
                albums.add(a);
            } while (c.moveToNext());
        }
        c.close();
        return albums;
    }

    public ArrayList<MoreApp> getApps()
    {
        ArrayList<MoreApp> appList = new ArrayList<>();
        String more = "SELECT * FROM more ORDER BY name_app";
        SQLiteDatabase db = this.getWritableDatabase();
        Cursor c = db.rawQuery(more, null);
        if (c.moveToFirst())
        {
            do {
                MoreApp m = new MoreApp(c.getString(0), c.getString(1), c.getString(2),
                        c.getBlob(3));
                appList.add(m);
            } while (c.moveToNext());
        }
        c.close();
        return appList;
    }

    public boolean isFavorite(String id)
    {
        String query = "SELECT * FROM twice_fav WHERE id_song = ?";
        SQLiteDatabase db = this.getWritableDatabase();
        // Any match counts: 0 rows gives false, while 1 or 2 rows for the same song give true.
        Cursor c = db.rawQuery(query, new String[] {String.valueOf(id)});
        int count = c.getCount();
        c.close();
        return count > 0;
    }

    public ArrayList<String> getFavoriteIds()
    {
        String query = "SELECT * FROM twice_fav";
        SQLiteDatabase db = this.getWritableDatabase();

        ArrayList<String> favList = new ArrayList<>();
        Cursor c = db.rawQuery(query, null);

        if (c.moveToFirst())
        {
            do {
                // Index 1 is id_song; a song stored twice appears twice in the list.
                favList.add(c.getString(1));
            } while(c.moveToNext());
        }
        c.close();
        return favList;
    }

    public int getTheme()
    {
        Cursor c = this.getReadableDatabase().query("theme", new String[] {"tema", "state"}, "tema=?", new String[] {"tema"}, null, null, null, null);
        if (c != null)
            c.moveToFirst();
        // The 'tema' row comes from onCreate and setTheme only updates it, so this reads the state
        // last set, as an int.
        int state = c.getInt(1);
        c.close();
        return state;
    }

    public void removeFavorite(String id)
    {
        // Removes every row with this song id, so duplicates added by addFavorite go together.
        String query = "delete from twice_fav where id_song=?";
        SQLiteDatabase db = this.getWritableDatabase();
        db.execSQL(query, new Object[] {String.valueOf(id)});
        db.close();
    }

    public void setTheme(int state)
    {
        // state is an int, so the concatenated text can only be digits with an optional minus sign.
        String query = "update theme set state = '" + state + "' where theme.tema = 'tema'";
        SQLiteDatabase db = this.getWritableDatabase();
        db.execSQL(query);
        db.close();
    }

    public void addFavorite(String id)
    {
        // A random UUID string has 36 characters, the width of id_fav, and differs on each call;
        // nothing checks whether the song is already a favorite.
        String generatedId = UUID.randomUUID().toString();
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put("id_fav", generatedId);
        values.put("id_song", id);
        db.insert("twice_fav", null, values);
        db.close();
    }
}
