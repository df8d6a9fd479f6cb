/*
 * Relays banner events from the Nend SDK to the banner adapter's listeners. A received ad is
 * stored on the adapter before its load listener hears of success, a failed request is reported as
 * a load error, and a click goes to the event listener. Dismiss and information-button events are
 * ignored. Each callback checks its listener for null, so an event that arrives before that
 * listener is set is dropped.
 */
package com.anythink.network.nend;

import net.nend.android.NendAdInformationListener;
import net.nend.android.NendAdView;

final class NendBannerInformationListener implements NendAdInformationListener {

    final NendATBannerAdapter adapter;

    NendBannerInformationListener(NendATBannerAdapter nendATBannerAdapter) {
        this.adapter = nendATBannerAdapter;
    }

    @Override // net.nend.android.NendAdInformationListener
    public final void onClick(NendAdView nendAdView) {
        if (this.adapter.eventListener != null) {
            this.adapter.eventListener.onAdClicked();
        }
    }

    @Override // net.nend.android.NendAdInformationListener
    public final void onDismissScreen(NendAdView nendAdView) {
    }

    @Override // net.nend.android.NendAdInformationListener
    public final void onFailedToReceiveAd(NendAdView nendAdView) {
        if (this.adapter.loadListener != null) {
            this.adapter.loadListener.onAdLoadError("", "onFailedToReceiveAd");
        }
    }

    @Override // net.nend.android.NendAdInformationListener
    public final void onInformationButtonClick(NendAdView nendAdView) {
    }

    @Override // net.nend.android.NendAdInformationListener
    public final void onReceiveAd(NendAdView nendAdView) {
        // The view is stored first so the load listener can already read it from the adapter when
        // onAdLoaded runs.
        this.adapter.adView = nendAdView;
        if (this.adapter.loadListener != null) {
            this.adapter.loadListener.onAdLoaded();
        }
    }
}
