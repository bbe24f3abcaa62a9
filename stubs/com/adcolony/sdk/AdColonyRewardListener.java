// Stand-in for AdColony's reward listener (ad SDK, not served on Maven Central).
package com.adcolony.sdk;

public interface AdColonyRewardListener {
    void onReward(AdColonyReward reward);
}
