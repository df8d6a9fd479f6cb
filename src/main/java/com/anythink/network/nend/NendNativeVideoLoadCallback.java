/*
 * Receives the result of a Nend native video ad request. On success, the video ad is stored and
 * its data is copied into the wrapper before the wrapper's load listener receives it. On failure,
 * the integer error code is passed as a string with an empty message. The listener is cleared
 * after either outcome, so this callback notifies it at most once.
 */
package com.anythink.network.nend;

import net.nend.android.NendAdNativeVideo;
import net.nend.android.NendAdNativeVideoLoader;

final class NendNativeVideoLoadCallback implements NendAdNativeVideoLoader.Callback {

    final NendATNativeAd nativeAd;

    @Override
    public final void onFailure(int errorCode) {
        if (this.nativeAd.loadListener != null) {
            this.nativeAd.loadListener.onFail(String.valueOf(errorCode), "");
        }
        this.nativeAd.loadListener = null;
    }

    @Override
    public final void onSuccess(NendAdNativeVideo nendAdNativeVideo) {
        this.nativeAd.nendNativeVideoAd = nendAdNativeVideo;
        NendATNativeAd.setNativeVideoAdData(this.nativeAd, nendAdNativeVideo);
        if (this.nativeAd.loadListener != null) {
            this.nativeAd.loadListener.onSuccess(this.nativeAd);
        }
        this.nativeAd.loadListener = null;
    }

    NendNativeVideoLoadCallback(NendATNativeAd nendATNativeAd) {
        this.nativeAd = nendATNativeAd;
    }
}
