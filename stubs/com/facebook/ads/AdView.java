// Stand-in for Facebook Audience Network's banner (ad SDK, not served on Maven Central). It never shows an ad.
package com.facebook.ads;

public class AdView {
    public void destroy() {
    }
}
