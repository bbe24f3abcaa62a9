package armenia.tv2;

import android.content.Intent;

/** Where a tap leads: the intent to start, and whether this screen, or the whole app, finishes. */
public class NavigationResult {
    boolean finish;
    boolean finishApp;
    boolean forResult;
    Intent intent;
}
