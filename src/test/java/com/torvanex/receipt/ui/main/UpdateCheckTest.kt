/*
 * Tests the update check, started both by the main screen itself and by the Mine tab's check
 * button, against server.setLatestBuild(build, version, forced). The outcome depends on whether
 * the build is newer than the app's, the forced flag, the storage permission and the external
 * storage state. shownDialog counts only a dialog still showing. checkFromMine clears recorded
 * dialogs before the tap, so later lookups see only dialogs the tap caused. A download ends either
 * in an install intent with the main screen finishing or in an error toast with the progress
 * dialog closed.
 */
package com.torvanex.receipt.ui.main

import android.Manifest
import android.app.Dialog
import android.app.ProgressDialog
import android.content.Intent
import android.os.Environment
import android.view.View
import android.widget.TextView
import androidx.core.content.FileProvider
import com.torvanex.receipt.AppTest
import com.torvanex.receipt.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowEnvironment
import org.robolectric.shadows.ShadowToast
import java.io.File

class UpdateCheckTest : AppTest() {
    private val app get() = RuntimeEnvironment.getApplication()

    /**
     * Grants the write permission on the application's shadow, so later checks for it pass.
     */
    private fun grantStorage() = shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE)

    /**
     * Null when no dialog exists or the latest one was dismissed.
     */
    private fun shownDialog(): Dialog? = ShadowDialog.getLatestDialog()?.takeIf { it.isShowing }

    private fun text(dialog: Dialog, id: Int) = dialog.findViewById<TextView>(id).text.toString()

    // Opens the Mine tab of a customer (after the main screen's own check when it shows a dialog)
    // and taps "check update".
    private fun checkFromMine(mainShowsDialog: Boolean = false): MainActivity {
        loginAs(CUSTOMER)
        // Page 3 is Mine for a customer.
        val main = start(MainActivity::class.java, Intent().putExtra(MainActivity.CURRENT_PAGE, 3))
        // When the main screen's own check will show a dialog, the test waits for it so that the
        // reset below removes it and it is not taken for the tap's dialog.
        if (mainShowsDialog) waitUntil { shownDialog() != null } else settle()
        ShadowDialog.reset()
        main.findViewById<View>(R.id.btn_check_update).performClick()
        return main
    }

    @Test
    fun mainScreenOffersForcedUpdateDownloadsAndInstalls() {
        // The third argument marks the update as forced.
        server.setLatestBuild(121, "1.2.1", true)
        // A device with mounted storage whose public Download folder lies inside it (not so by default here).
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED)
        // FileProvider keeps the roots it read in a static cache, where an earlier test's folder would stay.
        (FileProvider::class.java.getDeclaredField("sCache").apply { isAccessible = true }.get(null) as MutableMap<*, *>).clear()
        // The storage root becomes the parent of Download, so the public Download folder lies
        // under it.
        ShadowEnvironment.setExternalStorageDirectory(
            Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS).parentFile!!.toPath())
        grantStorage()
        loginAs(CUSTOMER)
        val main = start(MainActivity::class.java)
        waitUntil { shownDialog()?.findViewById<View>(R.id.version_info) != null }
        val dialog = shownDialog()!!
        // The version info reads version, underscore, build.
        assertEquals("1.2.1_121", text(dialog, R.id.version_info))
        assertEquals("1.新增派车查询\n2.优化消息列表", text(dialog, R.id.message_show))
        // A forced update offers no cancel button.
        assertEquals(View.GONE, dialog.findViewById<View>(R.id.cancel_btn).visibility)

        dialog.findViewById<View>(R.id.commit_btn).performClick()
        // Confirming replaces the dialog with a ProgressDialog while the file downloads.
        assertTrue(ShadowDialog.getLatestDialog() is ProgressDialog)
        waitUntil { main.isFinishing }
        val install = nextStarted(main)!!
        // The install intent points through the app's FileProvider authority at jyysClient.apk in
        // Download, which must be non-empty.
        assertEquals(Intent.ACTION_INSTALL_PACKAGE, install.action)
        assertEquals("com.torvanex.receipt.fileProvider", install.data!!.authority)
        assertEquals("application/vnd.android.package-archive", install.type)
        val apk = File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS), "jyysClient.apk")
        assertTrue(install.data!!.path!!.endsWith("/jyysClient.apk") && apk.length() > 0)
    }

    @Test
    fun mineSaysLatestWhenNoneNewer() {
        server.setLatestBuild(119, "1.1.9", false)
        val main = checkFromMine()
        // Right after the tap a loading dialog shows, and the tap requested the storage
        // permission.
        assertTrue(shownDialog() != null) // loading
        assertTrue(shadowOf(main).lastRequestedPermission.requestedPermissions.contains(Manifest.permission.WRITE_EXTERNAL_STORAGE))
        waitUntil { lastToast() == "已经是最新版本" }
    }

    @Test
    fun mineNewerBuildShowsDialogOrAsksForStorage() {
        // Build 122 is newer and not forced; without the permission, the tap shows the permission
        // explanation instead of the version.
        server.setLatestBuild(122, "1.2.2", false)
        checkFromMine(true)
        waitUntil { shownDialog()?.findViewById<View>(R.id.title_show) != null }
        assertEquals(app.getString(R.string.update_permission_desc), text(shownDialog()!!, R.id.message_show))

        // Once the permission is granted, a second run shows the version dialog, with cancel
        // visible because the update is not forced.
        grantStorage()
        checkFromMine(true)
        waitUntil { shownDialog()?.findViewById<View>(R.id.version_info) != null }
        assertEquals("1.2.2_122", text(shownDialog()!!, R.id.version_info))
        assertEquals(View.VISIBLE, shownDialog()!!.findViewById<View>(R.id.cancel_btn).visibility)
    }

    @Test
    fun failedDownloadClosesProgressAndSaysSo() {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_UNMOUNTED) // nowhere to save the file
        grantStorage()
        // Covers both routes: the main screen's own check with a forced update, and the Mine tap
        // with a non-forced one.
        for (fromMine in listOf(false, true)) {
            server.setLatestBuild(121, "1.2.1", !fromMine)
            if (fromMine) checkFromMine(true) else { loginAs(CUSTOMER); start(MainActivity::class.java) }
            waitUntil { shownDialog()?.findViewById<View>(R.id.version_info) != null }
            shownDialog()!!.findViewById<View>(R.id.commit_btn).performClick()
            val progress = ShadowDialog.getLatestDialog() as ProgressDialog
            // Cleared so that a toast from the first round cannot satisfy the second round's wait.
            ShadowToast.reset()
            waitUntil { !progress.isShowing && lastToast() == "下载更新出错" }
        }
    }

    @Test
    fun leavingMineBeforeTheCheckAnswers() {
        // Build 119 keeps the main screen's own check quiet; only the later tap sees 122.
        server.setLatestBuild(119, "1.1.9", false)
        loginAs(CUSTOMER)
        val main = start(MainActivity::class.java, Intent().putExtra(MainActivity.CURRENT_PAGE, 3))
        settle()
        server.setLatestBuild(122, "1.2.2", false)
        synchronized(server) { // the answer waits until the screen is gone
            main.findViewById<View>(R.id.btn_check_update).performClick()
            // The first entry of started is removed and closed while the lock is still held; the
            // test then passes only if the late answer is handled without an exception.
            started.removeAt(0).close()
        }
        settle(1000)
    }

    @Test
    fun failingCheckShowsError() {
        // Removing the stored build entry makes the check fail; finally puts it back even if the
        // wait fails.
        val build = server.db().remove("pgyer")
        try {
            checkFromMine()
            waitUntil { lastToast()?.startsWith("检查更新出错:") == true }
        } finally {
            server.db()["pgyer"] = build
        }
    }
}
