/*
 * Keeps one process-wide registry of ad slots, which the game side drives by numeric slot ids or
 * placement strings. Before init has run, every public call except getInstance and init does
 * nothing or returns false. The banner-like slots (placement banners, banners and native ads) each
 * build a transparent FrameLayout on the UI thread, size and place it from the game's reference
 * coordinates, attach it to the application's ads layout on show and detach it on hide.
 * Interstitial and rewarded-video slots keep loading, ready and showing or playing flags, request
 * again when idle, and report events through CommonFunction's static methods while the matching
 * callback flag is true. They also lock the app session while an ad is on screen. Most view and
 * SDK work is posted with runOnUiThread, so it takes effect later and is skipped when no activity
 * exists.
 */
package com.dorsatro.gameengine;

import a.c.a.b.n;
import a.c.c.b.k;
import a.c.e.b.m;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.anythink.nativead.api.ATNativeAdView;
import com.anythink.nativead.api.h;
import com.anythink.nativead.api.r;
import com.dorsatro.eatgamedx.R;
import com.dorsatro.eatgamedx.SmartApplication;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.view.SimpleDraweeView;

import java.util.ArrayList;
import java.util.List;

/**
 * Singleton facade: the game calls into it, and it routes each call to the slot objects stored in
 * its lists. Lookup by numeric id always searches placement banners first, then banners, then
 * native ads.
 */
public class AdManager
{
    /**
     * Created on the first getInstance call and kept for the life of the process.
     */
    private static AdManager instance= null;

    /**
     * Shows the first slot whose id matches, searching in the fixed list order. If two lists hold
     * the same id, only the slot in the earlier list is shown. An id that matches nothing is
     * ignored without any report.
     */
    public void showAd(int placement_id)
    {
        // The lists stay null until init, so this guard is what keeps the loops below from
        // touching null.
        if(!initialized)
            return;

        boolean found = false;
        for (PlacementBannerSlot slot : placementBanners)
        {
            if (slot.getId() == placement_id)
            {
                slot.show();
                found = true;
                break;
            }
        }

        if (found)
            return;

        for (BannerSlot slot : banners)
        {
            if (slot.getId() == placement_id)
            {
                slot.show();
                found = true;
                break;
            }
        }

        if (found)
            return;

        for(NativeAdSlot slot : nativeAds)
        {
            if(slot.getId() == placement_id)
            {
                slot.show();
                break;
            }
        }
    }

    /**
     * Does not check initialized, because rewardedVideo can only be set by createRewardedVideo,
     * which itself requires init.
     */
    public void showRewardedVideo()
    {
        if(rewardedVideo == null)
            return;

        rewardedVideo.show();
    }


    /**
     * Synchronized so that two threads calling this for the first time cannot create two
     * instances.
     */
    public synchronized static AdManager getInstance()
    {
        if (instance == null)
            instance = new AdManager();
        return instance;
    }


    /**
     * Set to true only by init and never reset, so the slot lists live as long as the singleton.
     */
    private boolean initialized = false;
    /**
     * Slots are only ever appended to these lists, never removed, so an id or placement added
     * twice stays in the list twice.
     */
    private List<PlacementBannerSlot> placementBanners = null;
    private List<BannerSlot> banners = null;
    private List<NativeAdSlot> nativeAds = null;
    private List<InterstitialSlot> interstitials = null;

    /**
     * Holds a single slot; each createRewardedVideo call replaces the previous one.
     */
    private RewardedVideoSlot rewardedVideo = null;

    /**
     * Private so that getInstance is the only way to obtain the manager.
     */
    private AdManager() { }

    /**
     * Synchronized together with the initialized flag, so any call after the first returns at
     * once. The k.a call is posted only when an activity exists; without one it is skipped, yet
     * initialized still becomes true. Fresco is initialized here because the native-ad renderer
     * creates SimpleDraweeView instances, and those need Fresco set up first.
     */
    public synchronized void init(String app_id, String app_key)
    {
        if(initialized)
            return;

        Activity activity = SmartApplication.getInstance().getActivity();
        final Context context = SmartApplication.getInstance();

        if(activity != null)
        {
            // Posted rather than run directly, so it executes on the UI thread some time after
            // init has returned.
            activity.runOnUiThread(() -> k.a(context, app_id, app_key));
        }

        Fresco.initialize(SmartApplication.getInstance());

        placementBanners = new ArrayList<>();
        banners = new ArrayList<>();
        nativeAds = new ArrayList<>();
        interstitials = new ArrayList<>();

        initialized = true;
    }

    /**
     * Returns false before init or when no slot matches. For a non-empty id only the first slot
     * with that placement is asked. Example: with slot "A" not ready and slot "B" ready, "" gives
     * true and "A" gives false. Each isReady call can also post a new load request for that slot.
     */
    public boolean isInterstitialReady(String placementId)
    {
        boolean result = false;
        if(!initialized)
            return result;

        if(interstitials == null)
            return result;

        // An empty placement id asks whether any interstitial is ready
        if(placementId.isEmpty())
        {
            // The loop stops at the first ready slot, so slots after it are neither asked nor
            // given the chance to start a reload.
            for (InterstitialSlot slot : interstitials)
            {
                if (slot.isReady())
                {
                    result = true;
                    break;
                }
            }

            return result;
        }

        for(InterstitialSlot slot : interstitials)
        {
            // contentEquals compares characters, so any CharSequence with the same text matches.
            // Only the first matching slot is used.
            if(!slot.getPlacementId().contentEquals(placementId))
                continue;

            result = slot.isReady();
            break;
        }
        return result;
    }

    /**
     * The numeric id is the key for showAd and hideAd; placement_id is handed to the ad view.
     * posX, posY, reference_width and reference_height are in the game's reference space.
     * scr_width and scr_height are used directly with View.setX and setY, so they are in pixels.
     * Duplicate ids are not rejected.
     */
    public void addAdSlot(int id, String placement_id, float posX, float posY, float width, float height, float reference_width, float reference_height, float scr_width, float scr_height, boolean isBanner)
    {
        if(!initialized)
            return;

        if(isBanner)
        {
            // A 300x250 banner slot is served as a native ad
            if(width == 300 && height == 250)
            {
                NativeAdSlot slot = new NativeAdSlot(id, placement_id, posX, posY, width, height, reference_width, reference_height, scr_width, scr_height);
                nativeAds.add(slot);
            }
            else
            {
                // Every other banner size, for example 320x50, takes this path.
                BannerSlot slot = new BannerSlot(id, placement_id, posX, posY, width, height, reference_width, reference_height, scr_width, scr_height);
                banners.add(slot);
            }
        }
        else
        {
            // When isBanner is false the slot becomes a PlacementBannerSlot, whatever its size.
            PlacementBannerSlot pbanner = new PlacementBannerSlot(id, placement_id, posX, posY, width, height, reference_width, reference_height, scr_width, scr_height);
            placementBanners.add(pbanner);
        }
    }


    /**
     * Only the first slot with a matching placement is shown. If nothing matches, nothing happens
     * and no failure is reported; a failure is reported only by a matching slot that is not ready.
     */
    public void showInterstitial(String placementId, boolean autoShow)
    {
        if(!initialized)
            return;

        if(interstitials == null)
            return;

        for(InterstitialSlot slot : interstitials)
        {
            if(!slot.getPlacementId().contentEquals(placementId))
                continue;

            slot.show(autoShow);
            break;
        }
    }

    /**
     * Calling this can also post a reload through the slot's loadWhenIdle.
     */
    public boolean isRewardedVideoReady()
    {
        if(rewardedVideo == null)
            return false;
        return rewardedVideo.isReady();
    }

    /**
     * Uses the same list order as showAd, so a duplicated id hides the same slot that showAd would
     * show.
     */
    public void hideAd(int id)
    {
        if(!initialized)
            return;

        boolean found = false;
        for(PlacementBannerSlot slot : placementBanners)
        {
            if(slot.getId() == id)
            {
                slot.hide();
                found = true;
                break;
            }
        }

        if(found)
            return;

        for(BannerSlot slot : banners)
        {
            if(slot.getId() == id)
            {
                slot.hide();
                found = true;
                break;
            }
        }

        if(found)
            return;

        for(NativeAdSlot slot : nativeAds)
        {
            if(slot.getId() == id)
            {
                slot.hide();
                break;
            }
        }
    }

    /**
     * Every call creates a new slot and starts its own load, even for a placement that is already
     * in the list.
     */
    public void addInterstitial(String placementId, boolean autoShow)
    {
        if(!initialized)
            return;

        InterstitialSlot slot = new InterstitialSlot(placementId, autoShow);
        interstitials.add(slot);
    }

    /**
     * Replaces any existing slot. The replacement starts loading right away on the UI thread.
     */
    public void createRewardedVideo(String placementId)
    {
        if(!initialized)
            return;

        rewardedVideo = new RewardedVideoSlot(placementId);
    }

    /**
     * Wraps a placement-id banner view inside its own positioned container. The show and hide
     * calls update the visible flag on the caller's thread and post the matching view change to
     * the UI thread.
     */
    class PlacementBannerSlot implements a.c.a.b.b_2
    {
        private int id = -1;
        private String placementId = "";
        private float originX;
        private float originY;
        private float widthDp;
        private float heightDp;
        private float referenceWidth;
        private float referenceHeight;
        private float screenWidth;
        private float screenHeight;

        /**
         * Stays null until createView has run on the UI thread, and show and hide ignore any call
         * made before then.
         */
        private FrameLayout container = null;
        private FrameLayout.LayoutParams layoutParams = null;
        private n placementBanner = null;

        /**
         * Records the last state that was asked for, not the view's actual visibility, because the
         * view change runs later on the UI thread.
         */
        private boolean visible = false;

        /**
         * With no activity, createView is never posted and container stays null, so this slot
         * ignores all later show and hide calls.
         */
        PlacementBannerSlot(int id, String placementId, float originX, float originY, float widthDp, float heightDp, float referenceWidth, float referenceHeight, float screenWidth, float screenHeight)
        {
            this.id = id;
            this.originX = originX;
            this.originY = originY;
            this.widthDp = widthDp;
            this.heightDp = heightDp;
            this.referenceWidth = referenceWidth;
            this.referenceHeight = referenceHeight;
            this.screenWidth = screenWidth;
            this.screenHeight = screenHeight;
            this.visible = false;

            this.placementId = placementId;

            final Activity activity = SmartApplication.getInstance().getActivity();
            if(activity != null)
            {
                activity.runOnUiThread(() -> createView(activity));
            }
        }

        private void createView(Activity activity)
        {
            final Context context = SmartApplication.getInstance();
            container = new FrameLayout(context);

            container.setBackgroundColor(Color.TRANSPARENT);
            container.setVisibility(View.INVISIBLE);

            // The cast drops the fraction, so 320.7 dp is converted as 320.
            float width = DensityUtil.dpToPx(context, (int)widthDp);
            float height = DensityUtil.dpToPx(context, (int)heightDp);

            // Scale along the axis that limits the screen relative to the reference layout
            float scale;
            // Worked example on a 1080x1920 screen: the ratio is 1.78, so the width branch
            // applies. With widthDp 320 and referenceWidth 1280, the converted width cancels out
            // and layoutWidth = 1080 * 640 / 1280 = 540. layoutHeight then becomes 540 times
            // height divided by width.
            if(screenHeight / screenWidth < 1.5f)
                scale = screenHeight * (heightDp*2.f / referenceHeight) / height;
            else
                scale = screenWidth * (widthDp*2.f / referenceWidth) / width;

            // Whichever branch ran, multiplying by scale cancels the pixel conversion on that
            // axis. The other axis keeps the ratio of the two converted sizes.
            int layoutWidth = (int)(width * scale);
            int layoutHeight = (int)(height * scale);

            placementBanner = new n(activity);
            placementBanner.setPlacementId(placementId);

            layoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            layoutParams.width = layoutWidth;
            layoutParams.height = layoutHeight;
            // Centres the container on the scaled origin. Example: originX 640 of 1280 on a
            // 1080-wide screen with layoutWidth 540 gives x = 540 - 270 = 270.
            float x = originX / referenceWidth * screenWidth - layoutWidth / 2f;
            container.setX(x);
            // originY is counted up from the bottom of the screen and marks the vertical centre.
            // Example: originY 128 of 1280 on a 1920-high screen gives a centre 192 px above the
            // bottom edge, so y = 1920 - layoutHeight/2 - 192.
            float y = screenHeight - layoutHeight / 2f - originY / referenceHeight * screenHeight;
            container.setY(y);
            // The same layoutParams instance sizes the inner view here and also the container when
            // showView adds it to the ads layout.
            container.addView(placementBanner, layoutParams);

            // The listener is set before the a() call below, so any callbacks from that call reach
            // this slot.
            placementBanner.setBannerAdListener(this);

            placementBanner.a();

        }

        /**
         * Repeats the a() call that ends createView, on the UI thread. It relies on createView
         * having already set placementBanner.
         */
        final void loadAd()
        {
            Activity activity = SmartApplication.getInstance().getActivity();
            if(activity != null)
            {
                activity.runOnUiThread(() -> placementBanner.a());
            }
        }

        /**
         * The container is made invisible first and then detached. If the ads layout is missing,
         * the container stays attached but invisible.
         */
        private void hideView()
        {
            Activity activity = SmartApplication.getInstance().getActivity();
            if(activity != null)
            {
                activity.runOnUiThread(() -> {
                    container.setVisibility(View.INVISIBLE);

                    FrameLayout adsLayout = SmartApplication.getInstance().getAdsLayout();
                    if(adsLayout == null)
                        return;

                    if(container.getParent() == null)
                        return;

                    adsLayout.removeView(container);
                });
            }
        }

        /**
         * Adding only when there is no parent avoids Android's IllegalStateException for a child
         * that already has a parent. Without an ads layout the container is made visible but is
         * never on screen.
         */
        private  void showView()
        {
            Activity activity = SmartApplication.getInstance().getActivity();
            if(activity != null)
            {
                activity.runOnUiThread(() -> {
                    FrameLayout adsLayout = SmartApplication.getInstance().getAdsLayout();
                    // hideView detaches the container, so each show attaches it again.
                    if(adsLayout != null && container.getParent() == null)
                    {
                        adsLayout.addView(container, layoutParams);
                    }
                    container.setVisibility(View.VISIBLE);
                });
            }
        }

        /**
         * This override and the ones that follow do nothing. Only b with an a.c.c.b.m argument
         * acts.
         */
        @Override
        public void a()
        {

        }

        @Override
        public void a(a.c.c.b.m adError)
        {

        }

        @Override
        public void a(a.c.c.b.a_2 adInfo)
        {
        }

        @Override
        public void b(a.c.c.b.a_2 adInfo)
        {

        }

        @Override
        public void c(a.c.c.b.a_2 adInfo)
        {

        }

        @Override
        public void d(a.c.c.b.a_2 adInfo)
        {

        }

        /**
         * Each call builds and starts a new timer that holds this slot.
         */
        @Override
        public void b(a.c.c.b.m adError)
        {
            PlacementBannerRetryTimer timer = new PlacementBannerRetryTimer(this,60000, 1000);
            timer.start();
        }

        /**
         * The visible check skips posting UI work when the slot is already hidden.
         */
        void hide()
        {
            if(container == null)
                return;

            if(!visible)
                return;

            visible = false;
            hideView();
        }

        /**
         * Mirrors hide. A show that arrives before createView has finished is dropped, not queued.
         */
        void show()
        {
            if(container == null)
                return;

            if(visible)
                return;

            visible = true;
            showView();
        }

        public int getId()
        {
            return id;
        }
    }

    /**
     * Has the same geometry and show/hide logic as PlacementBannerSlot, but wraps a configured
     * banner view that is given a unit id.
     */
    class BannerSlot implements com.anythink.nativead.b.b.b_2
    {
        private int id = -1;
        private float originX;
        private float originY;
        private float widthDp;
        private float heightDp;
        private float referenceWidth;
        private float referenceHeight;
        private float screenWidth;
        private float screenHeight;

        private FrameLayout container = null;
        private FrameLayout.LayoutParams layoutParams = null;

        private com.anythink.nativead.b.b.h bannerView = null;
        private boolean visible = false;

        private String placementId = "";

        BannerSlot(int id, String placementId, float originX, float originY, float widthDp, float heightDp, float referenceWidth, float referenceHeight, float screenWidth, float screenHeight)
        {
            this.id = id;
            this.originX = originX;
            this.originY = originY;
            this.widthDp = widthDp;
            this.heightDp = heightDp;
            this.referenceWidth = referenceWidth;
            this.referenceHeight = referenceHeight;
            this.screenWidth = screenWidth;
            this.screenHeight = screenHeight;
            this.visible = false;

            this.placementId = placementId;

            final Activity activity = SmartApplication.getInstance().getActivity();
            if(activity != null)
            {
                activity.runOnUiThread(() -> createView(activity));
            }
        }

        private void createView(Activity activity)
        {
            final Context context = SmartApplication.getInstance();
            container = new FrameLayout(context);

            container.setBackgroundColor(Color.TRANSPARENT);
            container.setVisibility(View.INVISIBLE);

            float width = DensityUtil.dpToPx(context, (int)widthDp);
            float height = DensityUtil.dpToPx(context, (int)heightDp);

            // Scale along the axis that limits the screen relative to the reference layout
            float scale;
            if(screenHeight / screenWidth < 1.5f)
                scale = screenHeight * (heightDp*2.f / referenceHeight) / height;
            else
                scale = screenWidth * (widthDp*2.f / referenceWidth) / width;

            int layoutWidth = (int)(width * scale);
            int layoutHeight = (int)(height * scale);

            bannerView = new com.anythink.nativead.b.b.h(activity);
            com.anythink.nativead.b.b.a_2 config = new com.anythink.nativead.b.b.a_2();

            // The config is filled in and applied before the unit id is set and before the a(null)
            // call at the end of createView.
            config.h = com.anythink.nativead.b.b.c_2.BANNER_SIZE_AUTO;
            config.d = Color.WHITE;
            bannerView.setBannerConfig(config);
            bannerView.setUnitId(placementId);

            layoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            layoutParams.width = layoutWidth;
            layoutParams.height = layoutHeight;
            float x = originX / referenceWidth * screenWidth - layoutWidth / 2f;
            container.setX(x);
            float y = screenHeight - layoutHeight / 2f - originY / referenceHeight * screenHeight;
            container.setY(y);
            container.addView(bannerView, layoutParams);

            bannerView.setAdListener(this);

            bannerView.a(null);

        }

        final void loadAd()
        {
            Activity activity = SmartApplication.getInstance().getActivity();
            if(activity != null)
            {
                activity.runOnUiThread(() -> bannerView.a(null));
            }
        }

        /**
         * Nothing happens on this callback; the container's visibility depends only on show and
         * hide.
         */
        @Override
        public void onAdLoaded()
        {

        }

        /**
         * Starts a fresh timer holding this slot each time it runs. The error string is not used.
         */
        @Override
        public void b(String error)
        {
            BannerRetryTimer timer = new BannerRetryTimer(this,60000, 1000);
            timer.start();
        }

        private void hideView()
        {
            Activity activity = SmartApplication.getInstance().getActivity();
            if(activity != null)
            {
                activity.runOnUiThread(() -> {
                    container.setVisibility(View.INVISIBLE);

                    FrameLayout adsLayout = SmartApplication.getInstance().getAdsLayout();
                    if(adsLayout == null)
                        return;

                    if(container.getParent() == null)
                        return;

                    adsLayout.removeView(container);
                });
            }
        }

        private  void showView()
        {
            Activity activity = SmartApplication.getInstance().getActivity();
            if(activity != null)
            {
                activity.runOnUiThread(() -> {
                    FrameLayout adsLayout = SmartApplication.getInstance().getAdsLayout();
                    // The container is attached here when it was never attached or when hideView
                    // has detached it; if it is already attached, it is only made visible.
                    if(adsLayout != null && container.getParent() == null)
                    {
                        adsLayout.addView(container, layoutParams);
                    }
                    container.setVisibility(View.VISIBLE);
                });
            }
        }

        @Override
        public void a(String s)
        {

        }

        @Override
        public void a(a.c.c.b.a_2 adInfo)
        {

        }

        @Override
        public void b(a.c.c.b.a_2 adInfo)
        {

        }

        @Override
        public void c(a.c.c.b.a_2 adInfo)
        {

        }

        @Override
        public void onAdClose()
        {

        }

        void hide()
        {
            if(container == null)
                return;

            if(!visible)
                return;

            visible = false;
            hideView();
        }

        void show()
        {
            if(container == null)
                return;

            if(visible)
                return;

            visible = true;
            showView();
        }

        public int getId()
        {
            return id;
        }

    }

    /**
     * Renders native ads into its own positioned container. The loader calls a() on this slot,
     * which takes the newest ad, binds it to adView through NativeAdRenderer and drops the
     * previous ad.
     */
    class NativeAdSlot  implements com.anythink.nativead.api.k, h
    {
        private int id = -1;
        private float originX;
        private float originY;
        private float widthDp;
        private float heightDp;
        private float referenceWidth;
        private float referenceHeight;
        private float screenWidth;
        private float screenHeight;
        private FrameLayout container = null;
        private FrameLayout.LayoutParams layoutParams = null;
        private com.anythink.nativead.api.d_2  adLoader = null;
        private ATNativeAdView adView = null;
        /**
         * The ad currently bound to adView; each a() call replaces it.
         */
        private r currentAd = null;

        private boolean visible = false;

        private String placementId = "";
        /**
         * Built in createView on the UI thread, so it is null until then.
         */
        private NativeAdSlot.NativeAdRenderer adRenderer;

        NativeAdSlot(int id, String placementId, float originX, float originY, float widthDp, float heightDp, float referenceWidth, float referenceHeight, float screenWidth, float screenHeight)
        {
            this.id = id;
            this.placementId = placementId;
            this.originX = originX;
            this.originY = originY;
            this.widthDp = widthDp;
            this.heightDp = heightDp;
            this.referenceWidth = referenceWidth;
            this.referenceHeight = referenceHeight;
            this.screenWidth = screenWidth;
            this.screenHeight = screenHeight;
            this.visible = false;

            final Activity activity = SmartApplication.getInstance().getActivity();
            if(activity != null)
            {
                activity.runOnUiThread(() -> createView(activity));
            }
        }

        /**
         * Inflates R.layout.native_ad once and reuses that view for every ad. Each bind refills
         * the title, body, call-to-action, sponsor, icon and media parts.
         */
        private class NativeAdRenderer implements com.anythink.nativead.api.e_2<com.anythink.nativead.c.a.a_2>
        {
            /**
             * This is the inflated layout, separate from the enclosing slot's ATNativeAdView field
             * of the same name.
             */
            View adView;
            int styleId;
            /**
             * After each bind, this list holds only the call-to-action view.
             */
            List<View> clickViews = new ArrayList<>();
            Context context;

            public NativeAdRenderer(Context context) {
                this.context = context;
            }

            /**
             * Returns the same inflated view on every call, after detaching it from any earlier
             * parent.
             */
            @Override
            public View a(Context context, int adType) {
                if(this.adView == null) {
                    this.adView = LayoutInflater.from(context).inflate(R.layout.native_ad, null);
                }

                this.styleId = adType;
                // A view that still has a parent cannot be added to another parent, so it is
                // removed from the old one first.
                if(this.adView.getParent() != null) {
                    ((ViewGroup)this.adView.getParent()).removeView(this.adView);
                }

                return this.adView;
            }

            /**
             * Binds into the adView that is passed in, which hides the field of the same name.
             */
            @Override
            public void a(View adView, com.anythink.nativead.c.a.a_2 nativeAd) {
                TextView titleTv = adView.findViewById(R.id.native_ad_title);
                TextView bodyTv = adView.findViewById(R.id.native_ad_body);
                TextView ctaBtn = adView.findViewById(R.id.native_ad_call_to_action);
                TextView sponsoredTv = adView.findViewById(R.id.native_ad_sponsor);
                FrameLayout mediaContentLy = adView.findViewById(R.id.native_ad_media);
                // getWidth is 0 until the frame has been laid out, so a bind that happens before
                // layout passes 0.
                View mediaView = nativeAd.getAdMediaView(mediaContentLy, mediaContentLy.getWidth());
                View iconView = nativeAd.getAdIconView();
                FrameLayout iconContentLy = adView.findViewById(R.id.native_ad_icon);
                // A new icon view is made on every bind, and removeAllViews below clears the
                // previous bind's icon first.
                SimpleDraweeView iconDraweeView = new SimpleDraweeView(this.context);
                iconDraweeView.setImageDrawable(null);
                iconContentLy.removeAllViews();
                // When the ad supplies no icon view, the icon is loaded from its URL into the new
                // drawee view.
                if(iconView == null) {
                    iconContentLy.addView(iconDraweeView);
                    iconDraweeView.setImageURI(nativeAd.getIconImageUrl());
                } else {
                    iconContentLy.addView(iconView);
                }

                SimpleDraweeView adChoiceIconView = adView.findViewById(R.id.native_ad_choice);
                // TextUtils.isEmpty treats both null and "" as empty, so the ad-choice view is
                // hidden in either case.
                if(!TextUtils.isEmpty(nativeAd.getAdChoiceIconUrl())) {
                    adChoiceIconView.setVisibility(View.VISIBLE);
                    adChoiceIconView.setImageURI(nativeAd.getAdChoiceIconUrl());
                } else {
                    adChoiceIconView.setVisibility(View.GONE);
                }

                mediaContentLy.removeAllViews();
                if(mediaView != null) {
                    // For express ads the SDK's media view stands alone, so the title, body,
                    // button, ad-choice icon and fallback icon are hidden.
                    if(nativeAd.isNativeExpress()) {
                        titleTv.setVisibility(View.GONE);
                        bodyTv.setVisibility(View.GONE);
                        ctaBtn.setVisibility(View.GONE);
                        adChoiceIconView.setVisibility(View.GONE);
                        iconDraweeView.setVisibility(View.GONE);
                    }

                    // The media fills the frame.
                    mediaContentLy.addView(mediaView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
                } else {
                    // With no media view, the main image is loaded from its URL and fills the
                    // frame.
                    SimpleDraweeView mainImageView = new SimpleDraweeView(this.context);
                    mainImageView.setImageURI(nativeAd.getMainImageUrl());
                    FrameLayout.LayoutParams mainImageParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                    mainImageView.setLayoutParams(mainImageParams);
                    mediaContentLy.addView(mainImageView, mainImageParams);
                }

                titleTv.setText(nativeAd.getTitle());
                bodyTv.setText(nativeAd.getDescriptionText());
                ctaBtn.setText(nativeAd.getCallToActionText());
                // The sponsor line is shown only when the source text is neither null nor empty.
                if(!TextUtils.isEmpty(nativeAd.getAdFrom())) {
                    sponsoredTv.setText(nativeAd.getAdFrom() != null?nativeAd.getAdFrom():"");
                    sponsoredTv.setVisibility(View.VISIBLE);
                } else {
                    sponsoredTv.setVisibility(View.GONE);
                }

                // Cleared first so that repeated binds do not pile up views.
                this.clickViews.clear();
                this.clickViews.add(ctaBtn);
            }
        }

        /**
         * Uses the same sizing and placement as the banner slots. It then builds the renderer and
         * ad view before starting the loader, so a() can render as soon as it is called.
         */
        private void createView(Activity activity)
        {
            final Context context = SmartApplication.getInstance();
            container = new FrameLayout(context);

            container.setBackgroundColor(Color.TRANSPARENT);
            container.setVisibility(View.INVISIBLE);

            float width = DensityUtil.dpToPx(context, (int)widthDp);
            float height = DensityUtil.dpToPx(context, (int)heightDp);

            // Scale along the axis that limits the screen relative to the reference layout
            float scale;
            if(screenHeight / screenWidth < 1.5f)
                scale = screenHeight * (heightDp*2.f / referenceHeight) / height;
            else
                scale = screenWidth * (widthDp*2.f / referenceWidth) / width;

            int layoutWidth = (int)(width * scale);
            int layoutHeight = (int)(height * scale);

            adRenderer = new NativeAdRenderer(context);

            adView = new ATNativeAdView(activity);

            layoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            layoutParams.width = layoutWidth;
            layoutParams.height = layoutHeight;
            float x = originX / referenceWidth * screenWidth - layoutWidth / 2f;
            container.setX(x);
            float y = screenHeight - layoutHeight / 2f - originY / referenceHeight * screenHeight;
            container.setY(y);
            container.addView(adView, layoutParams);

            // The loader gets the application context and this slot as its listener. Its c() call
            // is what starts loading.
            adLoader = new com.anythink.nativead.api.d_2(context, placementId, this);
            adLoader.c();
        }

        final void loadAd()
        {
            Activity activity = SmartApplication.getInstance().getActivity();
            if(activity != null)
            {
                activity.runOnUiThread(() -> adLoader.c());
            }
        }

        /**
         * Does nothing when the loader returns null. Otherwise it calls a() on the previous ad,
         * binds the new one, and calls g(adView) even when rendering throws, because the exception
         * is only printed.
         */
        @Override
        public void a()
        {
            r nativeAd = adLoader.a();

            if(nativeAd != null) {
                if(currentAd != null) {
                    currentAd.a();
                }

                currentAd = nativeAd;
                currentAd.a(this);

                try {
                    currentAd.a(adView, adRenderer);
                } catch(Exception e) {
                    e.printStackTrace();
                }

                currentAd.g(adView);
            }
        }

        /**
         * Starts a new timer holding this slot each time it runs.
         */
        @Override
        public void a(a.c.c.b.m adError) {
            NativeAdRetryTimer timer = new NativeAdRetryTimer(this,60000, 1000);
            timer.start();

        }

        /**
         * Same detach logic as the banner slots: the container is made invisible, then removed
         * only when the ads layout exists and the container has a parent.
         */
        private void hideView()
        {
            Activity activity = SmartApplication.getInstance().getActivity();
            if(activity != null)
            {
                activity.runOnUiThread(() -> {
                    container.setVisibility(View.INVISIBLE);

                    FrameLayout adsLayout = SmartApplication.getInstance().getAdsLayout();
                    if(adsLayout == null)
                        return;

                    if(container.getParent() == null)
                        return;

                    adsLayout.removeView(container);
                });
            }
        }

        private  void showView()
        {
            Activity activity = SmartApplication.getInstance().getActivity();
            if(activity != null)
            {
                activity.runOnUiThread(() -> {
                    FrameLayout adsLayout = SmartApplication.getInstance().getAdsLayout();
                    if(adsLayout != null && container.getParent() == null)
                    {
                        adsLayout.addView(container, layoutParams);
                    }
                    container.setVisibility(View.VISIBLE);
                });
            }
        }

        /**
         * Ignored until createView has set container. The visible flag stops repeated hides from
         * posting UI work.
         */
        void hide()
        {
            if(container == null)
                return;

            if(!visible)
                return;

            visible = false;
            hideView();
        }

        /**
         * Sets visible at once on the caller's thread; the actual view change happens later on the
         * UI thread.
         */
        void show()
        {
            if(container == null)
                return;

            if(visible)
                return;

            visible = true;
            showView();
        }

        public int getId()
        {
            return id;
        }



        /**
         * These listener overrides on the ad view do nothing.
         */
        @Override
        public void a(ATNativeAdView atNativeAdView)
        {

        }

        @Override
        public void a(ATNativeAdView atNativeAdView, a.c.c.b.a_2 info)
        {

        }

        @Override
        public void a(ATNativeAdView atNativeAdView, int i)
        {

        }

        @Override
        public void b(ATNativeAdView atNativeAdView)
        {

        }

        @Override
        public void b(ATNativeAdView atNativeAdView, a.c.c.b.a_2 info)
        {

        }
    }

    /**
     * Keeps one interstitial with three flags: loading while a request is out, ready once loaded,
     * and showing while on screen. autoShow decides whether the ready and reward callbacks are
     * sent. The close handler unlocks the app session and starts the next load.
     */
    class InterstitialSlot implements a.c.d.b.m
    {
        private String placementId;
        private a.c.d.b.k interstitialAd;
        private boolean autoShow;
        private boolean ready;
        private boolean showing;
        /**
         * Package-private, unlike the other flags. It is set before each request so that
         * loadWhenIdle cannot post a second one.
         */
        boolean loading = false;

        /**
         * The ad object is created on the UI thread, so isReady returns false until then.
         */
        InterstitialSlot(String placementId, boolean autoShow)
        {
            this.autoShow = autoShow;
            loading = false;
            ready = false;
            showing = false;
            this.placementId = placementId;

            final Activity activity = SmartApplication.getInstance().getActivity();
            if(activity != null)
            {
                activity.runOnUiThread(() -> loadAd());
            }
        }

        /**
         * The listener is set and loading marked true before b() is called, so no isReady call in
         * between can start a duplicate request.
         */
        void loadAd()
        {
            Log.d("AdsAnyThinkInterstitial", "create");

            final Context context = SmartApplication.getInstance();

            interstitialAd = new a.c.d.b.k(context, placementId);
            interstitialAd.a(this);
            loading = true;
            interstitialAd.b();
        }

        /**
         * Posts a new request only when the ad exists and the slot is neither loading, ready nor
         * showing. Example: after a close, ready is false and showing false, so one request is
         * posted.
         */
        private void loadWhenIdle()
        {
            if(interstitialAd == null)
                return;

            if(loading)
                return;

            if(ready)
                return;

            if(showing)
                return;

            Activity activity = SmartApplication.getInstance().getActivity();
            if(activity != null) {
                // loading is set on the caller's thread before posting, so a second call made
                // before the UI thread runs returns early.
                loading = true;
                activity.runOnUiThread(() -> interstitialAd.b());
            }
        }

        public String getPlacementId()
        {
            return placementId;
        }

        /**
         * Refreshes ready from interstitialAd.a() on every call and may post a reload. It returns
         * true only when the ad is ready and not currently showing.
         */
        boolean isReady()
        {
            if(interstitialAd == null)
                return false;

            ready = interstitialAd.a();
            loadWhenIdle();

            return ready && !showing;
        }

        /**
         * The autoShow value saved here later decides whether the reward callback is sent when the
         * ad closes. The session lock is taken before posting and released in c(). Without an
         * activity, nothing is shown and no failure is reported.
         */
        void show(boolean autoShow)
        {
            this.autoShow = autoShow;

            if(isReady())
            {
                Activity activity = SmartApplication.getInstance().getActivity();
                if(activity != null)
                {
                    CommonFunction.getInstance().setAppSessionLock(true);
                    activity.runOnUiThread(() -> interstitialAd.a(activity));
                }
            }
            else {
                // The failure callback is sent only when the slot is not ready, and only when the
                // interstitial callback flag is true.
                if(CommonFunction.getInstance().getInterstitialCallback())
                    CommonFunction.onAdsInterstitialFailed();
            }
        }

        /**
         * Clears loading and sets ready. The ready callback goes out only when autoShow is true
         * and the callback flag is set.
         */
        @Override
        public void a()
        {
            loading = false;
            ready = true;
            if(autoShow)
            {
                if(CommonFunction.getInstance().getInterstitialCallback()) {
                    CommonFunction.onAdsInterstitialReady();
                }
            }
        }

        @Override
        public void a(a.c.c.b.a_2 adInfo)
        {

        }

        @Override
        public void b(a.c.c.b.a_2 adInfo)
        {

        }

        /**
         * ready is cleared but loading stays true, so loadWhenIdle returns early and only the new
         * timer, which holds this slot, is left to act.
         */
        @Override
        public void b(a.c.c.b.m adError)
        {
            ready = false;
            InterstitialRetryTimer timer = new InterstitialRetryTimer(this,60000, 1000);
            timer.start();
        }

        /**
         * showing is cleared before loadWhenIdle runs; otherwise that guard would block the
         * reload. The session lock taken in show is released here.
         */
        @Override
        public void c(a.c.c.b.a_2 adInfo)
        {
            if(autoShow)
            {
                if(CommonFunction.getInstance().getInterstitialCallback()) {
                    CommonFunction.onAdsInterstitialReward();
                }
            }
            if(CommonFunction.getInstance().getInterstitialCallback()){
                CommonFunction.onAdsInterstitialClosed();
            }
            showing = false;
            CommonFunction.getInstance().setAppSessionLock(false);
            loadWhenIdle();
        }

        /**
         * Clearing ready and setting showing makes isReady return false and stops loadWhenIdle
         * from requesting while the ad is on screen.
         */
        @Override
        public void d(a.c.c.b.a_2 adInfo)
        {
            ready = false;
            showing = true;
            if(CommonFunction.getInstance().getInterstitialCallback())
                CommonFunction.onAdsInterstitialStarted();
        }

        /**
         * Only reports the failure; the loading, ready and showing flags are left unchanged.
         */
        @Override
        public void a(a.c.c.b.m adError)
        {
            if(CommonFunction.getInstance().getInterstitialCallback())
                CommonFunction.onAdsInterstitialFailed();
        }

        @Override
        public void e(a.c.c.b.a_2 adInfo)
        {

        }
    }

    /**
     * Follows the same flag scheme as InterstitialSlot, with playing in place of showing and no
     * autoShow. Its ready, reward, started, closed and failed reports depend only on the video
     * callback flag.
     */
    class RewardedVideoSlot implements m
    {
        private String placementId;
        private a.c.e.b.k rewardedAd;
        boolean loading = false;

        private boolean ready = false;
        private  boolean playing = false;


        RewardedVideoSlot(String placementId)
        {
            this.placementId = placementId;

            final Activity activity = SmartApplication.getInstance().getActivity();
            if(activity != null)
            {
                activity.runOnUiThread(() -> loadAd());
            }
        }

        /**
         * Needs an activity, whereas the interstitial uses the application context. Without an
         * activity rewardedAd stays null, so isReady returns false and loadWhenIdle returns early.
         */
        void loadAd()
        {
            final Activity activity = SmartApplication.getInstance().getActivity();
            if(activity == null)
                return;

            rewardedAd = new a.c.e.b.k(activity, placementId);
            rewardedAd.a(this);

            loading = true;
            rewardedAd.b();
        }

        private void loadWhenIdle()
        {
            if(rewardedAd == null)
                return;

            if(loading)
                return;

            if(ready)
                return;

            if(playing)
                return;

            Activity activity = SmartApplication.getInstance().getActivity();
            if(activity != null) {
                loading = true;
                activity.runOnUiThread(() -> rewardedAd.b());
            }
        }

        /**
         * Clears loading and sets ready, then reports ready when the video callback flag is set.
         */
        @Override
        public void onRewardedVideoAdLoaded()
        {
            loading = false;
            ready = true;
            if(CommonFunction.getInstance().getVideoCallback()) {
                CommonFunction.onAdsVideoReady();
            }
        }

        @Override
        public void b(a.c.c.b.a_2 adInfo)
        {

        }

        /**
         * ready is cleared but loading stays true, so loadWhenIdle will not post; the new timer
         * holds this slot.
         */
        @Override
        public void a(a.c.c.b.m adError)
        {
            ready = false;
            RewardedVideoRetryTimer timer = new RewardedVideoRetryTimer(this,60000, 1000);
            timer.start();

        }

        /**
         * Sends the reward report, gated only by the video callback flag.
         */
        @Override
        public void c(a.c.c.b.a_2 adInfo)
        {
            if(CommonFunction.getInstance().getVideoCallback()) {
                CommonFunction.onAdsVideoReward();
            }
        }

        @Override
        public void d(a.c.c.b.a_2 adInfo)
        {

        }

        /**
         * Reports the failure, clears ready and playing, releases the session lock and asks for a
         * reload. The reload happens only if loading is false.
         */
        @Override
        public void a(a.c.c.b.m adError, a.c.c.b.a_2 adInfo)
        {
            if(CommonFunction.getInstance().getVideoCallback()) {
                CommonFunction.onAdsVideoFailed();
            }

            ready = false;
            playing = false;
            CommonFunction.getInstance().setAppSessionLock(false);

            loadWhenIdle();

        }

        /**
         * ready was already cleared in e(), so once playing is false loadWhenIdle can post the
         * next request.
         */
        @Override
        public void a(a.c.c.b.a_2 adInfo)
        {
            if(CommonFunction.getInstance().getVideoCallback()) {
                CommonFunction.onAdsVideoClosed();
            }

            playing = false;
            CommonFunction.getInstance().setAppSessionLock(false);
            loadWhenIdle();
        }

        /**
         * Clearing ready and setting playing keeps isReady false and blocks reloads while the
         * video plays.
         */
        @Override
        public void e(a.c.c.b.a_2 adInfo)
        {
            ready = false;
            playing = true;
            if(CommonFunction.getInstance().getVideoCallback()) {
                CommonFunction.onAdsVideoStarted();
            }
        }

        /**
         * Refreshes ready from rewardedAd.a() and may post a reload. It returns true only when the
         * video is loaded and not playing.
         */
        boolean isReady()
        {
            if(rewardedAd == null)
                return false;

            ready =  rewardedAd.a();
            loadWhenIdle();

            return ready && !playing;
        }


        /**
         * The session lock is taken before posting and released by the close or failure handler. A
         * slot that is not ready sends the failure report at once.
         */
        void show()
        {
            if(isReady())
            {
                final Activity activity = SmartApplication.getInstance().getActivity();
                if(activity != null)
                {
                    CommonFunction.getInstance().setAppSessionLock(true);
                    activity.runOnUiThread(() -> rewardedAd.a(activity));
                }
            }
            else {
                if(CommonFunction.getInstance().getVideoCallback())
                    CommonFunction.onAdsVideoFailed();
            }
        }
    }
}
