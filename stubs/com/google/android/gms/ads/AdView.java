// Stand-in for Google Mobile Ads (obfuscated names; ad SDK on Google's Maven, not reachable here): the banner, with a() resume, b() pause and c() destroy. It never shows an ad.
package com.google.android.gms.ads;

public class AdView {
    public void a() {
    }

    public void b() {
    }

    public void c() {
    }
}
