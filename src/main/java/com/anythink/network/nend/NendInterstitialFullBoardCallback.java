/*
 * Handles the result of loading a Nend full-board ad for the interstitial adapter. On failure, the
 * error enum's name becomes the load failure message. On success, the ad is stored on the adapter,
 * given a listener built from this callback, and only then reported as loaded.
 */
package com.anythink.network.nend;

import net.nend.android.NendAdFullBoard;
import net.nend.android.NendAdFullBoardLoader;

final class NendInterstitialFullBoardCallback implements NendAdFullBoardLoader.Callback {

    final NendATInterstitialAdapter adapter;

    NendInterstitialFullBoardCallback(NendATInterstitialAdapter nendATInterstitialAdapter) {
        this.adapter = nendATInterstitialAdapter;
    }

    @Override // net.nend.android.NendAdFullBoardLoader.Callback
    public final void onFailure(NendAdFullBoardLoader.FullBoardAdError fullBoardAdError) {
        this.adapter.notifyLoadFail("", fullBoardAdError.name());
    }

    @Override // net.nend.android.NendAdFullBoardLoader.Callback
    public final void onSuccess(NendAdFullBoard nendAdFullBoard) {
        // Storing the ad and attaching its listener before notifyLoaded means the ad can be shown
        // and can report events as soon as the load is announced.
        this.adapter.fullBoardAd = nendAdFullBoard;
        this.adapter.fullBoardAd.setAdListener(new NendFullBoardAdListener(this));
        this.adapter.notifyLoaded();
    }
}
