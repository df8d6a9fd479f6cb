package com.anythink.nativead.b.b;

import android.content.Context;
import android.graphics.Color;
import android.widget.FrameLayout;

import a.c.c.b.StandInAdService;

/**
 * Stand-in for the ad SDK's banner view (an ad service, not rebuilt here). A filled banner shows as
 * a plain blue block.
 */
public class h extends FrameLayout
{
    public static final int FILLED_COLOR = Color.rgb(21, 101, 192);

    private a_2 config;
    private String unitId;
    private b_2 listener;

    public h(Context context)
    {
        super(context);
    }

    public void setBannerConfig(a_2 config)
    {
        this.config = config;
    }

    public void setUnitId(String unitId)
    {
        this.unitId = unitId;
    }

    public void setAdListener(b_2 listener)
    {
        this.listener = listener;
    }

    /** Loads the banner; the argument is a request option the stand-in does not use. */
    public void a(String option)
    {
        StandInAdService.request(unitId, () -> {
            setBackgroundColor(FILLED_COLOR);
            listener.onAdLoaded();
        }, error -> listener.b(error.toString()));
    }
}
