/*
 * Splash screen: a background thread waits 3000 ms, then opens LoginActivity through toActivity
 * and finishes this activity so it does not stay on the back stack.
 */
package com.torvanex.receipt.ui.loading

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import com.torvanex.receipt.R
import com.torvanex.receipt.ui.login.LoginActivity
import com.torvanex.receipt.util.toActivity
import kotlin.concurrent.thread

class LoadingActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_loading)
        thread {
            Thread.sleep(3000)
            toActivity(this@LoadingActivity,LoginActivity::class.java)
            finish()
        }
    }
}
