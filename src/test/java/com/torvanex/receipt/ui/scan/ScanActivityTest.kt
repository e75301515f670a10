/*
 * Robolectric tests of the QR scanner screen. Opening it without camera permission shows the
 * permission dialog, and a code decoded from a gallery image returns an XQRCode result to the
 * receipt screen. scanFromGallery drives the whole chain: it logs in, opens ReceiptActivity,
 * follows the intent that screen starts into ScanActivity, clicks the image picker, answers the
 * picker with a PNG written to the cache dir, and hands the scanner's result back to the receipt
 * screen. Each test then checks only what that result leads to, and qrImage supplies the picked
 * image with or without a code in it.
 */
package com.torvanex.receipt.ui.scan

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Color
import android.net.Uri
import android.widget.TextView
import com.google.zxing.BarcodeFormat
import com.google.zxing.qrcode.QRCodeWriter
import com.torvanex.receipt.AppTest
import com.torvanex.receipt.views
import com.torvanex.receipt.R
import com.torvanex.receipt.ui.receipt.ReceiptActivity
import com.xuexiang.xqrcode.XQRCode
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import java.io.File

class ScanActivityTest : AppTest() {

    /**
     * Draws [text] as a 300×300 QR code in black modules on white. With null it stays a blank
     * white square, which has nothing for the scanner to decode.
     */
    private fun qrImage(text: String?): Bitmap {
        val bitmap = Bitmap.createBitmap(300, 300, Bitmap.Config.ARGB_8888).apply { eraseColor(Color.WHITE) }
        if (text != null) {
            val matrix = QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, 300, 300)
            // The matrix is requested at the bitmap's own 300×300 size, so each set bit maps to
            // exactly one pixel.
            for (x in 0 until 300) for (y in 0 until 300) if (matrix[x, y]) bitmap.setPixel(x, y, Color.BLACK)
        }
        return bitmap
    }

    // Receipt without a number opens the scanner; the scanner gets the image from the gallery and
    // its result goes back to the receipt screen.
    private fun scanFromGallery(code: String?): Pair<ReceiptActivity, Intent> {
        loginAs(CUSTOMER)
        // Storage is granted before either screen starts, while camera permission is never granted
        // here.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE)
        val receipt = start(ReceiptActivity::class.java)
        // A receipt screen opened with no waybill number starts the scanner at once. This intent
        // is kept because the scanner's reply must be delivered against the same request.
        val scanIntent = nextStarted(receipt)!!
        assertEquals(ScanActivity::class.java.name, scanIntent.component!!.className)
        val scan = start(ScanActivity::class.java, scanIntent)
        scan.findViewById<android.view.View>(R.id.iv_select_image).performClick()
        val pick = nextStarted(scan)!!
        val file = File(scan.cacheDir, "qr.png")
        file.outputStream().use { qrImage(code).compress(Bitmap.CompressFormat.PNG, 100, it) }
        // Answers the picker's request with the file URI, as a gallery app would. The scanner must
        // decode it and finish within this call, which the next assertion checks.
        shadowOf(scan).receiveResult(pick, Activity.RESULT_OK, Intent().setData(Uri.fromFile(file)))
        assertTrue(scan.isFinishing)
        val result = shadowOf(scan).resultIntent
        // Forwards the scanner's result code and data to the receipt screen under the original
        // scan intent, so the receipt takes it as the reply to its own request.
        shadowOf(receipt).receiveResult(scanIntent, shadowOf(scan).resultCode, result)
        return receipt to result
    }

    /**
     * No camera permission is granted, so starting the scanner must show the permission dialog.
     * The back button then finishes the screen without scanning.
     */
    @Test
    fun withoutCameraPermissionShowsPermissionDialogAndBackCloses() {
        val scan = start(ScanActivity::class.java)
        val dialog = ShadowDialog.getLatestDialog()
        assertTrue(dialog.isShowing)
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.permission_title),
            dialog.findViewById<TextView>(R.id.title_show).text.toString())
        scan.findViewById<android.view.View>(R.id.iv_back).performClick()
        assertTrue(scan.isFinishing)
    }

    @Test
    fun galleryQrCodeOpensItsWaybill() {
        val (receipt, result) = scanFromGallery("YD20001")
        assertEquals(XQRCode.RESULT_SUCCESS, result.getIntExtra(XQRCode.RESULT_TYPE, 0))
        assertEquals("YD20001", result.getStringExtra(XQRCode.RESULT_DATA))
        // The decoded number drives a waybill lookup. Once it loads, the receipt screen shows that
        // waybill's number line and its plate.
        waitUntil { texts(receipt.window.decorView).containsAll(listOf("运单号：YD20001", "鲁A12345")) }
    }

    @Test
    fun imageWithoutCodeReportsFailureAndCloses() {
        val (receipt, result) = scanFromGallery(null)
        assertEquals(XQRCode.RESULT_FAILED, result.getIntExtra(XQRCode.RESULT_TYPE, 0))
        // Gives the toast posted after the failure time to be shown before lastToast reads it.
        settle(100)
        assertEquals("解析二维码失败", lastToast())
        // A failed scan leaves the receipt screen with no number, so it closes as well.
        assertTrue(receipt.isFinishing)
    }
}

/**
 * Texts of every TextView under [view], in the order views() yields them.
 */
private fun texts(view: android.view.View) = views(view).filterIsInstance<TextView>().map { it.text.toString() }
