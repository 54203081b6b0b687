/*
 * Refreshes the local tables from the server, one table per method, for the activity it is bound
 * to. Each method shows a progress dialog and sends one request through HttpClient with a
 * callback; albums and apps use their own callback classes, while the other four follow one inline
 * pattern: parse the JSON body, delete every row of the target table, insert each array element as
 * a new row, then dismiss the dialog. A parse error or a network failure also dismisses it and
 * shows a toast. No method calls another.
 */
package sync;

import android.app.ProgressDialog;
import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import database.LyricsDatabase;

import http.HttpResponse;

import java.io.IOException;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class DataSyncer {

    /**
     * Supplies the context for every dialog, toast and database helper the syncs create.
     */
    public AppCompatActivity activity;

    public DataSyncer(AppCompatActivity activity) {
        this.activity = activity;
    }

    public void syncAlbums() {
        // Only the callbacks dismiss this dialog: after every row is written, or when the network
        // request or the parsing of its body fails.
        ProgressDialog dialog = ProgressDialog.show(activity, "", "Updating Lyrics . . .");
        // The callback gets this syncer for its activity and the dialog it must close.
        HttpClient httpClient = new HttpClient(new AlbumSyncCallback(this, dialog));
        httpClient.execute("https://lyrics-data.example/json/twice/all_album.php", null, 0);
    }

    public void syncApps() {
        ProgressDialog dialog = ProgressDialog.show(activity, "", "Updating Lyrics . . .");
        HttpClient httpClient = new HttpClient(new MoreAppCallback(this, dialog));
        httpClient.execute("https://lyrics-data.example/json/app/more.php", null, 0);
    }

    public void syncAlbumSongs() {
        ProgressDialog dialog = ProgressDialog.show(activity, "", "Updating Lyrics . . .");
        // Inline callback: it uses the activity and the dialog of this call, so each call closes
        // its own dialog.
        HttpClient httpClient = new HttpClient(new HttpClient.HttpCallback() {
            @Override
            public void onResponse(HttpResponse response) {
                try {
                    // The body must be a JSON object whose album_song key holds an array; anything
                    // else lands in the catch below.
                    JSONObject object = new JSONObject(response.body.string());
                    JSONArray albumSongs = object.getJSONArray("album_song");
                    SQLiteOpenHelper lyricsDatabase = new LyricsDatabase(activity);
                    SQLiteDatabase db = lyricsDatabase.getWritableDatabase();
                    String deleteQuery = "delete from twice_song_album";
                    // Clearing before the loop means an empty array leaves twice_song_album empty,
                    // and a parse error midway leaves only the rows written so far.
                    db.execSQL(deleteQuery);
                    db.close();
                    for (int i = 0; i < albumSongs.length(); i++) {
                        JSONObject obj =
                                albumSongs.getJSONObject(i);
                        String idSongs = obj.getString("id_song_album");
                        // id_song and id_album stay text, matching the VARCHAR ids of twice_song
                        // and twice_album.
                        String idSong = obj.getString("id_song");
                        String idAlbum = obj.getString("id_album");
                        String track = obj.getString("track");

                        // Both values must be decimal integer text for the INT columns, e.g. "12"
                        // becomes 12.
                        int idSongNum = Integer.parseInt(idSongs);
                        int trackNum = Integer.parseInt(track);

                        // Reopened on every pass because the previous pass, or the delete above,
                        // closed the database.
                        db = lyricsDatabase.getWritableDatabase();
                        ContentValues values = new ContentValues();
                        values.put("id_song_album", idSongNum);
                        values.put("id_song", idSong);
                        values.put("id_album", idAlbum);
                        values.put("track", trackNum);
                        // insert returns -1 instead of throwing when a row breaks the primary key,
                        // so a repeated id_song_album is skipped and the loop goes on.
                        db.insert("twice_song_album", null, values);
                        db.close();
                    }
                    // Reached only after every element is written; the dialog is not dismissed per
                    // row.
                    dialog.dismiss();
                } catch (JSONException e) {
                    Log.e(getClass().getSimpleName(),
                            e.getLocalizedMessage());
                    dialog.dismiss();
                    Toast.makeText(activity.getApplicationContext(), "Json parsing error: " + e.getMessage(), Toast.LENGTH_LONG).show();
                }
            }

            @Override
            public void onFailure(IOException e) {
                // The request never reached onResponse, so the table keeps its old rows.
                dialog.dismiss();
                Toast.makeText(activity, "No internet connection",
                        Toast.LENGTH_SHORT).show();
            }
        });
        httpClient.execute("https://lyrics-data.example/json/twice/album_song.php", null, 0);
    }

    public void syncSongs() {
        ProgressDialog dialog = ProgressDialog.show(activity, "", "Updating Lyrics . . .");
        HttpClient httpClient = new HttpClient(new HttpClient.HttpCallback() {
            @Override
            public void onResponse(HttpResponse response) {
                try {
                    JSONObject object = new JSONObject(response.body.string());
                    // A missing song key, or an element without one of the eight fields, throws
                    // JSONException and ends the loop at that element.
                    JSONArray songs = object.getJSONArray("song");
                    SQLiteOpenHelper lyricsDatabase = new LyricsDatabase(activity);
                    SQLiteDatabase db = lyricsDatabase.getWritableDatabase();
                    String deleteQuery = "delete from twice_song";
                    db.execSQL(deleteQuery);
                    db.close();
                    for (int i = 0; i < songs.length(); i++) {
                        JSONObject obj =
                                songs.getJSONObject(i);
                        String idSong = obj.getString("id_song");
                        String nameSong = obj.getString("name_song");
                        String idVersion = obj.getString("id_version");
                        String hangeul = obj.getString("hangeul");
                        String romaja = obj.getString("romanization");
                        String eng = obj.getString("english");
                        // The song row keeps the status id; the status names come from
                        // syncStatuses into the separate status table.
                        String idStatus = obj.getString("id_status");
                        String pop = obj.getString("popular_song");

                        db = lyricsDatabase.getWritableDatabase();
                        ContentValues values = new ContentValues();
                        // Values are put by column name, so their order here does not matter, but
                        // getSongs later reads them back by position.
                        values.put("id_song", idSong);
                        values.put("name_song", nameSong);
                        values.put("id_status", idStatus);
                        values.put("hangeul", hangeul);
                        values.put("romanization", romaja);
                        values.put("english", eng);
                        values.put("id_version", idVersion);
                        values.put("popular_song", pop);
                        // A repeated id_song is dropped by insert the same way as in
                        // syncAlbumSongs, with no message.
                        db.insert("twice_song", null, values);
                        db.close();
                    }
                    dialog.dismiss();
                } catch (JSONException e) {
                    Log.e(getClass().getSimpleName(),
                            e.getLocalizedMessage());
                    dialog.dismiss();
                    Toast.makeText(activity.getApplicationContext(), "Json parsing error: " + e.getMessage(), Toast.LENGTH_LONG).show();
                }
            }

            @Override
            public void onFailure(IOException e) {
                // Shown for any IOException passed in, not only for a lost connection.
                dialog.dismiss();
                Toast.makeText(activity, "No internet connection",
                        Toast.LENGTH_SHORT).show();
            }
        });
        httpClient.execute("https://lyrics-data.example/json/twice/all_song.php", null, 0);
    }

    public void syncStatuses() {
        ProgressDialog dialog = ProgressDialog.show(activity, "", "Updating Lyrics . . .");
        HttpClient httpClient = new HttpClient(new HttpClient.HttpCallback() {
            @Override
            public void onResponse(HttpResponse response) {
                try {
                    JSONObject object = new JSONObject(response.body.string());
                    // Each status has two fields; a missing one stops the loop at that element and
                    // keeps the rows written before it.
                    JSONArray status = object.getJSONArray("status");
                    SQLiteOpenHelper lyricsDatabase = new LyricsDatabase(activity);
                    SQLiteDatabase db = lyricsDatabase.getWritableDatabase();
                    String deleteQuery = "delete from status";
                    db.execSQL(deleteQuery);
                    db.close();
                    for (int i = 0; i < status.length(); i++) {
                        JSONObject obj =
                                status.getJSONObject(i);
                        // id_status is the primary key, so a later element repeating one is
                        // dropped by insert.
                        String idStatus = obj.getString("id_status");
                        String nameStatus = obj.getString("name_status");
                        db = lyricsDatabase.getWritableDatabase();
                        ContentValues values = new ContentValues();
                        values.put("id_status", idStatus);
                        values.put("name_status", nameStatus);
                        db.insert("status", null, values);
                        db.close();
                    }
                    dialog.dismiss();
                } catch (JSONException error) {
                    // Unlike the song syncs, this handler writes no log entry before the toast.
                    dialog.dismiss();
                    Toast.makeText(activity.getApplicationContext(), "Json parsing error: " + error.getMessage(), Toast.LENGTH_LONG).show();
                }
            }

            @Override
            public void onFailure(IOException e) {
                dialog.dismiss();
                Toast.makeText(activity, "No internet connection",
                        Toast.LENGTH_SHORT).show();
            }
        });
        httpClient.execute("https://lyrics-data.example/json/status.php", null, 0);
    }

    public void syncVersions() {
        ProgressDialog dialog = ProgressDialog.show(activity, "", "Updating Lyrics . . .");
        HttpClient httpClient = new HttpClient(new HttpClient.HttpCallback() {
            @Override
            public void onResponse(HttpResponse response) {
                try {
                    JSONObject object = new JSONObject(response.body.string());
                    JSONArray versions = object.getJSONArray("version");
                    SQLiteOpenHelper lyricsDatabase = new LyricsDatabase(activity);
                    SQLiteDatabase db = lyricsDatabase.getWritableDatabase();
                    // getAlbums joins albums on this table, so until it is refilled an album whose
                    // version id has no row here is left out of that list.
                    String deleteQuery = "delete from version";
                    db.execSQL(deleteQuery);
                    db.close();
                    // An empty version array leaves the table empty and still dismisses the dialog
                    // below.
                    for (int i = 0; i < versions.length(); i++) {
                        JSONObject obj =
                                versions.getJSONObject(i);
                        String idVersion = obj.getString("id_version");
                        String nameVersion = obj.getString("name_version");
                        db = lyricsDatabase.getWritableDatabase();
                        ContentValues values = new ContentValues();
                        values.put("id_version", idVersion);
                        values.put("name_version", nameVersion);
                        db.insert("version", null, values);
                        db.close();
                    }
                    dialog.dismiss();
                } catch (JSONException error) {
                    dialog.dismiss();
                    Toast.makeText(activity.getApplicationContext(), "Json parsing error: " + error.getMessage(), Toast.LENGTH_LONG).show();
                }
            }

            @Override
            public void onFailure(IOException e) {
                dialog.dismiss();
                Toast.makeText(activity, "No internet connection",
                        Toast.LENGTH_SHORT).show();
            }
        });
        httpClient.execute("https://lyrics-data.example/json/version.php", null, 0);
    }

}
