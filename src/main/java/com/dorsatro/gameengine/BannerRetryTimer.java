package com.dorsatro.gameengine;

/**
 * Loads the BannerSlot's ad again when the countdown after a failed load has elapsed.
 */
class BannerRetryTimer extends SlotRetryTimer {

    BannerRetryTimer(AdManager.BannerSlot slot, long millisInFuture, long countDownInterval) {
        super(slot::loadAd, millisInFuture, countDownInterval);
    }
}
