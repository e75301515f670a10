/*
 * Shows a titled page in a WebView. onCreate binds the layout and wires the back action to finish.
 * It then configures the WebView and applies the optional title and URL extras from the intent.
 */
package com.torvanex.receipt.ui.web

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.databinding.DataBindingUtil
import com.torvanex.receipt.R
import com.torvanex.receipt.databinding.ActivityWebViewBinding

class WebViewActivity : AppCompatActivity() {

    companion object {
        const val TITLE_KEY = "TITLE_KEY"
        const val URL_KEY = "URL_KEY"
    }

    private lateinit var binding: ActivityWebViewBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = DataBindingUtil.setContentView(this, R.layout.activity_web_view)
        binding.title.setLeftClickListener { finish() }
        // initWeb runs before loadUrl so that JavaScript and in-view link handling are in place
        // for the first page.
        initWeb()
        intent.getStringExtra(TITLE_KEY)?.apply {
            binding.title.setTitle(this)
        }
        intent.getStringExtra(URL_KEY)?.apply {
            binding.web.loadUrl(this)
        }
    }

    private fun initWeb() {

        with(binding) {
            web.settings.javaScriptEnabled = true
            web.webViewClient = PageWebViewClient()
        }
    }

}
