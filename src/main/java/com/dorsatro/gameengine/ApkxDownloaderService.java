package com.dorsatro.gameengine;

import com.google.android.vending.expansion.downloader.impl.DownloaderService;

/**
 * The app's expansion-file download service, started by ApkxAlarmReceiver when the download
 * library finds a download still needed.
 */
public class ApkxDownloaderService extends DownloaderService {
}
