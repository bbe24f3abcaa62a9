// Stand-in for AdColony's interstitial listener (ad SDK, not served on Maven Central).
package com.adcolony.sdk;

public interface AdColonyInterstitialListener {
    void onRequestFilled(AdColonyInterstitial ad);

    void onRequestNotFilled(AdColonyZone zone);

    void onExpiring(AdColonyInterstitial ad);

    void onClosed(AdColonyInterstitial ad);
}
