/*
 * Routes Nend interstitial load results, which arrive per spot, to the adapter registered for that
 * spot in the load manager's adapterMap. The map is keyed by the spot id as a decimal string, so
 * spot 12345 looks up "12345". SUCCESS reports a load, and every other status code reports a load
 * failure carrying the status name. A result for a spot with no registered adapter is ignored.
 */
package com.anythink.network.nend;

import net.nend.android.NendAdInterstitial;

final class NendInterstitialCompletionListener implements NendAdInterstitial.OnCompletionListenerSpot {

    final NendATInterstitialLoadManager manager;

    /**
     * Left empty because results are handled only through the spot-aware overload below, which is
     * the one that can look up the owning adapter.
     */
    @Override
    public final void onCompletion(NendAdInterstitial.NendAdInterstitialStatusCode nendAdInterstitialStatusCode) {
    }

    @Override
    public final void onCompletion(NendAdInterstitial.NendAdInterstitialStatusCode nendAdInterstitialStatusCode, int spotId) {
        // The map entry is cast to an interstitial adapter, and a missing entry is null-checked
        // separately in each branch.
        NendATInterstitialAdapter nendATInterstitialAdapter = (NendATInterstitialAdapter) this.manager.adapterMap.get(String.valueOf(spotId));
        switch (nendAdInterstitialStatusCode) {
            case SUCCESS:
                if (nendATInterstitialAdapter != null) {
                    nendATInterstitialAdapter.notifyLoaded();
                }
                break;
            default:
                if (nendATInterstitialAdapter != null) {
                    nendATInterstitialAdapter.notifyLoadFail("", nendAdInterstitialStatusCode.name());
                }
                break;
        }
    }

    NendInterstitialCompletionListener(NendATInterstitialLoadManager nendATInterstitialLoadManager) {
        this.manager = nendATInterstitialLoadManager;
    }
}
