/*
 * Forwards clicks and impressions of a Nend native video ad to the native ad wrapper. Clicks on
 * the information control are ignored, so they are never counted as ad clicks.
 */
package com.anythink.network.nend;

import net.nend.android.NendAdNativeVideo;
import net.nend.android.NendAdNativeVideoListener;

final class NendNativeVideoListener implements NendAdNativeVideoListener {

    final NendATNativeAd nativeAd;

    @Override
    public final void onClickAd(NendAdNativeVideo nendAdNativeVideo) {
        this.nativeAd.notifyAdClicked();
    }

    @Override
    public final void onClickInformation(NendAdNativeVideo nendAdNativeVideo) {
    }

    @Override
    public final void onImpression(NendAdNativeVideo nendAdNativeVideo) {
        this.nativeAd.notifyAdImpression();
    }

    NendNativeVideoListener(NendATNativeAd nendATNativeAd) {
        this.nativeAd = nendATNativeAd;
    }
}
