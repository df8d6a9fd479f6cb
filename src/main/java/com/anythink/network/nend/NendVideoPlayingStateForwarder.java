/*
 * Forwards playback start and completion of a Nend video ad to the event listener of the adapter
 * reached through the holder. Stops are ignored. The adapter and its listener are looked up
 * through the holder at each event, so a listener set after registration still receives events,
 * and a null listener drops them.
 */
package com.anythink.network.nend;

import net.nend.android.NendAdVideo;
import net.nend.android.NendAdVideoPlayingStateListener;

final class NendVideoPlayingStateForwarder implements NendAdVideoPlayingStateListener {

    final NendVideoAdapterHolder holder;

    @Override
    public final void onStarted(NendAdVideo nendAdVideo) {
        if (this.holder.adapter.eventListener != null) {
            this.holder.adapter.eventListener.onVideoStart();
        }
    }

    @Override
    public final void onStopped(NendAdVideo nendAdVideo) {
    }

    @Override
    public final void onCompleted(NendAdVideo nendAdVideo) {
        if (this.holder.adapter.eventListener != null) {
            this.holder.adapter.eventListener.onVideoEnd();
        }
    }

    NendVideoPlayingStateForwarder(NendVideoAdapterHolder nendVideoAdapterHolder) {
        this.holder = nendVideoAdapterHolder;
    }
}
