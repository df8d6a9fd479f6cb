/*
 * Receives the result of a Nend native ad request. On success, the SDK ad is stored and its data
 * is copied into the wrapper before the load listener receives the wrapper. On failure, the error
 * code, converted to a string, and the message are passed on.
 */
package com.anythink.network.nend;

import net.nend.android.NendAdNative;
import net.nend.android.NendAdNativeClient;

final class NendNativeLoadCallback implements NendAdNativeClient.Callback {

    final NendATNativeAd nativeAd;

    @Override
    public final void onSuccess(NendAdNative nendAdNative) {
        this.nativeAd.nendNativeAd = nendAdNative;
        NendATNativeAd.setNativeAdData(this.nativeAd, nendAdNative);
        if (this.nativeAd.loadListener != null) {
            this.nativeAd.loadListener.onSuccess(this.nativeAd);
        }
        // Cleared after each outcome, so any later callback on this object finds no listener and
        // reports nothing.
        this.nativeAd.loadListener = null;
    }

    @Override
    public final void onFailure(NendAdNativeClient.NendError nendError) {
        if (this.nativeAd.loadListener != null) {
            this.nativeAd.loadListener.onFail(nendError.getCode() + "", nendError.getMessage());
        }
        this.nativeAd.loadListener = null;
    }

    NendNativeLoadCallback(NendATNativeAd nendATNativeAd) {
        this.nativeAd = nendATNativeAd;
    }
}
