package a.c.a.b;

import a.c.c.b.a_2;
import a.c.c.b.m;

/**
 * Stand-in for the ad SDK's placement banner listener (an ad service, not rebuilt here). The
 * stand-in raises only the load callbacks: a() when the banner is filled, b(m) when the load fails.
 */
public interface b_2
{
    void a();

    void b(m error);

    void a(m error);

    void a(a_2 info);

    void b(a_2 info);

    void c(a_2 info);

    void d(a_2 info);
}
