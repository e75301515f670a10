/*
 * Asks the system only for the permissions the activity still lacks, and reports whether all of
 * them were already granted.
 */
package com.torvanex.receipt.util

import android.app.Activity
import android.content.pm.PackageManager

import androidx.core.app.ActivityCompat

object PermissionUtil {

    fun requestPermission(context: Activity, permissions: Array<String>, reqCode: Int): Boolean {
        val permList = mutableListOf<String>()
        for (str in permissions) {
            if (ActivityCompat.checkSelfPermission(context, str) != PackageManager.PERMISSION_GRANTED) {
                permList.add(str)
            }
        }
        if (permList.isNotEmpty()) {
            ActivityCompat.requestPermissions(context, permList.toTypedArray(), reqCode)
            // False means a request was started; its outcome arrives later through the activity
            // under reqCode.
            return false
        }
        return true
    }
}
