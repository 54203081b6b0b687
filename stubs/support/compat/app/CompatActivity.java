package support.compat.app;

import androidx.fragment.app.FragmentActivity;

/**
 * Stand-in for the compat library's activity, which cannot be had here: it hands on to
 * androidx.fragment's FragmentActivity, which gives the fragment manager the app uses.
 */
public class CompatActivity extends FragmentActivity {
}
