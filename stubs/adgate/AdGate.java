// Stand-in for the ad gate: the place where the screens would show an ad. No ad is shown here.
package adgate;

public class AdGate {
    /** Set only by a test, to act as if an ad were being shown. */
    public static boolean adShown;

    public static boolean check() {
        return adShown;
    }
}
