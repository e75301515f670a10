/*
 * Shows the track map for one bill in a WebView. onCreate makes the title's left action finish the
 * screen and configures the WebView through initWeb. It then reads the bill id from the intent
 * and, if the id is non-empty, loads the map URL built by loadTrack. Link handling keeps
 * navigation inside this view.
 */
package com.torvanex.receipt.ui.carTrack

import android.os.Bundle
import android.text.TextUtils
import android.util.Log
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.appcompat.app.AppCompatActivity
import androidx.databinding.DataBindingUtil
import com.torvanex.receipt.R
import com.torvanex.receipt.databinding.ActivityCarTrackBinding

class CarTrackActivity : AppCompatActivity() {

    companion object {
        /**
         * Intent extra key under which callers pass the bill id that onCreate reads.
         */
        const val BILL_ID = "BILL_ID"
    }

    private lateinit var binding: ActivityCarTrackBinding
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = DataBindingUtil.setContentView(this, R.layout.activity_car_track)
        binding.title.setLeftClickListener {
            finish()
        }
        initWeb()
        val billId = intent.getStringExtra(BILL_ID)
        if (!TextUtils.isEmpty(billId)) {
            loadTrack(billId)
        }
    }

    private fun initWeb() {
        binding.web.settings.javaScriptEnabled = true
        binding.web.webViewClient = object : WebViewClient() {
            override fun shouldOverrideUrlLoading(view: WebView?, url: String?): Boolean {
                if (url?.contains("api/sale/customer/map")!!) {
                    view?.loadUrl(url)
                }
                // Both overloads return true, so every link counts as handled here: links to the
                // map path reload in this view and any other link is dropped.
                return true
            }

            override fun shouldOverrideUrlLoading(
                view: WebView?,
                request: WebResourceRequest?
            ): Boolean {
                val url = request?.url
                if (url.toString().contains("api/sale/customer/map")) {
                    view?.loadUrl(url.toString())
                }
                return true
            }
        }
    }

    private fun loadTrack(billId: String?) {
        // The bill id is appended as the id query parameter without encoding.
        val url = "http://203.0.113.1:8102//api/sale/customer/map?id=$billId"
        Log.d("carTrackUrl", url)
        binding.web.loadUrl(url)
    }
}
