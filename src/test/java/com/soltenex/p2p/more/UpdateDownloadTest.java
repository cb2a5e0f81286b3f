/*
 * Follows a forced update from the main screen to the installer. setUp marks external storage
 * mounted; the test grants the write permission and sets a newer version in Backend.state(), so
 * MainActivity shows the dialog tagged "update_dialog". Tapping its button opens
 * PermissionDownloadActivity, whose progress is polled while the clock moves on.
 * AppConstants.enabledFlag is false while the download runs and true once it ends. updateButton
 * polls the fragment manager until the dialog shows, then returns its button.
 */
package com.soltenex.p2p.more;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Environment;
import android.support.v4.app.DialogFragment;
import android.view.View;
import android.widget.ProgressBar;

import com.soltenex.p2p.R;
import com.soltenex.p2p.Screens;
import com.soltenex.p2p.activity.MainActivity;
import com.soltenex.p2p.activity.download.PermissionDownloadActivity;
import com.soltenex.p2p.backend.Backend;
import com.soltenex.p2p.utils.AppConstants;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The update download: UpdateDialog, PermissionDownloadActivity, DownloadHelper and DownLoadService. */
@RunWith(RobolectricTestRunner.class)
public class UpdateDownloadTest {

    @Before
    public void setUp() {
        Screens.reset();
        // The package is written to external storage, so the storage must report as mounted.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
    }

    @Test
    public void theUpdateButtonDownloadsThePackageWithProgressAndHandsItToTheInstaller() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        Backend.state().setVersion("2.6.0", "10", "1. 新增邀请好友页面");
        MainActivity main = Screens.launchUntil(MainActivity.class, 20000, null);
        // Drains the launch's intents, so the next intent followed is the one the tap starts.
        while (Screens.nextStarted() != null) {
            // screens asked for before the tap
        }
        updateButton(main).performClick();
        Activity download = Screens.followWithin(5000);
        assertTrue(download instanceof PermissionDownloadActivity);

        // The package arrives piece by piece; the clock moves on while it does, so the progress is reported.
        ProgressBar progress = download.findViewById(R.id.download_progress);
        assertTrue(Screens.waitFor(() -> {
            Screens.idleFor(250);
            return progress.getProgress() > 0 && progress.getProgress() < 100;
        }, 10000));
        assertFalse(AppConstants.enabledFlag);

        // Back on the main screen the forced update shows again; its button waits for the running download.
        download.findViewById(R.id.title_bar).findViewById(R.id.back).performClick();
        assertTrue(download.isFinishing());
        // Bringing the main screen back shows the forced update again; the second tap only shows a
        // toast and does not start a second download.
        Screens.start(new Intent(RuntimeEnvironment.getApplication(), MainActivity.class));
        updateButton(main).performClick();
        MoreScreensTest.assertToast("当前任务正在下载，请稍后");

        // A one-element array lets the lambda pass the intent it finds out to the assertions
        // below.
        Intent[] install = new Intent[1];
        assertTrue(Screens.waitFor(() -> {
            Screens.idleFor(250);
            // Once the download ends, the installer's intent is the first intent started after the
            // drain above.
            return (install[0] = Screens.nextStarted()) != null;
        }, 20000));
        assertEquals(Intent.ACTION_VIEW, install[0].getAction());
        assertEquals("application/vnd.android.package-archive", install[0].getType());
        assertEquals("com.soltenex.p2p.fileprovider", install[0].getData().getAuthority());
        // The file name comes from the version: 2.6.0 gives p2p-2.6.0.apk. The Uri goes through
        // the app's FileProvider authority, not the raw file path.
        assertTrue(install[0].getData().getPath().endsWith("/p2p-2.6.0.apk"));
        File apk = new File(Environment.getExternalStorageDirectory(), "exampleapp/p2p-2.6.0.apk");
        // 256 × 1024 = 262144 bytes, the full package with nothing missing or repeated.
        assertEquals(256 * 1024, apk.length());
        assertEquals(100, progress.getProgress());
        assertTrue(AppConstants.enabledFlag);
    }

    /** The update dialog's button, once the dialog shows. */
    private static View updateButton(MainActivity main) {
        DialogFragment[] dialog = new DialogFragment[1];
        assertTrue(Screens.waitFor(() -> {
            dialog[0] = (DialogFragment) main.getSupportFragmentManager().findFragmentByTag("update_dialog");
            // The fragment can exist before its Dialog is created or shown, so all three
            // conditions are checked before the button is looked up.
            return dialog[0] != null && dialog[0].getDialog() != null && dialog[0].getDialog().isShowing();
        }, 10000));
        return dialog[0].getDialog().findViewById(R.id.update_btn);
    }
}
