package a.c.c.b;

import java.util.function.Consumer;

/**
 * Stand-in for what the ad SDK's full-screen ads share (an ad service, not rebuilt here): one
 * placement, whose loaded ad stays ready until it is shown.
 */
public abstract class StandInFullScreenAd
{
    protected final String placementId;
    private volatile boolean loaded = false;

    protected StandInFullScreenAd(String placementId)
    {
        this.placementId = placementId;
    }

    /** Whether an ad is loaded and not yet shown. */
    public boolean a()
    {
        return loaded;
    }

    protected void load(Runnable filled, Consumer<m> failed)
    {
        StandInAdService.request(placementId, () -> {
            loaded = true;
            filled.run();
        }, failed);
    }

    /** Shows the loaded ad: it starts, then a moment later ends; or it fails to show. */
    protected void show(Runnable started, Runnable ended, Consumer<m> failed)
    {
        loaded = false;
        StandInAdService.request(placementId, () -> {
            started.run();
            StandInAdService.later(ended);
        }, failed);
    }
}
