package armenia.tv2;

import com.adcolony.sdk.AdColonyAdView;

/** The banner a screen shows, of one network at most. */
public class AdHolder {
    com.google.android.gms.ads.AdView banner;
    com.facebook.ads.AdView bannerAd;
    AdColonyAdView adColonyView;
}
