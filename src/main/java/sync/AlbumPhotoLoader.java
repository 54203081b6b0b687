package sync;

import android.app.ProgressDialog;

import database.LyricsDatabase;

import com.bumptech.glide.Glide;

import org.json.JSONArray;

/**
 * Loads one album's photo into an AlbumPhotoTarget built from the same values, which stores the
 * album once the photo is ready.
 */
public class AlbumPhotoLoader implements Runnable {

    private final AlbumSyncCallback callback;
    private final String url;
    private final AlbumPhotoTarget target;

    public AlbumPhotoLoader(AlbumSyncCallback callback, String url, LyricsDatabase database,
                            String albumId, String albumName, String versionId,
                            String releaseDate, String popularity, int index, JSONArray albums,
                            ProgressDialog dialog) {
        this.callback = callback;
        this.url = url;
        this.target = new AlbumPhotoTarget(callback, database, albumId, albumName, versionId,
                releaseDate, popularity, index, albums, dialog);
    }

    @Override
    public void run() {
        Glide.with(callback.syncer.activity).asBitmap().load(HttpClient.url(url)).into(target);
    }
}
