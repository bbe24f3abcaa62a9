// Stand-in for AdColony's AdColonyZone (ad SDK, not served on Maven Central).
package com.adcolony.sdk;

public class AdColonyZone {
}
