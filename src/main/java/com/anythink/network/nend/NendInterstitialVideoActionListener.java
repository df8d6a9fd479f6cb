/*
 * Maps Nend video ad lifecycle callbacks onto the interstitial adapter's load, load failure, show,
 * click and close notifications. A load failure reports the numeric error code as a string.
 * Failed-to-play and information clicks are ignored. For a NORMAL-type video, loading also
 * attaches a playing-state forwarder so that playback start and end reach the adapter's event
 * listener.
 */
package com.anythink.network.nend;

import net.nend.android.NendAdVideo;
import net.nend.android.NendAdVideoActionListener;
import net.nend.android.NendAdVideoPlayingState;

final class NendInterstitialVideoActionListener implements NendAdVideoActionListener {

    final NendATInterstitialAdapter adapter;

    @Override
    public final void onClosed(NendAdVideo nendAdVideo) {
        this.adapter.notifyClose();
    }

    @Override
    public final void onFailedToLoad(NendAdVideo nendAdVideo, int errorCode) {
        this.adapter.notifyLoadFail(String.valueOf(errorCode), "");
    }

    @Override
    public final void onFailedToPlay(NendAdVideo nendAdVideo) {
    }

    @Override
    public final void onInformationClicked(NendAdVideo nendAdVideo) {
    }

    @Override
    public final void onLoaded(NendAdVideo nendAdVideo) {
        // The type is read from the adapter's stored videoAd rather than from the callback
        // argument, so that field must be set before loading completes. Only NORMAL ads get the
        // forwarder; any other type goes straight to notifyLoaded.
        switch (this.adapter.videoAd.getType()) {
            case NORMAL:
                NendAdVideoPlayingState playingState = this.adapter.videoAd.playingState();
                // If playingState is null, no listener is attached and no start or end events will
                // be forwarded for this ad.
                if (playingState != null) {
                    playingState.setPlayingStateListener(new NendInterstitialVideoPlayingForwarder(this));
                }
                break;
        }
        this.adapter.notifyLoaded();
    }

    @Override
    public final void onShown(NendAdVideo nendAdVideo) {
        this.adapter.notifyShow();
    }

    @Override
    public final void onAdClicked(NendAdVideo nendAdVideo) {
        this.adapter.notifyClick();
    }

    NendInterstitialVideoActionListener(NendATInterstitialAdapter nendATInterstitialAdapter) {
        this.adapter = nendATInterstitialAdapter;
    }
}
