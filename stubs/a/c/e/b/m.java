package a.c.e.b;

import a.c.c.b.a_2;

/**
 * Stand-in for the ad SDK's rewarded video listener (an ad service, not rebuilt here). The stand-in
 * raises onRewardedVideoAdLoaded() when a video is loaded, a(m) when the load fails, e(a_2) when
 * playback starts, c(a_2) for the reward, a(a_2) when the video is closed and a(m, a_2) when
 * playback fails.
 */
public interface m
{
    void onRewardedVideoAdLoaded();

    void b(a_2 info);

    void a(a.c.c.b.m error);

    void c(a_2 info);

    void d(a_2 info);

    void a(a.c.c.b.m error, a_2 info);

    void a(a_2 info);

    void e(a_2 info);
}
