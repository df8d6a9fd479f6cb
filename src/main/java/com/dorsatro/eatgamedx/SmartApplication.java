package com.dorsatro.eatgamedx;

import android.app.Activity;
import android.app.Application;
import android.widget.FrameLayout;

/**
 * The application. It holds the activity that is on screen and the full-screen layout over the
 * game's view that ads are added to.
 */
public class SmartApplication extends Application
{
    private static SmartApplication instance = null;

    private Activity activity = null;
    private FrameLayout adsLayout = null;

    public static SmartApplication getInstance()
    {
        return instance;
    }

    @Override
    public void onCreate()
    {
        super.onCreate();
        instance = this;
    }

    public Activity getActivity()
    {
        return activity;
    }

    public FrameLayout getAdsLayout()
    {
        return adsLayout;
    }

    void setActivity(Activity activity, FrameLayout adsLayout)
    {
        this.activity = activity;
        this.adsLayout = adsLayout;
    }
}
