package a.c.e.b;

import android.app.Activity;

import a.c.c.b.StandInFullScreenAd;
import a.c.c.b.a_2;

/**
 * Stand-in for the ad SDK's rewarded video (an ad service, not rebuilt here). Showing it reports
 * that playback started, then a moment later the reward and the close.
 */
public class k extends StandInFullScreenAd
{
    private m listener;

    public k(Activity activity, String placementId)
    {
        super(placementId);
    }

    public void a(m listener)
    {
        this.listener = listener;
    }

    /** Loads a video. */
    public void b()
    {
        load(() -> listener.onRewardedVideoAdLoaded(), error -> listener.a(error));
    }

    /** Plays the loaded video. */
    public void a(Activity activity)
    {
        a_2 info = new a_2(placementId);
        show(() -> listener.e(info), () -> {
            listener.c(info);
            listener.a(info);
        }, error -> listener.a(error, info));
    }
}
