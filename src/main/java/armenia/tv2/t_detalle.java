/*
 * Shows a detail screen whose content comes from a fragment loaded with the "url" and "idprod"
 * intent extras, and routes menu, drawer and extra-button clicks to other sections. When any
 * rewarded-ad id is configured, a click builds the reward objects for the configured networks and
 * records the clicked view, and navigation then happens from the ad callbacks. Errors and unfilled
 * requests open the section at once, while closing an ad opens it only after a completion or
 * reward callback has set rewardGranted. abrir_secc does the navigation and, when the result asks
 * to finish, sets ok so the screen closes unless a search is active. Banner views held by the ad
 * holder are released in onDestroy.
 */
package armenia.tv2;

import adgate.AdGate;

import android.app.Activity;
import android.app.ProgressDialog;
import android.app.SearchManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.PixelFormat;
import android.os.Bundle;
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

public class t_detalle extends FragmentActivity implements View.OnClickListener, AdCallback, AdColonyRewardListener, OnAdClosed, OnAdError, OnAdLoaded, OnVideoEnded, RewardedVideoAdListener, com.google.android.gms.ads.reward.c, VideoListener, AdEventListener {
	config appConfig;
	String sessionKey;
	t_detalle_fr detalle;
	AdHolder ad_holder;
	com.google.android.gms.ads.reward.b googleReward;
	RewardedVideo appnextReward;
	RewardedVideoAd facebookReward;
	StartAppAd startappReward;
	/**
	 * Clicked view saved in onClick so ad callbacks that fire later can open the same section; it
	 * stays null until the first click that needs an ad.
	 */
	View v_clic;
	/**
	 * Created in onClick when a rewarded id is configured; the load and error callbacks cancel it,
	 * so they expect onClick to have run first.
	 */
	ProgressDialog progressDialog;
    ListView drawerList;
    /**
     * AdColony callbacks: a filled request cancels the wait dialog, an unfilled one opens the
     * section without an ad, and closing opens it only when a reward was recorded.
     */
    final AdColonyInterstitialListener listenerColony = new AdColonyInterstitialListener() {
        @Override
        public void onRequestFilled(AdColonyInterstitial ad) {
            progressDialog.cancel();
            AdGate.check();
        }
        @Override
        public void onRequestNotFilled(AdColonyZone zone) {
            progressDialog.cancel();
            abrir_secc(v_clic);
        }
        @Override
        public void onClosed(AdColonyInterstitial ad) {
            if (rewardGranted)
                abrir_secc(v_clic);
        }
        @Override
        public void onExpiring(AdColonyInterstitial ad) {
        }
    };
	/**
	 * Set when this screen should close itself, by abrir_secc when navigation asks to finish and
	 * by onSearchRequested; a search cancel clears it.
	 */
	boolean ok = false;
	boolean rewardGranted = false;
	/**
	 * True while the search UI is open, from onSearchRequested until the dismiss listener runs, so
	 * onStop and abrir_secc do not finish the screen under it.
	 */
	boolean busc_activo = false;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		// The session key is picked from the application config's texts before super.onCreate, so it
		// exists before any fragment is restored.
		appConfig = (config) getApplicationContext();
		sessionKey = config.pickText(appConfig.textPrimary, appConfig.textSecondary);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.detalle_fr);

		bindClickListeners();

		SearchManager searchManager = (SearchManager) getSystemService(Context.SEARCH_SERVICE);
		searchManager.setOnCancelListener(new SearchManager.OnCancelListener(){
			@Override
			public void onCancel() {
				ok = false;
				// Canceling search clears ok, so a later onStop does not close the screen, and
				// reports RESULT_CANCELED to the caller.
				setResult(Activity.RESULT_CANCELED);
			}
		});
        searchManager.setOnDismissListener(new SearchManager.OnDismissListener() {
            @Override
            public void onDismiss() {
                busc_activo = false;
            }
        });
		
        ad_holder = appConfig.loadBanners(this, false);

		Intent i = getIntent();
		// getString gives null and getLong gives 0 when an extra is missing; both values go
		// straight to the fragment.
		String url = i.getExtras().getString("url");
		long idprod = i.getExtras().getLong("idprod");

		// The fragment comes from the layout set above, so setContentView must run before this
		// lookup.
		detalle = (t_detalle_fr) getSupportFragmentManager().findFragmentById(R.id.detalle_fr);
		detalle.loadDetail(url, idprod);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The fragment gets the first chance at each key; only keys it does not consume reach the
		// default handling.
		if (detalle.handleKey(keyCode, event))
			return true;

		return super.onKeyDown(keyCode, event);
	}

	@Override
	public void onClick(View v) {
		if ((appConfig.appnextRewardedId != null && !appConfig.appnextRewardedId.equals("")) ||
				(appConfig.extraRewardedId != null && !appConfig.extraRewardedId.equals("")) ||
				(appConfig.googleRewardedId != null && !appConfig.googleRewardedId.equals("")) ||
				(appConfig.facebookRewardedId != null && !appConfig.facebookRewardedId.equals("")) ||
				(appConfig.startAppRewardedId != null && !appConfig.startAppRewardedId.equals("")) ||
				(appConfig.otherRewardedId != null && !appConfig.otherRewardedId.equals(""))) {
			// Prepara los anuncios con recompensa
			if (appConfig.appnextRewardedId != null && !appConfig.appnextRewardedId.equals(""))
				appnextReward = new RewardedVideo(this, appConfig.appnextRewardedId);
			if (appConfig.googleRewardedId != null && !appConfig.googleRewardedId.equals(""))
				googleReward = com.google.android.gms.ads.g.a(this);
			if (appConfig.facebookRewardedId != null && !appConfig.facebookRewardedId.equals(""))
				facebookReward = new RewardedVideoAd(this, appConfig.facebookRewardedId);
			if (appConfig.startAppRewardedId != null && !appConfig.startAppRewardedId.equals(""))
				startappReward = new StartAppAd(this);

			progressDialog = new ProgressDialog(this);
			// Each ad starts without a reward, so an earlier one does not open this section.
			rewardGranted = false;
			// Saved because the section is opened later from an ad callback, not from this call.
			v_clic = v;

			//Si no se muestra ningún anuncio, abre la sección directamente
			if (!AdGate.check())
				abrir_secc(v);
		} else //Abra una pantalla sin ver un anuncio
			abrir_secc(v);
	}
	
	public void abrir_secc(View v) {
		NavigationResult nav_result = appConfig.openSection(v, this);
		
		// The "finalizar" extra lets onActivityResult in the calling screen finish too, so a
		// finishing navigation closes the whole chain back.
		if (nav_result.finish) {
			ok = true;
			Intent r = new Intent();
			r.putExtra("finalizar", true);
			r.putExtra("finalizar_app", nav_result.finishApp);
			setResult(RESULT_OK, r);
		}
		// Screens that return a result use request code 0; onActivityResult ignores the code and
		// checks only the extras.
		if (nav_result.forResult)
			startActivityForResult(nav_result.intent, 0);
		else if (nav_result.intent != null) {
			if (nav_result.finish) {
				// With menuStyle 2 the started screen is not marked as root.
				if (appConfig.menuStyle != 2)
					nav_result.intent.putExtra("es_root", true);
			}
			startActivity(nav_result.intent);
		}
		
		// Example: a search opened earlier leaves busc_activo true, so the screen stays even with
		// ok set, and the finish is left to a later onStop once the flag is cleared.
		if (ok && !busc_activo)
			finish();
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// A child's finish request is forwarded unchanged before this screen finishes, so each
		// screen in the chain passes the same data up and closes.
		if (resultCode == RESULT_OK && data != null && data.hasExtra("finalizar")) {
			if (data.getExtras().getBoolean("finalizar")) {
				setResult(RESULT_OK, data);
				finish();
			}
		}
	}
	
	void bindClickListeners() {
		int num_secciones = appConfig.countMenuButtons(this);

        //Menú con cajón lateral: configura la lista
        if (appConfig.menuStyle == 1) {
            drawerList = (ListView) findViewById(R.id.left_drawer);
            appConfig.setupDrawer(drawerList);
        //Añade los eventos de clic a los botones de las secciones visibles
        } else if (appConfig.menuStyle == 0) {
            int num_secciones_act = 0;
            // In this menu mode each visible section's button uses the section index as its view
            // id. The loop stops once countMenuButtons buttons are bound, so hidden sections are
            // skipped without ending the count.
            for (int i = 0; i < appConfig.sections.length; i++) {
                if (!appConfig.sections[i].hidden) {
                    findViewById(i).setOnClickListener(this);
                    // Example: five sections with index 1 hidden and num_secciones 3 bind views 0,
                    // 2 and 3, then stop.
                    if (++num_secciones_act == num_secciones)
                        break;
                }
            }
            // The auxiliary button is bound only when it exists in this layout and is visible.
            if (findViewById(R.id.idaux9999) != null && findViewById(R.id.idaux9999).getVisibility() == View.VISIBLE)
                findViewById(R.id.idaux9999).setOnClickListener(this);
        }

        //Añade los eventos de clic a las acciones del menú
        for (int i = 0; i < appConfig.extraButtonIds.length; i++) {
            // Ids of zero or less mark unused action slots and are skipped.
            if (appConfig.extraButtonIds[i] > 0)
                findViewById(appConfig.extraButtonIds[i]).setOnClickListener(this);
        }
	}
	
	@Override public boolean onSearchRequested() {
		// Sets both flags: ok makes the screen close later, and busc_activo holds that back while
		// the search is shown.
		ok = true;
		busc_activo = true;
		return super.onSearchRequested();
	}
	
    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        Window window = getWindow();
        // Sets a 32-bit RGBA pixel format on the window once it is attached.
        window.setFormat(PixelFormat.RGBA_8888);
    }

	@Override
	public void onStop() {
		super.onStop();

        // Closes the screen after it leaves view when a navigation or search asked for it, unless
        // search is still open.
        if (ok && !busc_activo)
			finish();
	}

	@Override
	public void onPause() {
		// Banner calls happen only when ads are enabled and loadBanners returned a holder.
		if (appConfig.bannerMode != 0 && ad_holder != null) {
			if (ad_holder.banner != null)
				ad_holder.banner.b();
		}
		super.onPause();
	}

	@Override
	public void onResume() {
		super.onResume();
        config.onActivityResumed(this);

		if (appConfig.bannerMode != 0 && ad_holder != null) {
			if (ad_holder.banner != null) {
				ad_holder.banner.a();
			}
		}
	}

	@Override
	public void onDestroy() {
		// Destruye las vistas de anuncios
		if (appConfig.bannerMode != 0 && ad_holder != null) {
			if (ad_holder.banner != null)
				ad_holder.banner.c();
		}
		// Each ad view has its own guard, so a holder with only some views set still releases the
		// ones it has.
		if (appConfig.bannerMode != 0 && ad_holder != null) {
			if (ad_holder.bannerAd != null)
				ad_holder.bannerAd.destroy();
		}
		if (appConfig.bannerMode != 0 && ad_holder != null) {
			if (ad_holder.adColonyView != null) {
                AdGate.check();
			}
		}
		super.onDestroy();
	}
	
	@Override
	public void onBackPressed() {
		super.onBackPressed();
	}

    @Override
    public void adLoaded(String s) {
        // The Appnext video is shown as soon as it loads; appnextReward must have been created in
        // onClick.
        progressDialog.cancel();
        appnextReward.showAd();
    }
    @Override
    public void onAdClosed() {
        // Closing without a completed video leaves the user on this screen, since onClick reset
        // rewardGranted.
        if (rewardGranted)
            abrir_secc(v_clic);
    }
    @Override
    public void adError(String s) {
        // A failed ad does not block the user: the section opens without a reward.
        progressDialog.cancel();
        abrir_secc(v_clic);
    }
    @Override
    public void videoEnded() {
        // Only records the reward; the section opens when the ad closes.
        rewardGranted = true;
        config.onRewardEarned(this);
    }

    @Override
    public void h_() {
        progressDialog.cancel();
        googleReward.a();
    }
    @Override
    public void a(com.google.android.gms.ads.reward.a_2 reward) {
        rewardGranted = true;
        config.onRewardEarned(this);
    }
    @Override
    public void i_() {
        // Same close rule as the other networks: navigation happens only after a reward was
        // recorded, as a() does.
        if (rewardGranted)
            abrir_secc(v_clic);
    }
    @Override
    public void j_() {
        // Clears any earlier reward so a later close does not open the section without a new one.
        rewardGranted = false;
    }
    @Override
    public void k_() {}
    @Override
    public void l_() {}
    @Override
    public void b(int i) {
        // When tryAppnextVideo returns false the dialog is closed and the section opens directly,
        // so the user is not left waiting.
        if (!appConfig.tryAppnextVideo(this, appnextReward)) {
            progressDialog.cancel();
            abrir_secc(v_clic);
        }
    }

    @Override
    public void onAdLoaded(Ad ad) {
        progressDialog.cancel();
        // The Facebook video is shown as soon as it loads; facebookReward must have been created
        // in onClick.
        facebookReward.show();
    }
    @Override
    public void onError(Ad ad, AdError adError) {
        // An error opens the section without a reward instead of leaving the user on the wait
        // dialog.
        progressDialog.cancel();
        abrir_secc(v_clic);
    }
    @Override
    public void onAdClicked(Ad ad) {}
    @Override
    public void onLoggingImpression(Ad ad) {}
    @Override
    public void onRewardedVideoClosed() {
        if (rewardGranted)
            abrir_secc(v_clic);
    }
    @Override
    public void onRewardedVideoCompleted() {
        rewardGranted = true;
        config.onRewardEarned(this);
    }

    @Override
    public void onReceiveAd(com.startapp.sdk.adsbase.Ad ad) {
        progressDialog.cancel();
        new AdDisplayListener() {
            @Override
            public void adHidden(com.startapp.sdk.adsbase.Ad ad) {
                if (rewardGranted)
                    abrir_secc(v_clic);
            }
            @Override
            public void adDisplayed(com.startapp.sdk.adsbase.Ad ad) {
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
        // A missing StartApp ad falls back to opening the section directly.
        progressDialog.cancel();
        abrir_secc(v_clic);
    }

    @Override
    public void onReward(AdColonyReward adColonyReward) {
        // The reward counts only when AdGate.check() returns true, so a reward callback alone
        // does not unlock navigation.
        if (AdGate.check()) {
            rewardGranted = true;
            config.onRewardEarned(this);
        }
    }

    @Override
    public void onVideoCompleted() {
        // Completion alone grants the reward here, without the AdGate check used in onReward.
        rewardGranted = true;
        config.onRewardEarned(this);
    }
}
