// Stand-in for AdColony's banner view (ad SDK, not served on Maven Central). It never shows an ad.
package com.adcolony.sdk;

public class AdColonyAdView {
}
