package database;

/**
 * One row of twice_song, as LyricsDatabase.getSongs reads it.
 */
public class Song {

    public String id;
    public String name;
    public String status;
    public String version;
    public String hangeul;
    public String romanization;
    public String english;
    public String popular;
}
