package com.dorsatro.gameengine;

import android.os.CountDownTimer;

/**
 * Loads an ad slot again once the countdown has elapsed; ticks do nothing.
 */
class SlotRetryTimer extends CountDownTimer {

    final Runnable reload;

    SlotRetryTimer(Runnable reload, long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
        this.reload = reload;
    }

    @Override
    public void onTick(long millisUntilFinished) {
    }

    @Override
    public void onFinish() {
        reload.run();
    }
}
