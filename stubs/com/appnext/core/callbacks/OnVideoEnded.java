// Stand-in for Appnext's OnVideoEnded callback (ad SDK, not served on Maven Central).
package com.appnext.core.callbacks;

public interface OnVideoEnded {
    void videoEnded();
}
