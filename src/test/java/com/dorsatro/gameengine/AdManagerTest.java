/*
 * Drives AdManager against GameActivity's ads layout and checks what the game sees: the views
 * added to the layout, their size and place, and the events its listener records. StandInAdService
 * answers each load or show MOMENT_MS (100 ms) later on the main looper, and
 * StandInAdService.failPlacement turns failure on or off for one placement name. Each test resets
 * the manager and the game's switches and then starts the activity, so no slot or ready ad carries
 * over between tests. Time moves only through pass, so every check on an answer or a retry comes
 * after a pass long enough to cover it.
 */
package com.dorsatro.gameengine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import a.c.c.b.StandInAdService;

import com.anythink.nativead.api.ATNativeAdView;
import com.dorsatro.eatgamedx.GameActivity;
import com.dorsatro.eatgamedx.SmartApplication;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.core.ImagePipelineFactory;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class AdManagerTest
{
    /**
     * Holds the events the game listener receives, in order; expectHeard compares the list and
     * then clears it.
     */
    private final List<String> heard = new ArrayList<>();
    private AdManager ads;
    private FrameLayout adsLayout;

    /** Starts the app as its users do; the manager and the game's switches start afresh. */
    @Before
    public void startTheGame() throws Exception
    {
        // Clears AdManager's static instance field through reflection, so getInstance builds a
        // fresh manager with no init, slots or ready ads left from an earlier test.
        Field instance = AdManager.class.getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(null, null);

        // CommonFunction is never reset, so each switch and the listener are set explicitly here.
        CommonFunction game = CommonFunction.getInstance();
        game.setInterstitialCallback(true);
        game.setVideoCallback(true);
        game.setAppSessionLock(false);
        game.setGameListener(heard::add);

        // Starting the activity gives the application the ads layout that the assertions read.
        Robolectric.setupActivity(GameActivity.class);
        adsLayout = SmartApplication.getInstance().getAdsLayout();
        ads = AdManager.getInstance();
    }

    private static void pass(long millis)
    {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /** Lets the stand-in ad service answer and a shown full-screen ad close. */
    private static void aMomentLater()
    {
        // 5 × 100 = 500 ms, which covers a load answer as well as a full-screen ad's start and
        // close.
        pass(5 * StandInAdService.MOMENT_MS);
    }

    /**
     * Containers sit in the ads layout in the order their slots were first shown.
     */
    private FrameLayout container(int index)
    {
        return (FrameLayout) adsLayout.getChildAt(index);
    }

    /**
     * A filled ad view gets a solid background colour, which setBackgroundColor stores as a
     * ColorDrawable.
     */
    private static boolean filled(View ad)
    {
        return ad.getBackground() instanceof ColorDrawable;
    }

    /**
     * Size is read from the ad view inside the container and position from the container itself,
     * to within 0.01 px.
     */
    private void assertPlaced(FrameLayout container, int width, int height, float x, float y)
    {
        assertEquals(width, container.getChildAt(0).getLayoutParams().width);
        assertEquals(height, container.getChildAt(0).getLayoutParams().height);
        assertEquals(x, container.getX(), 0.01f);
        assertEquals(y, container.getY(), 0.01f);
    }

    /**
     * Comparing the whole list also proves that no other event arrived; clearing it lets the next
     * call check only what came after.
     */
    private void expectHeard(String... events)
    {
        assertEquals(Arrays.asList(events), heard);
        heard.clear();
    }

    @Test
    public void initStartsTheAdSdkWithItsIdsAndFrescoOnce()
    {
        // Shutting Fresco down first means hasBeenInitialized can only pass if init starts it
        // again.
        Fresco.shutDown();
        ShadowLog.clear();
        ads.init("app-1", "key-1");
        // The second init, with other ids, must neither start the SDK again nor log again.
        ads.init("app-2", "key-2");
        pass(0);

        assertTrue(ImagePipelineFactory.hasBeenInitialized());
        List<String> started = new ArrayList<>();
        for(ShadowLog.LogItem item : ShadowLog.getLogsForTag("StandInAdService"))
            started.add(item.msg);
        // Exactly one start line is logged, and it carries the first call's ids.
        assertEquals(Arrays.asList("ad SDK started for app app-1 with key key-1"), started);
    }

    @Test
    public void slotCallsBeforeInitDoNothing()
    {
        // Before init every slot call is ignored, and none is kept for later.
        ads.addAdSlot(1, "early-banner", 320, 25, 320, 50, 640, 1136, 1080, 1920, true);
        ads.addInterstitial("early-interstitial", true);
        ads.createRewardedVideo("early-video");
        ads.showAd(1);
        ads.hideAd(1);
        ads.showInterstitial("early-interstitial", true);
        ads.showRewardedVideo();
        aMomentLater();

        assertFalse(ads.isInterstitialReady(""));
        assertFalse(ads.isRewardedVideoReady());
        ads.init("app", "key");
        // Slot 1 was added before init, so even after init there is nothing to show.
        ads.showAd(1);
        aMomentLater();
        assertEquals(0, adsLayout.getChildCount());
        expectHeard();
        assertFalse(CommonFunction.getInstance().getAppSessionLock());
    }

    @Test
    public void bannerSlotIsSizedPlacedLoadedShownAndHidden()
    {
        ads.init("app", "key");
        // Portrait, taller than 3:2: the width fits the screen.
        ads.addAdSlot(1, "banner", 320, 25, 320, 50, 640, 1136, 1080, 1920, true);
        // Lets the load answer arrive, so the banner is already filled when it is shown.
        aMomentLater();
        ads.showAd(1);

        FrameLayout container = container(0);
        assertEquals(View.VISIBLE, container.getVisibility());
        assertTrue(container.getChildAt(0) instanceof com.anythink.nativead.b.b.h);
        assertTrue(filled(container.getChildAt(0)));
        // Sizes scale by 3.375: 320 becomes 1080 and 50 becomes 168.75, cut to 168. A y of 25 on
        // the 1136 design height is 42.25 px of 1920, measured up from the bottom to the slot's
        // centre. That puts the top at 1920 − 84 − 42.25 = 1793.75.
        assertPlaced(container, 1080, 168, 0f, 1920 - 84 - 25 / 1136f * 1920);

        ads.hideAd(1);
        assertEquals(View.INVISIBLE, container.getVisibility());
        ads.showAd(1);
        // Showing again reuses the same container instead of adding a second one.
        assertEquals(1, adsLayout.getChildCount());
        assertEquals(View.VISIBLE, container.getVisibility());
    }

    @Test
    public void nativeSlotOf300x250RendersTheLoadedAdIntoItsLayout()
    {
        ads.init("app", "key");
        ads.addAdSlot(2, "native", 320, 568, 300, 250, 640, 1136, 1080, 1920, true);
        aMomentLater();
        ads.showAd(2);

        FrameLayout container = container(0);
        // 300×250 scales to 1012.5×843.75, cut to 1012×843. The centre at 320 of 640 and 568 of
        // 1136 falls at 540, 960 px, so the top-left corner is 34, 538.5.
        assertPlaced(container, 1012, 843, 540 - 506f, 1920 - 421.5f - 960);
        ATNativeAdView adView = (ATNativeAdView) container.getChildAt(0);
        View ad = adView.getChildAt(0);
        // The view rendered into the ATNativeAdView carries the placement's texts in views found
        // by these fixed ids. The test also expects one filled media child, a SimpleDraweeView and
        // one view set to GONE.
        assertEquals("Ad for native", ((TextView) ad.findViewById(2131296739)).getText().toString());
        assertEquals("A stand-in native ad of placement native", ((TextView) ad.findViewById(2131296734)).getText().toString());
        assertEquals("Open", ((TextView) ad.findViewById(2131296737)).getText().toString());
        TextView sponsor = ad.findViewById(2131296735);
        assertEquals(View.VISIBLE, sponsor.getVisibility());
        assertEquals("Stand-in ad service", sponsor.getText().toString());
        FrameLayout media = ad.findViewById(2131296733);
        assertEquals(1, media.getChildCount());
        assertTrue(filled(media.getChildAt(0)));
        assertTrue(((ViewGroup) ad.findViewById(2131296736)).getChildAt(0) instanceof SimpleDraweeView);
        assertEquals(View.GONE, ad.findViewById(2131296738).getVisibility());

        ads.hideAd(2);
        assertEquals(View.INVISIBLE, container.getVisibility());
    }

    @Test
    public void placementBannerSlotIsAnyNonBannerSizeEven300x250()
    {
        ads.init("app", "key");
        // Landscape, under 3:2: the height fits the screen.
        ads.addAdSlot(3, "placement", 568, 320, 300, 250, 1136, 640, 1920, 1080, false);
        aMomentLater();
        ads.showAd(3);

        FrameLayout container = container(0);
        // A false last argument gives an n view even at 300×250.
        assertTrue(container.getChildAt(0) instanceof a.c.a.b.n);
        assertTrue(filled(container.getChildAt(0)));
        // The same 3.375 scale gives 1012×843, centred at 960 of 1920 and 540 up from the bottom
        // of 1080, so the top-left corner is 454, 118.5.
        assertPlaced(container, 1012, 843, 960 - 506f, 1080 - 421.5f - 540);
        ads.hideAd(3);
        assertEquals(View.INVISIBLE, container.getVisibility());
    }

    @Test
    public void showAndHideTakeTheFirstSlotWithTheIdByKind()
    {
        ads.init("app", "key");
        // Three kinds share id 7 and two share id 8, and each group adds its native slot first.
        ads.addAdSlot(7, "order-native", 320, 568, 300, 250, 640, 1136, 1080, 1920, true);
        ads.addAdSlot(7, "order-banner", 320, 25, 320, 50, 640, 1136, 1080, 1920, true);
        ads.addAdSlot(7, "order-placement", 320, 25, 320, 50, 640, 1136, 1080, 1920, false);
        ads.addAdSlot(8, "order-native-2", 320, 568, 300, 250, 640, 1136, 1080, 1920, true);
        ads.addAdSlot(8, "order-banner-2", 320, 25, 320, 50, 640, 1136, 1080, 1920, true);

        // An id with no slot changes nothing.
        ads.showAd(99);
        ads.hideAd(99);
        assertEquals(0, adsLayout.getChildCount());
        // Each show adds one container for one slot. Id 7 shows the placement banner and id 8 the
        // banner, so placement banner is taken before banner, and banner before native, whatever
        // the order they were added in.
        ads.showAd(7);
        ads.showAd(8);
        assertEquals(2, adsLayout.getChildCount());
        FrameLayout first = container(0), second = container(1);
        assertTrue(first.getChildAt(0) instanceof a.c.a.b.n);
        assertTrue(second.getChildAt(0) instanceof com.anythink.nativead.b.b.h);
        // Hiding 7 leaves slot 8's container shown.
        ads.hideAd(7);
        assertEquals(View.INVISIBLE, first.getVisibility());
        assertEquals(View.VISIBLE, second.getVisibility());
    }

    @Test
    public void slotsLoadAgainAMinuteAfterAFailedLoad()
    {
        ads.init("app", "key");
        String[] placements = {"retry-banner", "retry-native", "retry-placement"};
        // All three placements fail their first load; clearing the failures after those answers
        // lets the retry succeed.
        for(String placement : placements)
            StandInAdService.failPlacement(placement, true);
        ads.addAdSlot(1, "retry-banner", 320, 25, 320, 50, 640, 1136, 1080, 1920, true);
        ads.addAdSlot(2, "retry-native", 320, 568, 300, 250, 640, 1136, 1080, 1920, true);
        ads.addAdSlot(3, "retry-placement", 320, 25, 320, 50, 640, 1136, 1080, 1920, false);
        aMomentLater();
        for(int id = 1; id <= 3; id++)
            ads.showAd(id);
        for(String placement : placements)
            StandInAdService.failPlacement(placement, false);

        // The failed answers came 100 ms after adding. At 59.5 s nothing has been filled, and by
        // 61.5 s every slot has been loaded again and filled, which pins the retry between about
        // 59.4 and 61.3 s after the failure.
        pass(59000);
        View banner = container(0).getChildAt(0);
        ATNativeAdView nativeAd = (ATNativeAdView) container(1).getChildAt(0);
        View placementBanner = container(2).getChildAt(0);
        // The native slot counts as filled once a rendered view has been added to its
        // ATNativeAdView.
        assertFalse(filled(banner) || filled(placementBanner) || nativeAd.getChildCount() > 0);
        pass(2000);
        assertTrue(filled(banner) && filled(placementBanner) && nativeAd.getChildCount() > 0);
    }

    @Test
    public void interstitialIsReadiedShownRewardedAndClosedUnderTheSessionLock()
    {
        ads.init("app", "key");
        ads.addInterstitial("interstitial", true);
        aMomentLater();
        // Ready is heard as soon as the load answer arrives, before any show.
        expectHeard("onAdsInterstitialReady");
        assertTrue(ads.isInterstitialReady("interstitial"));

        ads.showInterstitial("interstitial", true);
        // The session lock is taken by the show call itself, before the start is heard.
        assertTrue(CommonFunction.getInstance().getAppSessionLock());
        pass(StandInAdService.MOMENT_MS);
        expectHeard("onAdsInterstitialStarted");
        assertTrue(CommonFunction.getInstance().getAppSessionLock());
        // While the only interstitial is showing, none counts as ready.
        assertFalse(ads.isInterstitialReady(""));

        aMomentLater();
        // Closing releases the lock and loads the next ad.
        expectHeard("onAdsInterstitialReward", "onAdsInterstitialClosed", "onAdsInterstitialReady");
        assertFalse(CommonFunction.getInstance().getAppSessionLock());
        assertTrue(ads.isInterstitialReady("interstitial"));
    }

    @Test
    public void interstitialReadinessByPlacementOrAny()
    {
        ads.init("app", "key");
        StandInAdService.failPlacement("never-filled", true);
        ads.addInterstitial("never-filled", true);
        aMomentLater();
        // A placement that never fills must not make the any-placement query true.
        assertFalse(ads.isInterstitialReady(""));

        ads.addInterstitial("filled", true);
        aMomentLater();
        assertTrue(ads.isInterstitialReady(""));
        assertTrue(ads.isInterstitialReady("filled"));
        assertFalse(ads.isInterstitialReady("never-filled"));
        // A placement that was never added is not ready.
        assertFalse(ads.isInterstitialReady("unknown"));
    }

    @Test
    public void interstitialWithoutAutoShowTellsNeitherReadyNorReward()
    {
        ads.init("app", "key");
        // Passing false here leaves out the ready and reward events; start and close are still
        // heard.
        ads.addInterstitial("quiet", false);
        aMomentLater();
        ads.showInterstitial("quiet", false);
        pass(2 * StandInAdService.MOMENT_MS);
        expectHeard("onAdsInterstitialStarted", "onAdsInterstitialClosed");
    }

    @Test
    public void theGameHearsNothingWithCallbacksOffButTheLockStillHolds()
    {
        // With both switches off the game hears nothing, yet the lock is still taken and released.
        CommonFunction.getInstance().setInterstitialCallback(false);
        CommonFunction.getInstance().setVideoCallback(false);
        ads.init("app", "key");
        ads.addInterstitial("silent", true);
        ads.createRewardedVideo("silent-video");
        aMomentLater();

        ads.showInterstitial("silent", true);
        pass(StandInAdService.MOMENT_MS);
        assertTrue(CommonFunction.getInstance().getAppSessionLock());
        aMomentLater();
        ads.showRewardedVideo();
        pass(StandInAdService.MOMENT_MS);
        assertTrue(CommonFunction.getInstance().getAppSessionLock());
        // Both close and load again, silently too.
        aMomentLater();
        assertTrue(ads.isInterstitialReady("silent") && ads.isRewardedVideoReady());

        expectHeard();
        assertFalse(CommonFunction.getInstance().getAppSessionLock());
    }

    @Test
    public void showingWithNothingReadyTellsTheGameItFailed()
    {
        ads.init("app", "key");
        StandInAdService.failPlacement("empty", true);
        StandInAdService.failPlacement("empty-video", true);
        ads.addInterstitial("empty", true);
        ads.createRewardedVideo("empty-video");
        aMomentLater();

        // An interstitial placement that was never added fails nothing.
        ads.showInterstitial("unknown", true);
        // Only the placement that was added but holds no ad reports a failure, and the lock stays
        // off.
        ads.showInterstitial("empty", true);
        ads.showRewardedVideo();
        expectHeard("onAdsInterstitialFailed", "onAdsVideoFailed");
        assertFalse(CommonFunction.getInstance().getAppSessionLock());
    }

    @Test
    public void fullScreenAdsLoadAgainAMinuteAfterAFailedLoad()
    {
        ads.init("app", "key");
        StandInAdService.failPlacement("retry-interstitial", true);
        StandInAdService.failPlacement("retry-video", true);
        ads.addInterstitial("retry-interstitial", true);
        ads.createRewardedVideo("retry-video");
        aMomentLater();
        StandInAdService.failPlacement("retry-interstitial", false);
        StandInAdService.failPlacement("retry-video", false);
        // The failures were cleared after the first answers, so only a retry can fill these
        // placements.
        assertFalse(ads.isInterstitialReady("retry-interstitial") || ads.isRewardedVideoReady());

        // The same timing as the slot retry: nothing is heard at 59.5 s, and by 61.5 s both are
        // ready, the interstitial heard first.
        pass(59000);
        expectHeard();
        pass(2000);
        expectHeard("onAdsInterstitialReady", "onAdsVideoReady");
        assertTrue(ads.isInterstitialReady("retry-interstitial") && ads.isRewardedVideoReady());
    }

    @Test
    public void rewardedVideoIsReadiedPlayedRewardedAndClosedUnderTheSessionLock()
    {
        ads.init("app", "key");
        ads.createRewardedVideo("video");
        aMomentLater();
        expectHeard("onAdsVideoReady");
        assertTrue(ads.isRewardedVideoReady());

        ads.showRewardedVideo();
        assertTrue(CommonFunction.getInstance().getAppSessionLock());
        pass(StandInAdService.MOMENT_MS);
        expectHeard("onAdsVideoStarted");
        assertFalse(ads.isRewardedVideoReady());

        aMomentLater();
        expectHeard("onAdsVideoReward", "onAdsVideoClosed", "onAdsVideoReady");
        assertFalse(CommonFunction.getInstance().getAppSessionLock());
        assertTrue(ads.isRewardedVideoReady());
    }

    @Test
    public void failedPlaybackTellsTheGameAndReleasesTheLock()
    {
        ads.init("app", "key");
        ads.createRewardedVideo("broken-video");
        aMomentLater();
        expectHeard("onAdsVideoReady");

        // Failure is switched on after the video is ready, so the load succeeded and only the show
        // fails.
        StandInAdService.failPlacement("broken-video", true);
        ads.showRewardedVideo();
        aMomentLater();
        // Failed is heard instead of started, and the lock is off afterwards.
        expectHeard("onAdsVideoFailed");
        assertFalse(CommonFunction.getInstance().getAppSessionLock());
    }
}
