/*
 * Handles the response that lists all albums: it parses the album array, empties twice_album, and
 * posts one AlbumPhotoLoader per album to the UI thread with that album's fields, its index and
 * the whole array. The dialog from syncAlbums is closed here for an empty array, a parse error or
 * a network failure; otherwise it stays open until AlbumPhotoTarget raises finished to the array
 * length.
 */
package sync;

import android.app.ProgressDialog;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;
import android.widget.Toast;

import database.LyricsDatabase;

import http.HttpResponse;

import java.io.IOException;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AlbumSyncCallback implements HttpClient.HttpCallback {

    final DataSyncer syncer;
    private final ProgressDialog dialog;
    // Albums whose photo was stored or failed to load.
    int finished;

    public AlbumSyncCallback(DataSyncer syncer, ProgressDialog dialog) {
        this.syncer = syncer;
        this.dialog = dialog;
    }

    @Override
    public void onResponse(HttpResponse response) {
        try {
            JSONObject object = new JSONObject(response.body.string());
            JSONArray albums = object.getJSONArray("album");
            LyricsDatabase database = new LyricsDatabase(syncer.activity);
            SQLiteDatabase db = database.getWritableDatabase();
            // Old rows go before any new one is written, so the table is partly filled until every
            // album's photo has been handled.
            String deleteQuery = "delete from twice_album";
            db.execSQL(deleteQuery);
            db.close();
            // With no album, no photo callback would ever dismiss the dialog, so it is done here.
            if (albums.length() == 0) {
                dialog.dismiss();
            }

            for (int i = 0; i < albums.length(); i++) {
                JSONObject obj = albums.getJSONObject(i);
                Log.i("data", String.valueOf(obj));
                String id_album = obj.getString("id_album");
                String name_album = obj.getString("name_album");
                String id_version = obj.getString("id_version");
                String release_date = obj.getString("release_date");
                String url = obj.getString("photo");
                String popular_album = obj.getString("popular_album");

                // The whole array is passed on so the target can tell when every album is done and
                // dismiss the dialog.
                syncer.activity.runOnUiThread(new AlbumPhotoLoader(this, url, database, id_album,
                        name_album, id_version,
                        release_date, popular_album,
                        i, albums, dialog));
            }

        } catch (JSONException e) {
            Log.e(AlbumSyncCallback.class.getSimpleName(), e.getLocalizedMessage());
            dialog.dismiss();
            Toast.makeText(syncer.activity.getApplicationContext(), "Json parsing error: " + e.getMessage(), Toast.LENGTH_LONG).show();
        }
    }

    @Override
    public void onFailure(IOException e) {
        // The delete runs only in onResponse, so on this path the stored albums stay as they were.
        dialog.dismiss();
        Toast.makeText(syncer.activity, "No internet connection", Toast.LENGTH_SHORT).show();
    }
}
