package com.anythink.nativead.b.b;

import a.c.c.b.a_2;

/**
 * Stand-in for the ad SDK's banner listener (an ad service, not rebuilt here). The stand-in raises
 * only the load callbacks: onAdLoaded() when the banner is filled, b(String) when the load fails.
 */
public interface b_2
{
    void onAdLoaded();

    void b(String error);

    void a(String message);

    void a(a_2 info);

    void b(a_2 info);

    void c(a_2 info);

    void onAdClose();
}
