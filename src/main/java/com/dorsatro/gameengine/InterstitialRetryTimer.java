package com.dorsatro.gameengine;

/**
 * Loads the InterstitialSlot's ad again when the countdown after a failed load has elapsed.
 */
class InterstitialRetryTimer extends SlotRetryTimer {

    InterstitialRetryTimer(AdManager.InterstitialSlot slot, long millisInFuture, long countDownInterval) {
        super(slot::loadAd, millisInFuture, countDownInterval);
    }
}
