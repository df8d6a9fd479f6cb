/*
 * Countdown timer tied to one download state: each tick does nothing, and once the full duration
 * passes it marks that shared state as no longer running.
 */
package com.dorsatro.gameengine;

import android.os.CountDownTimer;

class ResetCountdownTimer extends CountDownTimer {

    final ExpansionManager.DownloadState state;

    ResetCountdownTimer(ExpansionManager.DownloadState state, long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
        this.state = state;
    }

    @Override
    public void onTick(long millisUntilFinished) {
    }

    // Clears the state's running flag once the countdown has elapsed.
    @Override
    public void onFinish() {
        this.state.running = false;
    }
}
