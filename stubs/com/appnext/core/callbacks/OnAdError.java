// Stand-in for Appnext's OnAdError callback (ad SDK, not served on Maven Central).
package com.appnext.core.callbacks;

public interface OnAdError {
    void adError(String error);
}
