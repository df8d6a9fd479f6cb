package a.c.d.b;

import android.app.Activity;
import android.content.Context;

import a.c.c.b.StandInFullScreenAd;
import a.c.c.b.a_2;

/**
 * Stand-in for the ad SDK's interstitial ad (an ad service, not rebuilt here). Showing it reports
 * that it started, then a moment later that it was closed.
 */
public class k extends StandInFullScreenAd
{
    private m listener;

    public k(Context context, String placementId)
    {
        super(placementId);
    }

    public void a(m listener)
    {
        this.listener = listener;
    }

    /** Loads an ad. */
    public void b()
    {
        load(() -> listener.a(), error -> listener.b(error));
    }

    /** Shows the loaded ad. */
    public void a(Activity activity)
    {
        a_2 info = new a_2(placementId);
        show(() -> listener.d(info), () -> listener.c(info), error -> listener.a(error));
    }
}
