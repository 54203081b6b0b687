/*
 * Shows one song's lyrics on three swipeable pages. open copies the song's three lyric texts into
 * the shared LyricsHolder and then starts the activity, so the intent carries no data and the
 * pages show whatever open stored last. onCreate builds a pager in which the page index picks the
 * fragment and TITLES gives each page's title.
 */
package noviaprims.twice;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import database.LyricsHolder;
import database.Song;
import fragment.EnglishFragment;
import fragment.HangeulFragment;
import fragment.RomanizationFragment;
import androidx.appcompat.app.AppCompatActivity;

/**
 * The lyrics screen: the Hangeul, romanized and English lyrics of the song in LyricsHolder, one
 * at a time, switched by tabs.
 */
public class LyricsActivity extends AppCompatActivity {

    /**
     * Titles in pager order; its length is also the page count, so it must stay in step with the
     * three fragments that getItem returns.
     */
    private static final String[] TITLES = {"Hangeul", "Romanization", "English"};

    /** Puts the song's lyrics into LyricsHolder and opens this screen. */
    public static void open(Context context, Song song) {
        LyricsHolder holder = LyricsHolder.getInstance();
        holder.hangeul = song.hangeul;
        holder.romanization = song.romanization;
        holder.english = song.english;
        // The holder is filled before the start, so the new screen's fragments find this song's
        // lyrics when they are created.
        context.startActivity(new Intent(context, LyricsActivity.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_lyrics);
        ViewPager pager = findViewById(R.id.pager);
        // With BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT, only the visible page reaches the resumed
        // state.
        pager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager(),
                FragmentPagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {
            @NonNull
            @Override
            public Fragment getItem(int position) {
                // Position 0 is Hangeul, 1 is romanization and any other position is English, so a
                // count above three would repeat the English page.
                return position == 0 ? new HangeulFragment()
                        : position == 1 ? new RomanizationFragment() : new EnglishFragment();
            }

            @Override
            public int getCount() {
                return TITLES.length;
            }

            @Override
            public CharSequence getPageTitle(int position) {
                return TITLES[position];
            }
        });
    }
}
