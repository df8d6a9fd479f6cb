/*
 * Passes clicks on a Nend native ad to the wrapping native ad object, which reports them through
 * its own click notification.
 */
package com.anythink.network.nend;

import net.nend.android.NendAdNative;

final class NendNativeClickListener implements NendAdNative.OnClickListener {

    final NendATNativeAd nativeAd;

    @Override
    public final void onClick(NendAdNative nendAdNative) {
        this.nativeAd.notifyAdClicked();
    }

    NendNativeClickListener(NendATNativeAd nendATNativeAd) {
        this.nativeAd = nendATNativeAd;
    }
}
