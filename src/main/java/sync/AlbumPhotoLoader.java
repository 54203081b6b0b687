package sync;

import android.app.ProgressDialog;

import database.LyricsDatabase;

import image.loading.core.ImageLoader;

import org.json.JSONArray;

/**
 * Loads one album's photo on the main thread's behalf; an AlbumPhotoTarget built from the same
 * values stores the album once the photo is ready.
 */
public class AlbumPhotoLoader implements Runnable {

    private final AlbumSyncCallback callback;
    private final String url;
    private final LyricsDatabase database;
    private final String albumId;
    private final String albumName;
    private final String versionId;
    private final String releaseDate;
    private final String popularity;
    private final int index;
    private final JSONArray albums;
    private final ProgressDialog dialog;

    public AlbumPhotoLoader(AlbumSyncCallback callback, String url, LyricsDatabase database,
                            String albumId, String albumName, String versionId,
                            String releaseDate, String popularity, int index, JSONArray albums,
                            ProgressDialog dialog) {
        this.callback = callback;
        this.url = url;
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
    public void run() {
        ImageLoader.load(HttpClient.url(url), new AlbumPhotoTarget(callback, database, albumId,
                albumName, versionId, releaseDate, popularity, index, albums, dialog));
    }
}
