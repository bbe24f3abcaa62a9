// Stand-in for Appnext's OnAdClosed callback (ad SDK, not served on Maven Central).
package com.appnext.core.callbacks;

public interface OnAdClosed {
    void onAdClosed();
}
