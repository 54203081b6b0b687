/*
 * Puts the romanized lyrics from the shared LyricsHolder instance into the text view this fragment
 * finds in its layout.
 */
package fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import database.LyricsHolder;
import noviaprims.twice.R;

public class RomanizationFragment extends Fragment {

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Read when the view is created and not again, so the text follows the holder only after
        // the fragment rebuilds its view.
        String lyrics = String.valueOf(LyricsHolder.getInstance().romanization);
        View rootView = inflater.inflate(R.layout.fragment_romanization, container, false);
        ((TextView) rootView.findViewById(R.id.txt_rom)).setText(lyrics);

        return rootView;
    }
}
