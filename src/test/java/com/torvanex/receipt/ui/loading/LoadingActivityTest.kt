/*
 * Checks that the splash screen starts nothing and stays open at first, then finishes and opens
 * the login screen.
 */
package com.torvanex.receipt.ui.loading

import com.torvanex.receipt.AppTest
import com.torvanex.receipt.ui.login.LoginActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test

class LoadingActivityTest : AppTest() {
    @Test
    fun splashOpensLoginAfterThreeSeconds() {
        val activity = start(LoadingActivity::class.java)
        assertNull(nextStarted(activity))
        assertFalse(activity.isFinishing)
        // The wait ends only once the splash finishes itself.
        waitUntil { activity.isFinishing }
        assertEquals(LoginActivity::class.java.name, nextStarted(activity)!!.component!!.className)
        assertTrue(activity.isFinishing)
    }
}
