/*
 * Launches GameActivity inside Robolectric from a plain main method, then makes the game's ad
 * calls in order. It sets the game's listener and switches, inits the manager, and adds three
 * slots, an interstitial and a rewarded video. It then shows, hides and queries them. Delayed
 * answers run only when pass moves the paused main looper forward, so each pass must come after
 * the calls whose results it waits for. Everything learned is printed to standard out.
 */
package com.dorsatro.eatgamedx;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.dorsatro.gameengine.AdManager;
import com.dorsatro.gameengine.CommonFunction;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.junit.runner.notification.Failure;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

/**
 * The start: launches the app's launcher activity under Robolectric, the Android host here, then
 * does the game engine's part: its calls on AdManager and CommonFunction, printing what comes back.
 * JUnit only hosts Robolectric's sandbox; this is not a test, and the test command does not run it.
 */
@RunWith(RobolectricTestRunner.class)
public class StartExample
{
    /**
     * Hands this class to JUnitCore so the runner annotation builds the Robolectric sandbox around
     * run. The exit status is 0 only if run finished without throwing.
     */
    public static void main(String[] args)
    {
        Result result = new JUnitCore().run(StartExample.class);
        for(Failure failure : result.getFailures())
            System.out.println(failure.getTrace());
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    /**
     * Moves the paused main looper's clock forward by millis and runs each task that falls due,
     * such as a delayed ad answer.
     */
    private static void pass(long millis)
    {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    @Test
    public void run()
    {
        Robolectric.setupActivity(GameActivity.class);
        SmartApplication application = SmartApplication.getInstance();
        System.out.println("started: " + application.getActivity().getClass().getSimpleName() + ", ads layout " + (application.getAdsLayout() != null));

        CommonFunction game = CommonFunction.getInstance();
        // The lock is read when each event arrives, so the printed value shows whether it is held
        // at that point of a full-screen ad.
        game.setGameListener(event -> System.out.println("  game hears " + event + ", session lock " + game.getAppSessionLock()));
        game.setInterstitialCallback(true);
        game.setVideoCallback(true);

        AdManager ads = AdManager.getInstance();
        ads.init("example-app", "example-key");
        // The tests show the last argument choosing the kind: true at 320×50 gives a banner, true
        // at 300×250 a native slot, and false a placement banner.
        ads.addAdSlot(1, "banner", 320, 25, 320, 50, 640, 1136, 1080, 1920, true);
        ads.addAdSlot(2, "native", 320, 568, 300, 250, 640, 1136, 1080, 1920, true);
        ads.addAdSlot(3, "placement", 320, 1050, 320, 50, 640, 1136, 1080, 1920, false);
        ads.addInterstitial("interstitial", true);
        ads.createRewardedVideo("video");
        // Lets the load answers arrive before any slot is shown.
        pass(1000);

        for(int id = 1; id <= 3; id++)
            ads.showAd(id);
        FrameLayout adsLayout = application.getAdsLayout();
        for(int i = 0; i < adsLayout.getChildCount(); i++)
        {
            // Each child of the ads layout is a container whose first child is the ad view.
            ViewGroup container = (ViewGroup) adsLayout.getChildAt(i);
            View ad = container.getChildAt(0);
            System.out.println("slot on the ads layout: " + ad.getClass().getName() + " " + ad.getLayoutParams().width + "x" + ad.getLayoutParams().height + " at " + container.getX() + "," + container.getY() + (container.getVisibility() == View.VISIBLE ? " shown" : " hidden"));
            if(ad instanceof ViewGroup && ((ViewGroup) ad).getChildCount() > 0)
                printTexts(((ViewGroup) ad).getChildAt(0));
        }
        // The tests show that hiding makes the container invisible rather than removing it.
        ads.hideAd(2);
        System.out.println("after hideAd(2) the ads layout holds " + adsLayout.getChildCount() + " slots");

        // An empty placement asks whether any added interstitial is ready.
        System.out.println("isInterstitialReady(\"\"): " + ads.isInterstitialReady(""));
        ads.showInterstitial("interstitial", true);
        pass(1000);
        System.out.println("isRewardedVideoReady(): " + ads.isRewardedVideoReady());
        ads.showRewardedVideo();
        pass(1000);
    }

    /**
     * Walks the view tree depth first and prints every TextView that has text.
     */
    private static void printTexts(View view)
    {
        if(view instanceof TextView && ((TextView) view).getText().length() > 0)
            System.out.println("  native ad text: " + ((TextView) view).getText());
        if(view instanceof ViewGroup)
            for(int i = 0; i < ((ViewGroup) view).getChildCount(); i++)
                printTexts(((ViewGroup) view).getChildAt(i));
    }
}
