// Stand-in for Facebook Audience Network's rewarded video (ad SDK, not served on Maven Central). It never fills an ad.
package com.facebook.ads;

import android.content.Context;

public class RewardedVideoAd {
    public RewardedVideoAd(Context context, String placementId) {
    }

    public void show() {
    }
}
