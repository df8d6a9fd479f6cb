package com.dorsatro.gameengine;

import android.content.Context;

public class DensityUtil
{
    /** Density-independent pixels to screen pixels, by the display's density, rounded. */
    public static int dpToPx(Context context, int dp)
    {
        return (int)(dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }
}
