// Stand-in for Appnext's OnAdLoaded callback (ad SDK, not served on Maven Central).
package com.appnext.core.callbacks;

public interface OnAdLoaded {
    void adLoaded(String embedCode);
}
