package a.c.a.b;

import android.content.Context;
import android.graphics.Color;
import android.widget.FrameLayout;

import a.c.c.b.StandInAdService;

/**
 * Stand-in for the ad SDK's placement banner view (an ad service, not rebuilt here). A filled
 * banner shows as a plain green block.
 */
public class n extends FrameLayout
{
    public static final int FILLED_COLOR = Color.rgb(46, 125, 50);

    private String placementId;
    private b_2 listener;

    public n(Context context)
    {
        super(context);
    }

    public void setPlacementId(String placementId)
    {
        this.placementId = placementId;
    }

    public void setBannerAdListener(b_2 listener)
    {
        this.listener = listener;
    }

    /** Loads the banner. */
    public void a()
    {
        StandInAdService.request(placementId, () -> {
            setBackgroundColor(FILLED_COLOR);
            listener.a();
        }, error -> listener.b(error));
    }
}
