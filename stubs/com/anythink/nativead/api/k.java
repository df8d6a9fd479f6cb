package com.anythink.nativead.api;

import a.c.c.b.m;

/**
 * Stand-in for the ad SDK's native ad load listener (an ad service, not rebuilt here): a() when an
 * ad is loaded, a(m) when the load fails.
 */
public interface k
{
    void a();

    void a(m error);
}
