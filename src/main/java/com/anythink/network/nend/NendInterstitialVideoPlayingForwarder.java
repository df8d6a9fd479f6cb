/*
 * Forwards playback start and completion of a Nend interstitial video to the event listener of the
 * adapter reached through the owning action listener. Stops are ignored. The event listener is
 * read and null-checked at each call, so events that arrive before it is set are dropped.
 */
package com.anythink.network.nend;

import net.nend.android.NendAdVideo;
import net.nend.android.NendAdVideoPlayingStateListener;

final class NendInterstitialVideoPlayingForwarder implements NendAdVideoPlayingStateListener {

    final NendInterstitialVideoActionListener listener;

    @Override
    public final void onStarted(NendAdVideo nendAdVideo) {
        if (this.listener.adapter.eventListener != null) {
            this.listener.adapter.eventListener.onVideoStart();
        }
    }

    @Override
    public final void onStopped(NendAdVideo nendAdVideo) {
    }

    @Override
    public final void onCompleted(NendAdVideo nendAdVideo) {
        if (this.listener.adapter.eventListener != null) {
            this.listener.adapter.eventListener.onVideoEnd();
        }
    }

    NendInterstitialVideoPlayingForwarder(NendInterstitialVideoActionListener nendInterstitialVideoActionListener) {
        this.listener = nendInterstitialVideoActionListener;
    }
}
