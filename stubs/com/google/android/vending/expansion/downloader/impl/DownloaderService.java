package com.google.android.vending.expansion.downloader.impl;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.util.Log;

/**
 * Stand-in for the APK-expansion download library's download service (no registry serves it
 * here). It is a started service that checks the app's licence before downloading; the check
 * stands in for Google Play's licensing server, which cannot be reached here, and always refuses,
 * so the service stops without downloading.
 */
public abstract class DownloaderService extends Service
{
    private static final String TAG = "DownloaderService";

    @Override
    public int onStartCommand(Intent intent, int flags, int startId)
    {
        if(!isLicensed())
        {
            Log.w(TAG, "licence check refused: no download");
            stopSelf(startId);
        }
        return START_NOT_STICKY;
    }

    /** The licensing server's answer: always a refusal. */
    private boolean isLicensed()
    {
        return false;
    }

    @Override
    public IBinder onBind(Intent intent)
    {
        return null;
    }
}
