package com.anythink.nativead.c.a;

import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;

/**
 * Stand-in for the ad SDK's native ad data (an ad service, not rebuilt here): plain texts naming
 * the placement, and a media view that shows as a plain orange block. It has no images.
 */
public class a_2
{
    public static final int MEDIA_COLOR = Color.rgb(239, 108, 0);

    private final String placementId;

    public a_2(String placementId)
    {
        this.placementId = placementId;
    }

    public View getAdMediaView(ViewGroup parent, int width)
    {
        View media = new View(parent.getContext());
        media.setBackgroundColor(MEDIA_COLOR);
        return media;
    }

    public View getAdIconView()
    {
        return null;
    }

    public String getIconImageUrl()
    {
        return null;
    }

    public String getAdChoiceIconUrl()
    {
        return null;
    }

    public String getMainImageUrl()
    {
        return null;
    }

    public boolean isNativeExpress()
    {
        return false;
    }

    public String getTitle()
    {
        return "Ad for " + placementId;
    }

    public String getDescriptionText()
    {
        return "A stand-in native ad of placement " + placementId;
    }

    public String getCallToActionText()
    {
        return "Open";
    }

    public String getAdFrom()
    {
        return "Stand-in ad service";
    }
}
