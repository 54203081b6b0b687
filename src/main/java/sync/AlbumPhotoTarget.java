/*
 * Takes one album photo as a Bitmap from Glide, encodes it as PNG and inserts it into twice_album
 * with the text fields captured at construction. Every instance of one sync shares the finished
 * counter of its AlbumSyncCallback, raised by one on success or failure, so the shared dialog
 * closes after the last album of the array whatever the order of completion.
 */
package sync;

import android.app.ProgressDialog;
import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import database.LyricsDatabase;

import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;

import java.io.ByteArrayOutputStream;

import org.json.JSONArray;

public class AlbumPhotoTarget extends SimpleTarget<Bitmap> {

    private final AlbumSyncCallback callback;
    private final LyricsDatabase database;
    private final String albumId;
    private final String albumName;
    private final String versionId;
    private final String releaseDate;
    private final String popularity;
    private final int index;
    /**
     * Only its length is read here, as the count the shared counter must reach; e.g. three albums,
     * two stored and one failed, dismiss on the third callback whichever it is.
     */
    private final JSONArray albums;
    private final ProgressDialog dialog;

    public AlbumPhotoTarget(AlbumSyncCallback albumSyncCallback,
                            LyricsDatabase database, String albumId,
                            String albumName, String versionId, String releaseDate,
                            String popularity, int index, JSONArray albums, ProgressDialog dialog) {
        this.callback = albumSyncCallback;
        this.database = database;
        this.albumId = albumId;
        this.albumName = albumName;
        this.versionId = versionId;
        this.releaseDate = releaseDate;
        this.popularity = popularity;
        this.index = index;
        this.albums = albums;
        this.dialog = dialog;
    }

    @Override
    public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
        ByteArrayOutputStream blob = new ByteArrayOutputStream();
        // PNG is lossless, so the quality value is ignored; these bytes are what getAlbums later
        // returns as the photo.
        resource.compress(Bitmap.CompressFormat.PNG, 100, blob);
        byte[] imageBytes = blob.toByteArray();

        SQLiteDatabase db = database.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put("id_album", albumId);
        values.put("name_album", albumName);
        values.put("id_version", versionId);
        values.put("release_date", releaseDate);
        values.put("photo", imageBytes);
        values.put("popular_album", popularity);
        // A repeated id_album makes insert return -1 instead of throwing, and the album is still
        // counted below.
        db.insert("twice_album", null, values);
        db.close();

        // the dialog closes once every album of the list is stored or has failed
        if (++callback.finished == albums.length()) {
            dialog.dismiss();
        }
    }

    @Override
    public void onLoadFailed(Drawable errorDrawable) {
        // The album is not stored, but it is done.
        if (++callback.finished == albums.length()) {
            dialog.dismiss();
        }
    }

}
