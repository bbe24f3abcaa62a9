// Stand-in for AdColony's AdColonyReward (ad SDK, not served on Maven Central).
package com.adcolony.sdk;

public class AdColonyReward {
}
