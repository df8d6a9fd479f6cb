package com.dorsatro.gameengine;

/**
 * Loads the NativeAdSlot's ad again when the countdown after a failed load has elapsed.
 */
class NativeAdRetryTimer extends SlotRetryTimer {

    NativeAdRetryTimer(AdManager.NativeAdSlot slot, long millisInFuture, long countDownInterval) {
        super(slot::loadAd, millisInFuture, countDownInterval);
    }
}
