package com.dorsatro.eatgamedx;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/**
 * The launcher activity: the game's view with the ads layout laid over it, both full screen. The
 * game engine, which is not in this repository, draws into the game's view.
 */
public class GameActivity extends Activity
{
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        FrameLayout root = new FrameLayout(this);
        View gameView = new View(this);
        gameView.setBackgroundColor(Color.BLACK);
        root.addView(gameView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);

        FrameLayout adsLayout = new FrameLayout(this);
        root.addView(adsLayout, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        setContentView(root);

        ((SmartApplication) getApplication()).setActivity(this, adsLayout);
    }

    @Override
    protected void onDestroy()
    {
        SmartApplication application = (SmartApplication) getApplication();
        if(application.getActivity() == this)
            application.setActivity(null, null);
        super.onDestroy();
    }
}
