package a.c.d.b;

import android.app.Activity;
import android.content.Context;

import a.c.c.b.StandInAdService;
import a.c.c.b.a_2;

/**
 * Stand-in for the ad SDK's interstitial ad (an ad service, not rebuilt here). Showing it reports
 * that it started, then a moment later that it was closed.
 */
public class k
{
    private final String placementId;
    private m listener;
    private volatile boolean loaded = false;

    public k(Context context, String placementId)
    {
        this.placementId = placementId;
    }

    public void a(m listener)
    {
        this.listener = listener;
    }

    /** Loads an ad. */
    public void b()
    {
        StandInAdService.request(placementId, () -> {
            loaded = true;
            listener.a();
        }, error -> listener.b(error));
    }

    /** Whether an ad is loaded and not yet shown. */
    public boolean a()
    {
        return loaded;
    }

    /** Shows the loaded ad. */
    public void a(Activity activity)
    {
        loaded = false;
        a_2 info = new a_2(placementId);
        StandInAdService.request(placementId, () -> {
            listener.d(info);
            StandInAdService.later(() -> listener.c(info));
        }, error -> listener.a(error));
    }
}
