package noviaprims.twice;

import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/**
 * Runs the app in its host, Robolectric: starts the main screen, taps Update and prints every
 * row that the list then shows. Not part of the test run; the README's start command runs it
 * with -Dtest=AppLauncher and -Dlyrics.server pointing at the stand-in data server.
 */
@RunWith(RobolectricTestRunner.class)
public class AppLauncher {

    @Test
    public void run() throws Exception {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivityTest.update(controller);
        ListView list = controller.get().findViewById(R.id.list_songs);
        ListAdapter adapter = list.getAdapter();
        for (int i = 0; i < adapter.getCount(); i++) {
            View row = adapter.getView(i, null, list);
            int heart = shadowOf(((ImageView) row.findViewById(R.id.btn_fav)).getDrawable()).getCreatedFromResId();
            System.out.println(((TextView) row.findViewById(R.id.name_song)).getText() + " | "
                    + ((TextView) row.findViewById(R.id.status_song)).getText() + " | "
                    + (heart == R.drawable.ic_favorite ? "favourite" : "not favourite"));
        }
    }
}
