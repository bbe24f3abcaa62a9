/*
 * Runs a search screen that shows a section menu, either as a drawer or as buttons, and opens item
 * details in an embedded fragment or in a separate activity. Section clicks can be held behind a
 * rewarded video from one of several ad networks. The clicked view is kept in pendingView and the
 * rewardEarned flag is shared by all ad callbacks, so whichever network closes its ad decides
 * whether abrir_secc opens the section. The finishRequested and searchActive flags, together with
 * the "finalizar" result extras, decide when this screen and the screens that started it finish.
 */
package armenia.tv2;

import adgate.AdGate;

import android.annotation.TargetApi;
import android.app.ProgressDialog;
import android.app.SearchManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.PixelFormat;
import android.graphics.Point;
import android.os.Build;
import android.os.Bundle;
import android.view.Display;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.ListView;

import androidx.fragment.app.FragmentActivity;

import com.adcolony.sdk.AdColonyInterstitial;
import com.adcolony.sdk.AdColonyInterstitialListener;
import com.adcolony.sdk.AdColonyReward;
import com.adcolony.sdk.AdColonyRewardListener;
import com.adcolony.sdk.AdColonyZone;
import com.appnext.ads.fullscreen.RewardedVideo;
import com.appnext.core.callbacks.OnAdClosed;
import com.appnext.core.callbacks.OnAdError;
import com.appnext.core.callbacks.OnAdLoaded;
import com.appnext.core.callbacks.OnVideoEnded;
import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.RewardedVideoAd;
import com.facebook.ads.RewardedVideoAdListener;
import com.startapp.sdk.adsbase.StartAppAd;
import com.startapp.sdk.adsbase.VideoListener;
import com.startapp.sdk.adsbase.adlisteners.AdDisplayListener;
import com.startapp.sdk.adsbase.adlisteners.AdEventListener;

/**
 * One instance serves as the callback object for each ad network and for the list fragment, so
 * every listener method below works on the same fields.
 */
public class t_buscador extends FragmentActivity implements View.OnClickListener, AdCallback, t_buscador_fr.DetailListener, AdColonyRewardListener, OnAdClosed, OnAdError, OnAdLoaded, OnVideoEnded,
        RewardedVideoAdListener, com.google.android.gms.ads.reward.c, VideoListener, AdEventListener {
    config appConfig;
    Bundle extras;
    /**
     * Saved under "es_root". It decides whether Back asks to confirm exit and whether onDestroy
     * runs the app-exit hook.
     */
    boolean rootScreen;
    String label;
    ListView drawerList;
    t_detalle_fr detailFragment;
    AdHolder adHolder;
    ProgressDialog progressDialog;
    com.google.android.gms.ads.reward.b gmsRewardedAd;
    RewardedVideo appnextVideo;
    RewardedVideoAd facebookVideo;
    /**
     * The view clicked before an ad starts. The ad callbacks pass it to abrir_secc once the ad
     * ends or fails.
     */
    View pendingView;
    StartAppAd startAppAd;
    /**
     * A filled request cancels the dialog. An unfilled request opens the section at once, so the
     * user is not blocked. Closing the ad opens the section only after a reward.
     */
    final AdColonyInterstitialListener adColonyListener = new AdColonyInterstitialListener() {
        @Override
        public void onRequestFilled(AdColonyInterstitial ad) {
            progressDialog.cancel();
            AdGate.check();
        }

        @Override
        public void onRequestNotFilled(AdColonyZone zone) {
            progressDialog.cancel();
            abrir_secc(pendingView);
        }

        @Override
        public void onExpiring(AdColonyInterstitial ad) {
        }

        @Override
        public void onClosed(AdColonyInterstitial ad) {
            if (rewardEarned) {
                abrir_secc(pendingView);
            }
        }
    };
    /**
     * Set by abrir_secc when a section asks this screen to close, and by onSearchRequested.
     * Cleared when the search is cancelled.
     */
    boolean finishRequested = false;
    /**
     * Makes the exit dialog appear only on the first Back press. Later presses get the default
     * handling.
     */
    boolean backHandled = false;
    boolean rewardEarned = false;
    /**
     * True while the search dialog is open. finish is held back until the dialog is dismissed.
     */
    boolean searchActive = false;

    @Override
    @SuppressWarnings("deprecation")
    @TargetApi(Build.VERSION_CODES.HONEYCOMB_MR2)
    public void onCreate(Bundle savedInstanceState) {
        // The application object holds the shared settings, and they are loaded on first use.
        appConfig = (config) getApplicationContext();
        if (appConfig.settings == null) {
            appConfig.loadSettings();
        }
        extras = getIntent().getExtras();
        if (savedInstanceState == null) {
            // On a fresh start the flag comes from the intent extras, and after recreation it
            // comes from the saved state. In both cases a missing key means false.
            rootScreen = (extras == null || !extras.containsKey("es_root") ? false : extras.getBoolean("es_root", false));
        } else {
            rootScreen = (!savedInstanceState.containsKey("es_root") ? false : savedInstanceState.getBoolean("es_root", false));
        }
        label = config.pickText(appConfig.textPrimary, appConfig.textSecondary);
        super.onCreate(savedInstanceState);
        boolean singlePane = false;
        Display d = getWindowManager().getDefaultDisplay();
        int dWidth;
        // Display.getSize exists from API 13, and older devices use getWidth.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB_MR2) {
            Point s = new Point();
            d.getSize(s);
            dWidth = s.x;
        } else {
            dWidth = d.getWidth();
        }
        // The threshold is 500dp turned into pixels and rounded. At density 2.0 it is 1000 pixels,
        // so a screen 1080 pixels wide gets the two-pane layout.
        if (dWidth > (int) (500 * getResources().getDisplayMetrics().density + 0.5f)) {
            setContentView(R.layout.t_buscador_h);
        } else {
            setContentView(R.layout.t_buscador_v);
            singlePane = true;
        }
        // The result is null when the chosen layout has no detail fragment. openDetail and
        // onKeyDown check for this.
        detailFragment = (t_detalle_fr) getSupportFragmentManager().findFragmentById(R.id.detalle_fr);
        setupClickListeners();
        SearchManager m = (SearchManager) getSystemService(Context.SEARCH_SERVICE);
        // Cancelling the search clears the finish request made in onSearchRequested, so onStop
        // does not close this screen.
        m.setOnCancelListener(new SearchManager.OnCancelListener() {
            @Override
            public void onCancel() {
                finishRequested = false;
                setResult(RESULT_CANCELED);
            }
        });
        m.setOnDismissListener(new SearchManager.OnDismissListener() {
            @Override
            public void onDismiss() {
                searchActive = false;
            }
        });
        // Entry ads run only on first creation and not on recreation. Each flag is true when its
        // extras key is present.
        if (savedInstanceState == null) {
            appConfig.showEntryAds(this, (extras != null && extras.containsKey("ad_entrar")), (extras != null && extras.containsKey("fb_entrar")));
        }
        // Banners are only loaded for the single-pane layout
        if (singlePane) {
            adHolder = appConfig.loadBanners(this, false);
        }
    }

    @Override
    public void openDetail(final String url, final long fileID) {
        // With two panes the detail loads beside the list. Otherwise t_detalle starts for a
        // result, so its "finalizar" reply reaches onActivityResult.
        if (detailFragment != null && detailFragment.isInLayout()) {
            detailFragment.loadDetail(url, fileID);
        } else {
            Intent intent = new Intent(getApplicationContext(), t_detalle.class);
            intent.putExtra("url", url);
            intent.putExtra("idprod", fileID);
            startActivityForResult(intent, 0);
        }
    }

    @Override
    public void onClick(View v) {
        // The ad path runs when any of the six rewarded ids is non-empty, but only four networks
        // get an ad object created here.
        if ((appConfig.appnextRewardedId != null && !appConfig.appnextRewardedId.equals("")) || (appConfig.extraRewardedId != null && !appConfig.extraRewardedId.equals("")) || (appConfig.googleRewardedId != null && !appConfig.googleRewardedId.equals("")) || (appConfig.facebookRewardedId != null && !appConfig.facebookRewardedId.equals("")) || (appConfig.startAppRewardedId != null && !appConfig.startAppRewardedId.equals("")) || (appConfig.otherRewardedId != null && !appConfig.otherRewardedId.equals(""))) {
            if (appConfig.appnextRewardedId != null && !appConfig.appnextRewardedId.equals("")) {
                appnextVideo = new RewardedVideo(this, appConfig.appnextRewardedId);
            }
            if (appConfig.googleRewardedId != null && !appConfig.googleRewardedId.equals("")) {
                gmsRewardedAd = com.google.android.gms.ads.g.a(this);
            }
            if (appConfig.facebookRewardedId != null && !appConfig.facebookRewardedId.equals("")) {
                facebookVideo = new RewardedVideoAd(this, appConfig.facebookRewardedId);
            }
            if (appConfig.startAppRewardedId != null && !appConfig.startAppRewardedId.equals("")) {
                startAppAd = new StartAppAd(this);
            }
            progressDialog = new ProgressDialog(this);
            // Each ad starts without a reward, so an earlier one does not open this section.
            rewardEarned = false;
            pendingView = v;
            // When AdGate.check() returns false the section opens at once. Otherwise it opens from
            // one of the ad callbacks, which use pendingView.
            if (!AdGate.check()) {
                abrir_secc(v);
            }
        } else {
            abrir_secc(v);
        }
    }

    public void abrir_secc(View v) {
        NavigationResult result = appConfig.openSection(v, this);
        // Returning RESULT_OK with "finalizar" lets the calling screen finish too, through its own
        // onActivityResult.
        if (result.finish) {
            finishRequested = true;
            Intent returnIntent = new Intent();
            returnIntent.putExtra("finalizar", true);
            returnIntent.putExtra("finalizar_app", result.finishApp);
            setResult(RESULT_OK, returnIntent);
        }
        if (result.forResult) {
            startActivityForResult(result.intent, 0);
        } else {
            if (result.intent != null) {
                // The next screen becomes the root, which confirms exit, only when this one is
                // closing and menuStyle is not 2.
                if (result.finish && appConfig.menuStyle != 2) {
                    result.intent.putExtra("es_root", true);
                }
                // Clearing rootScreen keeps onDestroy from running config.onExit when this screen
                // closes in favour of the new one.
                rootScreen = false;
                startActivity(result.intent);
            }
        }
        // While the search dialog is open, finishing waits. onStop checks again later.
        if (finishRequested && !searchActive) {
            finish();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The detail fragment gets the first chance at each key. The Back handling that follows is
        // the same with or without it.
        if (detailFragment != null && detailFragment.isInLayout()) {
            if (detailFragment.handleKey(keyCode, event)) {
                return true;
            } else if ((keyCode == KeyEvent.KEYCODE_BACK) && rootScreen && !backHandled && appConfig.confirmExit) {
                backHandled = true;
                config.showExitDialog(this);
                return true;
            } else {
                return super.onKeyDown(keyCode, event);
            }
        } else if ((keyCode == KeyEvent.KEYCODE_BACK) && rootScreen && !backHandled && appConfig.confirmExit) {
            backHandled = true;
            config.showExitDialog(this);
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

    void setupClickListeners() {
        // For menuStyle 0 the button view ids equal the section index. Hidden sections are skipped
        // and not counted, and the loop stops after menuApps buttons. With hidden flags false,
        // true, false, false and menuApps 2, views 0 and 2 get listeners.
        int menuApps = appConfig.countMenuButtons(this);
        if (appConfig.menuStyle == 1) {
            drawerList = (ListView) findViewById(R.id.left_drawer);
            appConfig.setupDrawer(drawerList);
        } else {
            if (appConfig.menuStyle == 0) {
                int totalApps = 0;
                for (int i = 0; i < appConfig.sections.length; ++i) {
                    if (!appConfig.sections[i].hidden) {
                        findViewById(i).setOnClickListener(this);
                        totalApps++;
                        if (totalApps == menuApps) {
                            break;
                        }
                    }
                }
                // The extra button is wired only when it exists and is visible.
                if (findViewById(R.id.idaux9999) != null && findViewById(R.id.idaux9999).getVisibility() == View.VISIBLE) {
                    findViewById(R.id.idaux9999).setOnClickListener(this);
                }
            }
        }
        for (int i = 0; i < appConfig.extraButtonIds.length; ++i) {
            // Ids of 0 or less are skipped.
            if (appConfig.extraButtonIds[i] > 0) {
                findViewById(appConfig.extraButtonIds[i]).setOnClickListener(this);
            }
        }
    }

    @Override
    public boolean onSearchRequested() {
        // After the dialog is dismissed, the next onStop closes this screen unless the search was
        // cancelled.
        finishRequested = true;
        searchActive = true;
        return super.onSearchRequested();
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        Window window = getWindow();
        window.setFormat(PixelFormat.RGBA_8888);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Restored in onCreate, so recreation keeps the root status.
        outState.putBoolean("es_root", rootScreen);
    }

    @Override
    public void onDestroy() {
        // Banner cleanup runs only with a nonzero bannerMode and an existing holder. The holder is
        // null in the two-pane layout, because banners load only for one pane.
        if (appConfig.bannerMode != 0 && adHolder != null && adHolder.banner != null) {
            adHolder.banner.c();
        }
        if (appConfig.bannerMode != 0 && adHolder != null && adHolder.bannerAd != null) {
            adHolder.bannerAd.destroy();
        }
        if (appConfig.bannerMode != 0 && adHolder != null && adHolder.adColonyView != null) {
            AdGate.check();
        }
        // The app-exit hook runs when the root screen is finishing or a global exit was requested.
        if ((rootScreen && isFinishing()) || config.exitRequested) {
            config.onExit(this);
        }
        super.onDestroy();
    }

    @Override
    public void onStop() {
        super.onStop();
        if (finishRequested && !searchActive) {
            finish();
        }
    }

    @Override
    public void onPause() {
        if (appConfig.bannerMode != 0 && adHolder != null && adHolder.banner != null) {
            adHolder.banner.b();
        }
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        config.onActivityResumed(this);
        if (appConfig.bannerMode != 0 && adHolder != null && adHolder.banner != null) {
            adHolder.banner.a();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A child asked for the chain to close. Unless the whole app exits, clearing rootScreen
        // skips the exit hook here. Forwarding the same data unwinds each parent: with A, B and C
        // open, C returning finalizar closes B and then A.
        if (resultCode == RESULT_OK && data != null && data.hasExtra("finalizar")) {
            if (data.getExtras().getBoolean("finalizar")) {
                if (!data.getExtras().getBoolean("finalizar_app")) {
                    rootScreen = false;
                }
                setResult(RESULT_OK, data);
                finish();
            }
        }
    }

    @Override
    public void adLoaded(String embedCode) {
        // Appnext has loaded, so the dialog closes and the video plays.
        progressDialog.cancel();
        appnextVideo.showAd();
    }

    @Override
    public void onAdClosed() {
        // Closing without a finished video, which videoEnded reports, leaves the user on the menu.
        if (rewardEarned) {
            abrir_secc(pendingView);
        }
    }

    @Override
    public void adError(String error) {
        // A failed ad still opens the section, so navigation is never blocked.
        progressDialog.cancel();
        abrir_secc(pendingView);
    }

    @Override
    public void videoEnded() {
        // Marks the reward that onAdClosed checks.
        rewardEarned = true;
        config.onRewardEarned(this);
    }

    @Override
    public void h_() {
        // Cancels the dialog before gmsRewardedAd.a() is called.
        progressDialog.cancel();
        gmsRewardedAd.a();
    }

    @Override
    public void a(com.google.android.gms.ads.reward.a_2 reward) {
        // Marks the reward that i_ checks.
        rewardEarned = true;
        config.onRewardEarned(this);
    }

    @Override
    public void i_() {
        if (rewardEarned) {
            abrir_secc(pendingView);
        }
    }

    @Override
    public void k_() {
    }

    @Override
    public void l_() {
    }

    @Override
    public void j_() {
        // Resets the reward flag, so only a reward reported after this point opens the section.
        rewardEarned = false;
    }

    @Override
    public void b(int errorCode) {
        // When config.tryAppnextVideo returns false, the dialog closes and the section opens
        // directly.
        if (!appConfig.tryAppnextVideo(this, this.appnextVideo)) {
            progressDialog.cancel();
            abrir_secc(this.pendingView);
        }
    }

    @Override
    public void onError(Ad ad, AdError adError) {
        // A Facebook failure falls back to opening the section.
        progressDialog.cancel();
        abrir_secc(pendingView);
    }

    @Override
    public void onAdLoaded(Ad ad) {
        progressDialog.cancel();
        // The Facebook video is shown as soon as it has loaded.
        facebookVideo.show();
    }

    @Override
    public void onAdClicked(Ad ad) {
    }

    @Override
    public void onLoggingImpression(Ad ad) {
    }

    @Override
    public void onRewardedVideoCompleted() {
        // Marks the reward that onRewardedVideoClosed checks.
        rewardEarned = true;
        config.onRewardEarned(this);
    }

    @Override
    public void onRewardedVideoClosed() {
        if (rewardEarned) {
            abrir_secc(pendingView);
        }
    }

    @Override
    public void onVideoCompleted() {
        // Marks the reward for a completed StartApp video.
        rewardEarned = true;
        config.onRewardEarned(this);
    }

    @Override
    public void onReceiveAd(com.startapp.sdk.adsbase.Ad ad) {
        // StartApp has delivered an ad, so the waiting dialog closes.
        progressDialog.cancel();
        new AdDisplayListener() {
            @Override
            public void adDisplayed(com.startapp.sdk.adsbase.Ad ad) {
            }

            @Override
            public void adHidden(com.startapp.sdk.adsbase.Ad ad) {
                if (rewardEarned) {
                    abrir_secc(pendingView);
                }
            }

            @Override
            public void adClicked(com.startapp.sdk.adsbase.Ad ad) {
            }

            @Override
            public void adNotDisplayed(com.startapp.sdk.adsbase.Ad ad) {
            }
        };
        AdGate.check();
    }

    @Override
    public void onFailedToReceiveAd(com.startapp.sdk.adsbase.Ad ad) {
        // A StartApp failure opens the section directly.
        progressDialog.cancel();
        abrir_secc(pendingView);
    }

    @Override
    public void onReward(AdColonyReward reward) {
        // The AdColony reward is counted only when AdGate.check() returns true.
        if (AdGate.check()) {
            rewardEarned = true;
            config.onRewardEarned(this);
        }
    }
}
