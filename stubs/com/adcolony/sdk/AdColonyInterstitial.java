// Stand-in for AdColony's AdColonyInterstitial (ad SDK, not served on Maven Central).
package com.adcolony.sdk;

public class AdColonyInterstitial {
}
