/*
 * Handles a broadcast by asking the expansion downloader library to start ApkxDownloaderService if
 * a download is still required.
 */
package com.dorsatro.gameengine;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;

import com.google.android.vending.expansion.downloader.DownloaderClientMarshaller;

public class ApkxAlarmReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        try {
            DownloaderClientMarshaller.startDownloadServiceIfRequired(context, intent, ApkxDownloaderService.class);
        } catch (PackageManager.NameNotFoundException e) {
            // A failed package lookup is only logged, so the broadcast completes without starting
            // the service.
            e.printStackTrace();
        }
    }
}
