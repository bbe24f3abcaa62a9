/*
 * Runs both screens under Robolectric against the settings loaded at start. Their visible sections
 * are News, Sport and Music, with a hidden one at index 2, so list row 2 and button id 3 both mean
 * Music. Each test builds screens through the helpers, then drives taps, keys, dialogs and ad
 * callbacks. It checks the intents started, whether screens finish, and what the application
 * keeps. Some tests change fields of the shared application object before building a screen.
 */
package armenia.tv2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import adgate.AdGate;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.SearchManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ListView;

import com.appnext.core.callbacks.OnAdError;
import com.google.android.gms.ads.reward.c;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ScreensTest {
    static final String NEWS = "https://example.org/news";
    static final String MUSIC = "https://example.org/music";
    /**
     * The application Robolectric creates is config, whose onCreate has already loaded the
     * settings.
     */
    final config app = (config) RuntimeEnvironment.getApplication();

    /**
     * Static fields outlive a test, so the ad flag and the exit request are cleared after each
     * one; a leftover exitRequested would make the next screen finish on resume.
     */
    @After
    public void resetStatics() {
        AdGate.adShown = false;
        config.exitRequested = false;
    }

    Intent root() {
        return new Intent(app, t_buscador.class).putExtra("es_root", true);
    }

    static t_buscador buscador(Intent intent) {
        return Robolectric.buildActivity(t_buscador.class, intent).setup().get();
    }

    static t_detalle detalle(Intent intent) {
        return Robolectric.buildActivity(t_detalle.class, intent).setup().get();
    }

    /**
     * The fragment's root view is the ListView that t_buscador_fr builds, so the cast holds.
     */
    static ListView sectionList(Activity screen) {
        return (ListView) screen.getFragmentManager().findFragmentById(R.id.buscador_fr).getView();
    }

    /**
     * Every menu child is cast to Button, since countMenuButtons adds only buttons.
     */
    static List<String> texts(ViewGroup group) {
        List<String> texts = new ArrayList<>();
        for (int i = 0; i < group.getChildCount(); ++i) {
            texts.add(((Button) group.getChildAt(i)).getText().toString());
        }
        return texts;
    }

    static List<String> titles(ListView list) {
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < list.getCount(); ++i) {
            titles.add(list.getItemAtPosition(i).toString());
        }
        return titles;
    }

    /**
     * Passes the adapter's own row view, so the click listener gets the item the list shows at
     * that position.
     */
    static void tap(ListView list, int position) {
        list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
    }

    /**
     * The default of -1 makes a missing idprod extra fail the check.
     */
    static void assertOpens(Intent intent, String url, long index) {
        assertEquals(t_detalle.class.getName(), intent.getComponent().getClassName());
        assertEquals(url, intent.getStringExtra("url"));
        assertEquals(index, intent.getLongExtra("idprod", -1));
    }

    /** The README's start command runs this: what the first screen shows. */
    @Test
    public void launcherStartsRootScreenWithMenuAndList() {
        inicio launcher = Robolectric.buildActivity(inicio.class).setup().get();
        assertTrue(launcher.isFinishing());
        t_buscador screen = buscador(shadowOf(launcher).getNextStartedActivity());
        assertTrue(screen.rootScreen);
        List<String> buttons = texts(screen.findViewById(R.id.menu));
        assertEquals(List.of("News", "Sport", "Music"), buttons);
        Button exit = screen.findViewById(R.id.idaux9999);
        assertEquals(View.VISIBLE, exit.getVisibility());
        // The list and the button menu must show the same visible sections in the same order.
        assertEquals(buttons, titles(sectionList(screen)));
        System.out.println("t_buscador (root): buttons " + buttons + " [" + exit.getText() + "], list " + titles(sectionList(screen)));
    }

    @Test
    public void narrowWindowOpensDetailScreenWideWindowLoadsInPlace() {
        // bannerMode 1 makes loadBanners create the Google banner.
        app.bannerMode = 1;
        t_buscador narrow = buscador(root());
        // A narrow window has no detail pane, so a tap starts t_detalle for a result; list row 2
        // is Music, section index 3.
        assertNull(narrow.detailFragment);
        assertNotNull(narrow.adHolder.banner);
        tap(sectionList(narrow), 2);
        assertOpens(shadowOf(narrow).getNextStartedActivityForResult().intent, MUSIC, 3);

        // With the wide qualifiers the tap loads the address in the embedded detail fragment and
        // starts nothing, and no banner holder is made.
        RuntimeEnvironment.setQualifiers("w900dp-h600dp");
        t_buscador wide = buscador(root());
        assertNull(wide.adHolder);
        tap(sectionList(wide), 2);
        assertEquals(MUSIC, shadowOf(wide.detailFragment.webView).getLastLoadedUrl());
        assertNull(shadowOf(wide).getNextStartedActivityForResult());
    }

    @Test
    public void sectionButtonOpensDetailForResult() {
        t_buscador screen = buscador(root());
        // Section 2 is hidden, so no button carries id 2.
        assertNull(screen.findViewById(2));
        screen.findViewById(3).performClick();
        assertOpens(shadowOf(screen).getNextStartedActivityForResult().intent, MUSIC, 3);
        // A button opens the detail above this screen, which stays.
        assertFalse(screen.isFinishing());
    }

    @Test
    public void drawerSectionReplacesScreenAsNewRoot() {
        // In drawer style countMenuButtons adds nothing, and the left drawer lists the sections
        // instead.
        app.menuStyle = 1;
        t_buscador screen = buscador(root());
        assertEquals(0, ((ViewGroup) screen.findViewById(R.id.menu)).getChildCount());
        ListView drawer = screen.findViewById(R.id.left_drawer);
        assertEquals(List.of("News", "Sport", "Music"), titles(drawer));
        tap(drawer, 2);
        // From the drawer, openSection sets finish and not forResult, so the detail starts plainly
        // and is marked as the new root. This screen finishes and gives up its own root flag.
        Intent next = shadowOf(screen).getNextStartedActivity();
        assertOpens(next, MUSIC, 3);
        assertTrue(next.getBooleanExtra("es_root", false));
        assertTrue(screen.isFinishing());
        assertFalse(screen.rootScreen);
    }

    @Test
    public void rewardedSectionOpensOnlyAfterRewardOrFailureOnBothScreens() {
        // With the ad gate reporting a shown ad and a Google rewarded id set, a section tap must
        // wait on the ad callbacks.
        AdGate.adShown = true;
        app.googleRewardedId = "rewarded";
        t_buscador screen = buscador(root());
        waitsForReward(screen);
        // After waitsForReward, a fresh tap followed by a Facebook close must open nothing, since
        // that reward went to an earlier section.
        screen.findViewById(0).performClick();
        screen.onRewardedVideoClosed();
        assertNull("an earlier reward does not open the next section", shadowOf(screen).getNextStartedActivity());
        // The detail screen must follow the same ad rules as the list screen.
        waitsForReward(detalle(new Intent(app, t_detalle.class).putExtra("url", MUSIC).putExtra("idprod", 3L)));
    }

    /**
     * Drives one tap through the callbacks of interface c and the Appnext error callback, checking
     * after each step what has been started.
     */
    void waitsForReward(Activity screen) {
        View news = screen.findViewById(0);
        c google = (c) screen;
        news.performClick();
        assertNull(shadowOf(screen).getNextStartedActivity());
        // i_ with no a call before it must start nothing.
        google.i_();
        assertNull("closed without a reward", shadowOf(screen).getNextStartedActivity());
        // a(null) shows the reward toast, and the i_ that follows opens News, index 0.
        google.a(null);
        assertEquals("Reward earned", ShadowToast.getTextOfLatestToast());
        google.i_();
        assertOpens(shadowOf(screen).getNextStartedActivity(), NEWS, 0);
        ((OnAdError) screen).adError("no fill");
        assertOpens(shadowOf(screen).getNextStartedActivity(), NEWS, 0);
        google.b(3);
        assertOpens(shadowOf(screen).getNextStartedActivity(), NEWS, 0);
        // With an Appnext id set, b(3) loads the Appnext video through tryAppnextVideo, so nothing
        // opens yet. The id is cleared afterwards so later steps run as before.
        app.appnextRewardedId = "fallback";
        news.performClick();
        google.b(3);
        assertNull("waits on the Appnext video", shadowOf(screen).getNextStartedActivity());
        app.appnextRewardedId = "";
    }

    @Test
    public void detailLoadsUrlAndBackWalksItsHistoryFirst() {
        t_detalle screen = detalle(new Intent(app, t_detalle.class).putExtra("url", NEWS).putExtra("idprod", 0L));
        WebView web = screen.detalle.webView;
        assertEquals(NEWS, shadowOf(web).getLastLoadedUrl());
        // Two history entries allow one step back. The first BACK goes back and is consumed; after
        // that canGoBack is false, so the second BACK leaves goBack uncalled.
        shadowOf(web).pushEntryToHistory(NEWS);
        shadowOf(web).pushEntryToHistory(NEWS + "/today");
        KeyEvent back = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);
        assertTrue(screen.onKeyDown(KeyEvent.KEYCODE_BACK, back));
        assertEquals(1, shadowOf(web).getGoBackInvocations());
        screen.onKeyDown(KeyEvent.KEYCODE_BACK, back);
        assertEquals(1, shadowOf(web).getGoBackInvocations());
    }

    @Test
    public void backAtRootAsksOnceAndYesLeavesTheApp() {
        ActivityController<t_buscador> controller = Robolectric.buildActivity(t_buscador.class, root()).setup();
        KeyEvent back = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);
        // At the root, BACK is consumed to show the exit question, and the second press must not
        // add another dialog.
        assertTrue(controller.get().onKeyDown(KeyEvent.KEYCODE_BACK, back));
        controller.get().onKeyDown(KeyEvent.KEYCODE_BACK, back);
        assertEquals(1, ShadowDialog.getShownDialogs().size());
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Idling the main looper runs the work the yes handler queued before finishing is checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(controller.get().isFinishing());
        // Destroying the finished root must clear the exit request and the settings, as
        // config.onExit does, so the next start reloads them.
        controller.pause().stop().destroy();
        assertFalse(config.exitRequested);
        assertNull(app.settings);
    }

    @Test
    public void exitButtonClosesTheChainAndOnlyAnAppExitEndsTheApp() {
        ActivityController<t_buscador> root = Robolectric.buildActivity(t_buscador.class, root()).setup();
        root.get().findViewById(0).performClick();
        Intent opened = shadowOf(root.get()).getNextStartedActivity();
        t_detalle detail = detalle(opened);
        // The detail's exit button finishes it and returns finalizar_app true, which the root
        // takes as an app exit.
        detail.findViewById(R.id.idaux9999).performClick();
        assertTrue(detail.isFinishing());
        Intent result = shadowOf(detail).getResultIntent();
        assertTrue(result.getBooleanExtra("finalizar_app", false));
        shadowOf(root.get()).receiveResult(opened, shadowOf(detail).getResultCode(), result);
        assertTrue(root.get().isFinishing());
        root.pause().stop().destroy();
        assertNull(app.settings);

        // The settings were cleared by the exit, so they are loaded again before another screen is
        // built.
        app.loadSettings();
        root = Robolectric.buildActivity(t_buscador.class, root()).setup();
        root.get().findViewById(0).performClick();
        opened = shadowOf(root.get()).getNextStartedActivity();
        // A result with finalizar_app false still finishes the root, but destroying it keeps the
        // settings: only an app exit clears them.
        result.putExtra("finalizar_app", false);
        shadowOf(root.get()).receiveResult(opened, Activity.RESULT_OK, result);
        assertTrue(root.get().isFinishing());
        root.pause().stop().destroy();
        assertNotNull(app.settings);
    }

    @Test
    public void searchFinishesTheScreenOnStopUnlessCancelled() {
        // Runs once letting the search dismiss on its own and once cancelling it first.
        for (boolean cancel : new boolean[] {false, true}) {
            ActivityController<t_buscador> controller = Robolectric.buildActivity(t_buscador.class, root()).setup();
            SearchManager manager = (SearchManager) controller.get().getSystemService(Context.SEARCH_SERVICE);
            controller.get().onSearchRequested();
            controller.pause().stop();
            // Stopping while the search covers the screen must not finish it.
            assertFalse("the search is still shown", controller.get().isFinishing());
            if (cancel) {
                // The SearchManager's private listeners are fetched by reflection to act as the
                // user would.
                ReflectionHelpers.<SearchManager.OnCancelListener>getField(manager, "mCancelListener").onCancel();
            }
            ReflectionHelpers.<SearchManager.OnDismissListener>getField(manager, "mDismissListener").onDismiss();
            controller.restart().resume().pause().stop();
            // After a dismissed search, the next stop finishes the screen; after a cancelled one,
            // it does not.
            assertEquals(!cancel, controller.get().isFinishing());
        }
    }

    @Test
    public void searchIntentListsOnlyMatchingVisibleSections() {
        // Lowercased, the query r is in sport but in neither news nor music, and hidden sections
        // are left out, so only Sport remains.
        Intent search = new Intent(Intent.ACTION_SEARCH).setClass(app, t_buscador.class).putExtra(SearchManager.QUERY, "R");
        assertEquals(List.of("Sport"), titles(sectionList(buscador(search))));
    }

    @Test
    public void rootFlagComesFromSavedStateOnRecreation() {
        // The intent has no es_root extra, so a true flag after recreate must come from the saved
        // state.
        ActivityController<t_buscador> controller = Robolectric.buildActivity(t_buscador.class, new Intent(app, t_buscador.class)).setup();
        controller.get().rootScreen = true;
        controller.recreate();
        assertTrue(controller.get().rootScreen);
    }
}
