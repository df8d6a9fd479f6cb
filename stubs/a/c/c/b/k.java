package a.c.c.b;

import android.content.Context;
import android.util.Log;

/**
 * Stand-in for the ad SDK's entry point (an ad service, not rebuilt here): starting it only logs
 * the ids it was started with.
 */
public class k
{
    public static void a(Context context, String appId, String appKey)
    {
        Log.i(StandInAdService.TAG, "ad SDK started for app " + appId + " with key " + appKey);
    }
}
