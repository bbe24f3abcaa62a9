// Stand-in for Appnext's rewarded video (ad SDK, not served on Maven Central). It never fills an ad.
package com.appnext.ads.fullscreen;

import android.content.Context;

public class RewardedVideo {
    public RewardedVideo(Context context, String placementId) {
    }

    public void loadAd() {
    }

    public void showAd() {
    }
}
