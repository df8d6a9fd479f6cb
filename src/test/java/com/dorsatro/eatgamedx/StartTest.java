/*
 * Checks that launching GameActivity registers the activity with the SmartApplication that
 * Robolectric created. It also checks that the ads layout it registers is full screen and visible,
 * and is the content root's last child, so it is drawn above the game's view.
 */
package com.dorsatro.eatgamedx;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import android.view.View;
import android.view.ViewGroup;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class StartTest
{
    @Test
    public void launcherActivityHandsTheApplicationItselfAndAFullScreenAdsLayout()
    {
        GameActivity activity = Robolectric.setupActivity(GameActivity.class);
        SmartApplication application = SmartApplication.getInstance();

        // getInstance returns the object set in onCreate, so it must be the runtime's application.
        assertSame(RuntimeEnvironment.getApplication(), application);
        assertSame(activity, application.getActivity());
        ViewGroup root = (ViewGroup) activity.findViewById(android.R.id.content);
        // android.R.id.content holds the single root passed to setContentView; that root's
        // children are the game's view and then the ads layout.
        ViewGroup content = (ViewGroup) root.getChildAt(0);
        // The ads layout lies over the game's view and covers the whole screen.
        assertSame(application.getAdsLayout(), content.getChildAt(content.getChildCount() - 1));
        assertEquals(ViewGroup.LayoutParams.MATCH_PARENT, application.getAdsLayout().getLayoutParams().width);
        assertEquals(ViewGroup.LayoutParams.MATCH_PARENT, application.getAdsLayout().getLayoutParams().height);
        assertEquals(View.VISIBLE, application.getAdsLayout().getVisibility());
    }
}
