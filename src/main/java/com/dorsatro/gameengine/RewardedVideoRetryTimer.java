package com.dorsatro.gameengine;

/**
 * Loads the RewardedVideoSlot's ad again when the countdown after a failed load has elapsed.
 */
class RewardedVideoRetryTimer extends SlotRetryTimer {

    RewardedVideoRetryTimer(AdManager.RewardedVideoSlot slot, long millisInFuture, long countDownInterval) {
        super(slot::loadAd, millisInFuture, countDownInterval);
    }
}
