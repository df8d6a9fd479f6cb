/*
 * Forwards only play start and play completion from a Nend native media view to the native ad
 * wrapper, as video start and video end. Errors, stops and full-screen open or close are ignored.
 * The wrapper is set once at construction and called directly, with no null check.
 */
package com.anythink.network.nend;

import net.nend.android.NendAdNativeMediaView;
import net.nend.android.NendAdNativeMediaViewListener;

final class NendNativeMediaViewListener implements NendAdNativeMediaViewListener {

    final NendATNativeAd nativeAd;

    @Override
    public final void onCloseFullScreen(NendAdNativeMediaView nendAdNativeMediaView) {
    }

    /**
     * Media view errors are not passed on, so a playback error can leave the wrapper with a start
     * notification but no matching end.
     */
    @Override
    public final void onError(int errorCode, String errorMessage) {
    }

    @Override
    public final void onOpenFullScreen(NendAdNativeMediaView nendAdNativeMediaView) {
    }

    @Override
    public final void onStartPlay(NendAdNativeMediaView nendAdNativeMediaView) {
        this.nativeAd.notifyAdVideoStart();
    }

    @Override
    public final void onStopPlay(NendAdNativeMediaView nendAdNativeMediaView) {
    }

    @Override
    public final void onCompletePlay(NendAdNativeMediaView nendAdNativeMediaView) {
        this.nativeAd.notifyAdVideoEnd();
    }

    NendNativeMediaViewListener(NendATNativeAd nendATNativeAd) {
        this.nativeAd = nendATNativeAd;
    }
}
