package a.c.e.b;

import android.app.Activity;

import a.c.c.b.StandInAdService;
import a.c.c.b.a_2;

/**
 * Stand-in for the ad SDK's rewarded video (an ad service, not rebuilt here). Showing it reports
 * that playback started, then a moment later the reward and the close.
 */
public class k
{
    private final String placementId;
    private m listener;
    private volatile boolean loaded = false;

    public k(Activity activity, String placementId)
    {
        this.placementId = placementId;
    }

    public void a(m listener)
    {
        this.listener = listener;
    }

    /** Loads a video. */
    public void b()
    {
        StandInAdService.request(placementId, () -> {
            loaded = true;
            listener.onRewardedVideoAdLoaded();
        }, error -> listener.a(error));
    }

    /** Whether a video is loaded and not yet shown. */
    public boolean a()
    {
        return loaded;
    }

    /** Plays the loaded video. */
    public void a(Activity activity)
    {
        loaded = false;
        a_2 info = new a_2(placementId);
        StandInAdService.request(placementId, () -> {
            listener.e(info);
            StandInAdService.later(() -> {
                listener.c(info);
                listener.a(info);
            });
        }, error -> listener.a(error, info));
    }
}
