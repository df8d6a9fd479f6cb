package com.google.android.vending.expansion.downloader;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;

import java.io.File;

/**
 * Stand-in for the APK-expansion download library's client side (no registry serves it here): it
 * starts the download service when the app's main expansion file is missing.
 */
public class DownloaderClientMarshaller
{
    /**
     * Starts serviceClass when main.&lt;versionCode&gt;.&lt;package&gt;.obb is not in the app's
     * OBB folder, and starts nothing when it is. Returns whether the service was started.
     */
    public static boolean startDownloadServiceIfRequired(Context context, Intent intent, Class<?> serviceClass)
            throws PackageManager.NameNotFoundException
    {
        String packageName = context.getPackageName();
        long versionCode = context.getPackageManager().getPackageInfo(packageName, 0).getLongVersionCode();
        // Without shared storage there is no OBB folder, and so no file.
        File obbDir = context.getObbDir();
        if(obbDir != null && new File(obbDir, "main." + versionCode + "." + packageName + ".obb").isFile())
            return false;

        context.startService(new Intent(context, serviceClass));
        return true;
    }
}
