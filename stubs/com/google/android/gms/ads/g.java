// Stand-in for Google Mobile Ads (obfuscated names; ad SDK on Google's Maven, not reachable here): the factory of rewarded video ads.
package com.google.android.gms.ads;

import android.content.Context;

import com.google.android.gms.ads.reward.b;

public class g {
    public static b a(Context context) {
        return new b();
    }
}
