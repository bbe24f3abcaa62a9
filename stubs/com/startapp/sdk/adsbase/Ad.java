// Stand-in for Start.io's Ad (ad SDK, not served on Maven Central).
package com.startapp.sdk.adsbase;

public class Ad {
}
