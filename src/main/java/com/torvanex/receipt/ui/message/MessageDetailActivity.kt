/*
 * Shows one message passed in the intent under MSG_INFO. Its title goes in the title bar, with its
 * time and its HTML content loaded into a WebView. When the message carries a bill number, a
 * title-bar action opens ReceiptActivity with that number and closes this screen.
 */
package com.torvanex.receipt.ui.message

import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.View

import androidx.appcompat.app.AppCompatActivity
import androidx.databinding.DataBindingUtil

import com.torvanex.receipt.R
import com.torvanex.receipt.databinding.ActivityMessageDetail1Binding
import com.torvanex.receipt.ui.adapter.entity.MessageInfo
import com.torvanex.receipt.ui.receipt.ReceiptActivity
import com.xuexiang.xui.widget.actionbar.TitleBar

class MessageDetailActivity : AppCompatActivity() {
    private lateinit var binding: ActivityMessageDetail1Binding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = DataBindingUtil.setContentView(this, R.layout.activity_message_detail1)

        // The extra may be missing, so every later use of msg is null-safe.
        val msg = intent.getParcelableExtra<MessageInfo>(MSG_INFO)

        binding.title.setTitle(msg?.title)
        binding.title.setLeftClickListener { finish() }

        // TextUtils.isEmpty is true for null, so the action is added only when a message exists
        // with a non-empty bill number.
        if (!TextUtils.isEmpty(msg?.billNum)) {
            binding.title.addAction(object : TitleBar.TextAction("去收货") {
                override fun performAction(view: View) {
                    doReceipt(msg?.billNum)
                }
            })
        }
        binding.time.setText(msg?.time)
        // The content is treated as an HTML string, not a URL, and has no base URL for relative
        // links.
        binding.contentWeb.loadDataWithBaseURL(null, msg?.content, "text/html", "UTF-8", null)
    }

    private fun doReceipt(billNum: String?) {
        val intent = Intent(this, ReceiptActivity::class.java)
        intent.putExtra("WAYBILL_NUM_KEY", billNum)
        startActivity(intent);
        // Finishing here means going back from the receipt screen skips this message.
        finish()
    }

    companion object {
        const val MSG_INFO = "MSG_INFO"
    }
}
