// Stand-in for Start.io's StartAppAd (ad SDK, not served on Maven Central). It never fills an ad.
package com.startapp.sdk.adsbase;

import android.content.Context;

public class StartAppAd {
    public StartAppAd(Context context) {
    }
}
