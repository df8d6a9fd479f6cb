package com.dorsatro.gameengine;

/**
 * Loads the PlacementBannerSlot's ad again when the countdown after a failed load has elapsed.
 */
class PlacementBannerRetryTimer extends SlotRetryTimer {

    PlacementBannerRetryTimer(AdManager.PlacementBannerSlot slot, long millisInFuture, long countDownInterval) {
        super(slot::loadAd, millisInFuture, countDownInterval);
    }
}
