package a.c.d.b;

import a.c.c.b.a_2;

/**
 * Stand-in for the ad SDK's interstitial listener (an ad service, not rebuilt here). The stand-in
 * raises a() when an ad is loaded, b(m) when the load fails, d(a_2) when the ad starts showing,
 * c(a_2) when it is closed and a(m) when it fails to show.
 */
public interface m
{
    void a();

    void a(a_2 info);

    void b(a_2 info);

    void b(a.c.c.b.m error);

    void c(a_2 info);

    void d(a_2 info);

    void a(a.c.c.b.m error);

    void e(a_2 info);
}
