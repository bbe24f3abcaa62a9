// Stand-in for Start.io's VideoListener (ad SDK, not served on Maven Central).
package com.startapp.sdk.adsbase;

public interface VideoListener {
    void onVideoCompleted();
}
