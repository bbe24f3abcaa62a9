// Stand-in for androidx.fragment (on Google's Maven, not reachable here): it hands on to the framework's own fragments.
package androidx.fragment.app;

import android.app.Activity;

public class FragmentActivity extends Activity {
    public FragmentManager getSupportFragmentManager() {
        return new FragmentManager(getFragmentManager());
    }
}
