package a.c.c.b;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.function.Consumer;

/**
 * Stand-in for the ad network's servers (an ad service is not rebuilt here). Every request is
 * answered a moment later on the main thread: filled, unless a test has told it to fail that
 * placement, when the request fails instead.
 */
public final class StandInAdService
{
    static final String TAG = "StandInAdService";

    /** How long the service takes to answer, and how long a full-screen ad stays up. */
    public static final long MOMENT_MS = 100;

    private static final Set<String> failingPlacements = ConcurrentHashMap.newKeySet();

    private StandInAdService() { }

    /** For tests only: makes every later load and show of the placement fail, or work again. */
    public static void failPlacement(String placementId, boolean fail)
    {
        if(fail)
            failingPlacements.add(placementId);
        else
            failingPlacements.remove(placementId);
    }

    /** Runs the action a moment later on the main thread. */
    public static void later(Runnable action)
    {
        new Handler(Looper.getMainLooper()).postDelayed(action, MOMENT_MS);
    }

    /** Answers a request for the placement a moment later: filled, or failed with an error. */
    public static void request(String placementId, Runnable filled, Consumer<m> failed)
    {
        later(() -> {
            if(failingPlacements.contains(placementId))
            {
                Log.i(TAG, "no fill for placement " + placementId);
                failed.accept(new m("no fill for placement " + placementId));
            }
            else
            {
                filled.run();
            }
        });
    }
}
