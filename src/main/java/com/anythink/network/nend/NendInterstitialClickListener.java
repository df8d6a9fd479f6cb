/*
 * Turns Nend interstitial click types into adapter notifications. A download click reports a
 * click, and a close reports the close and then drops the cached ad for the adapter's spot from
 * the shared load manager. Any other click type falls through with no effect.
 */
package com.anythink.network.nend;

import net.nend.android.NendAdInterstitial;

final class NendInterstitialClickListener implements NendAdInterstitial.OnClickListener {

    final NendATInterstitialAdapter adapter;

    @Override
    public final void onClick(NendAdInterstitial.NendAdInterstitialClickType nendAdInterstitialClickType) {
        switch (nendAdInterstitialClickType) {
            case DOWNLOAD:
                this.adapter.notifyClick();
                return;
            case CLOSE:
                this.adapter.notifyClose();
                // The ad is removed only on close, so a spot's cached entry survives download
                // clicks.
                NendATInterstitialLoadManager.getInstance().removeAd(this.adapter.spotId);
                return;
        }
    }

    NendInterstitialClickListener(NendATInterstitialAdapter nendATInterstitialAdapter) {
        this.adapter = nendATInterstitialAdapter;
    }
}
