// Stand-in for Google Mobile Ads (obfuscated names; ad SDK on Google's Maven, not reachable here): the reward item.
package com.google.android.gms.ads.reward;

public interface a_2 {
}
