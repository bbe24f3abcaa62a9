// Stand-in for Google Mobile Ads (obfuscated names; ad SDK on Google's Maven, not reachable here): the rewarded video ad, whose a() shows it. It never fills an ad.
package com.google.android.gms.ads.reward;

public class b {
    public void a() {
    }
}
