// Stand-in for androidx.fragment (on Google's Maven, not reachable here): it hands on to the framework's own fragments.
package androidx.fragment.app;

public class Fragment extends android.app.Fragment {
}
