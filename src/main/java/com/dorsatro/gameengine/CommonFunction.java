package com.dorsatro.gameengine;

/**
 * The game's side of the ads: the switches with which the game turns the interstitial and video
 * callbacks on (off until then), the app session lock held while a full-screen ad shows, and the
 * ad events, each passed on to the game through the listener that the game sets.
 */
public class CommonFunction
{
    /** What the game hears: in the real game the engine. */
    public interface GameListener
    {
        void onAdsEvent(String event);
    }

    private static CommonFunction instance = null;

    private volatile boolean interstitialCallback = false;
    private volatile boolean videoCallback = false;
    private volatile boolean appSessionLock = false;
    private volatile GameListener gameListener = null;

    public synchronized static CommonFunction getInstance()
    {
        if (instance == null)
            instance = new CommonFunction();
        return instance;
    }

    private CommonFunction() { }

    public boolean getInterstitialCallback()
    {
        return interstitialCallback;
    }

    public void setInterstitialCallback(boolean enabled)
    {
        interstitialCallback = enabled;
    }

    public boolean getVideoCallback()
    {
        return videoCallback;
    }

    public void setVideoCallback(boolean enabled)
    {
        videoCallback = enabled;
    }

    public boolean getAppSessionLock()
    {
        return appSessionLock;
    }

    public void setAppSessionLock(boolean locked)
    {
        appSessionLock = locked;
    }

    public void setGameListener(GameListener listener)
    {
        gameListener = listener;
    }

    private static void tellGame(String event)
    {
        GameListener listener = getInstance().gameListener;
        if(listener != null)
            listener.onAdsEvent(event);
    }

    public static void onAdsInterstitialReady() { tellGame("onAdsInterstitialReady"); }

    public static void onAdsInterstitialStarted() { tellGame("onAdsInterstitialStarted"); }

    public static void onAdsInterstitialReward() { tellGame("onAdsInterstitialReward"); }

    public static void onAdsInterstitialClosed() { tellGame("onAdsInterstitialClosed"); }

    public static void onAdsInterstitialFailed() { tellGame("onAdsInterstitialFailed"); }

    public static void onAdsVideoReady() { tellGame("onAdsVideoReady"); }

    public static void onAdsVideoStarted() { tellGame("onAdsVideoStarted"); }

    public static void onAdsVideoReward() { tellGame("onAdsVideoReward"); }

    public static void onAdsVideoClosed() { tellGame("onAdsVideoClosed"); }

    public static void onAdsVideoFailed() { tellGame("onAdsVideoFailed"); }
}
