/*
 * Starts Bugly crash reporting only when given a non-blank key, and reads a process name from the
 * /proc command-line file of a pid.
 */
package com.torvanex.receipt.util.http

import android.content.Context
import android.text.TextUtils
import com.tencent.bugly.crashreport.CrashReport
import java.io.BufferedReader
import java.io.FileReader

object BuglyManager {

    fun init(context: Context, key: String = "") {
        // With a blank key, Bugly is never initialized and the call does nothing.
        if (key.isBlank())
            return
        CrashReport.initCrashReport(context, key, false)
    }

    private fun getProcessName(myPid: Int, context: Context): String? {
        var processName: String?
        var reader: BufferedReader? = null
        try {
            reader = BufferedReader(FileReader("/proc/$myPid/cmdline"))
            processName = reader.readLine()
            if (!TextUtils.isEmpty(processName)) {
                // The first line read is trimmed only when it is non-empty.
                processName = processName!!.trim()
            }
        } catch (throwable: Throwable) {
            throwable.printStackTrace()
            // Any failure opening or reading the file yields null instead of propagating.
            return null
        } finally {
            // The reader is closed on every path, including after the early null return; close
            // errors are only logged.
            try {
                reader?.close()
            } catch (exception: Exception) {
                exception.printStackTrace()
            }

        }
        return processName
    }
}
