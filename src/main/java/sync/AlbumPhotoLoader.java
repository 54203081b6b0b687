package sync;

import android.app.ProgressDialog;

import database.LyricsDatabase;

import image.loading.core.ImageLoader;

import org.json.JSONArray;

/**
 * Loads one album's photo into an AlbumPhotoTarget built from the same values, which stores the
 * album once the photo is ready.
 */
public class AlbumPhotoLoader implements Runnable {

    private final String url;
    private final AlbumPhotoTarget target;

    public AlbumPhotoLoader(AlbumSyncCallback callback, String url, LyricsDatabase database,
                            String albumId, String albumName, String versionId,
                            String releaseDate, String popularity, int index, JSONArray albums,
                            ProgressDialog dialog) {
        this.url = url;
        this.target = new AlbumPhotoTarget(callback, database, albumId, albumName, versionId,
                releaseDate, popularity, index, albums, dialog);
    }

    @Override
    public void run() {
        ImageLoader.load(HttpClient.url(url), target);
    }
}
