/*
 * Bridges native ad load results from the native ad wrapper to the adapter's load listener. On
 * failure the error code and message pass through unchanged, and on success the loaded native ad
 * is passed through. When the adapter has no load listener, both calls do nothing.
 */
package com.anythink.network.nend;

final class NendNativeLoadForwarder implements NendATNativeAd.NendNativeAdLoadListener {
    final NendATAdapter adapter;

    NendNativeLoadForwarder(NendATAdapter nendATAdapter) {
        this.adapter = nendATAdapter;
    }

    @Override // com.anythink.network.nend.NendATNativeAd.NendNativeAdLoadListener
    public final void onFail(String errorCode, String errorMessage) {
        if (this.adapter.loadListener != null) {
            this.adapter.loadListener.onAdLoadError(errorCode, errorMessage);
        }
    }

    @Override // com.anythink.network.nend.NendATNativeAd.NendNativeAdLoadListener
    public final void onSuccess(com.anythink.nativead.c.a.a_2 nativeAd) {
        if (this.adapter.loadListener != null) {
            this.adapter.loadListener.onNativeAdLoaded(nativeAd);
        }
    }
}
