package database;

/**
 * Holds the lyrics of the song that was last opened; the lyrics fragments read them.
 */
public class LyricsHolder {

    private static final LyricsHolder INSTANCE = new LyricsHolder();

    public String hangeul;
    public String romanization;
    public String english;

    private LyricsHolder() {
    }

    public static LyricsHolder getInstance() {
        return INSTANCE;
    }
}
