// Stand-in for Google Mobile Ads (obfuscated names; ad SDK on Google's Maven, not reachable here): the rewarded video listener.
package com.google.android.gms.ads.reward;

public interface c {
    void h_();

    void a(a_2 reward);

    void i_();

    void j_();

    void k_();

    void l_();

    void b(int errorCode);
}
