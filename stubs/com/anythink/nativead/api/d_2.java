package com.anythink.nativead.api;

import android.content.Context;

import a.c.c.b.StandInAdService;

/**
 * Stand-in for the ad SDK's native ad loader (an ad service, not rebuilt here). A filled request
 * holds one native ad that carries plain texts naming its placement.
 */
public class d_2
{
    private final String placementId;
    private final k listener;
    private r loadedAd = null;

    public d_2(Context context, String placementId, k listener)
    {
        this.placementId = placementId;
        this.listener = listener;
    }

    /** Loads a native ad. */
    public void c()
    {
        StandInAdService.request(placementId, () -> {
            loadedAd = new r(new com.anythink.nativead.c.a.a_2(placementId));
            listener.a();
        }, error -> listener.a(error));
    }

    /** Hands over the loaded ad, once; null when none is loaded. */
    public r a()
    {
        r ad = loadedAd;
        loadedAd = null;
        return ad;
    }
}
