package com.anythink.nativead.api;

import android.content.Context;
import android.view.View;

/**
 * Stand-in for the ad SDK's native ad renderer (an ad service, not rebuilt here): the app creates
 * the ad's view, then fills it from the ad's data.
 */
public interface e_2<T>
{
    View a(Context context, int adType);

    void a(View view, T ad);
}
