package com.anythink.nativead.api;

import android.view.View;

import com.anythink.nativead.c.a.a_2;

/**
 * Stand-in for the ad SDK's loaded native ad (an ad service, not rebuilt here). Rendering puts the
 * renderer's view, filled from the ad's data, into the container.
 */
public class r
{
    private final a_2 data;
    private h listener;

    r(a_2 data)
    {
        this.data = data;
    }

    /** Sets the event listener. */
    public void a(h listener)
    {
        this.listener = listener;
    }

    /** Renders the ad into the container. */
    public void a(ATNativeAdView view, e_2<a_2> renderer)
    {
        View content = renderer.a(view.getContext(), 0);
        renderer.a(content, data);
        view.removeAllViews();
        view.addView(content);
    }

    /** Prepares the rendered ad for display; the stand-in tracks nothing. */
    public void g(ATNativeAdView view)
    {
    }

    /** Releases the ad. */
    public void a()
    {
        listener = null;
    }
}
