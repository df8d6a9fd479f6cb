/*
 * Checks when the expansion-file alarm starts the download service. It does so while the main
 * expansion file is missing from the OBB directory, and starts nothing once that file exists.
 * Shared storage is mounted before each test, and each test fires the alarm by broadcasting
 * straight to the receiver.
 */
package com.dorsatro.gameengine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
public class ApkxAlarmReceiverTest
{
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void mountSharedStorage()
    {
        ShadowEnvironment.addExternalDir("shared");
    }

    /**
     * Sends an explicit broadcast and idles the main looper so the receiver runs. Then it returns
     * the next service started, or null if none was.
     */
    private Intent alarmFires()
    {
        app.sendBroadcast(new Intent(app, ApkxAlarmReceiver.class));
        shadowOf(Looper.getMainLooper()).idle();
        return shadowOf(app).getNextStartedService();
    }

    @Test
    public void alarmStartsTheDownloadServiceWhileTheMainExpansionFileIsMissing()
    {
        Intent started = alarmFires();
        assertEquals(ApkxDownloaderService.class.getName(), started.getComponent().getClassName());
    }

    @Test
    public void alarmStartsNothingOnceTheMainExpansionFileIsThere() throws Exception
    {
        // The name follows the main.<version>.<package>.obb pattern of expansion files;
        // createNewFile must return true, so the file did not exist before.
        File obb = new File(app.getObbDir(), "main.1.com.dorsatro.eatgamedx.obb");
        assertTrue(obb.createNewFile());
        assertNull(alarmFires());
    }
}
