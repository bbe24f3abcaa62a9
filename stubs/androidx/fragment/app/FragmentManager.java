// Stand-in for androidx.fragment (on Google's Maven, not reachable here): it hands on to the framework's own fragments.
package androidx.fragment.app;

public class FragmentManager {
    private final android.app.FragmentManager manager;

    FragmentManager(android.app.FragmentManager manager) {
        this.manager = manager;
    }

    /** Finds a fragment by its view id. */
    public Fragment c(int id) {
        return (Fragment) manager.findFragmentById(id);
    }
}
