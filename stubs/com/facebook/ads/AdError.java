// Stand-in for Facebook Audience Network's AdError (ad SDK, not served on Maven Central).
package com.facebook.ads;

public class AdError {
}
