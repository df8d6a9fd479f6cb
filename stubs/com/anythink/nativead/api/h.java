package com.anythink.nativead.api;

import a.c.c.b.a_2;

/**
 * Stand-in for the ad SDK's native ad event listener (an ad service, not rebuilt here). The
 * stand-in raises none of these events.
 */
public interface h
{
    void a(ATNativeAdView view);

    void a(ATNativeAdView view, a_2 info);

    void a(ATNativeAdView view, int progress);

    void b(ATNativeAdView view);

    void b(ATNativeAdView view, a_2 info);
}
