/*
 * Product record read from JSON whose code property joins the non-empty, non-zero dimensions into
 * one string separated by "*".
 */
package com.torvanex.receipt.ui.adapter.entity

import android.text.TextUtils
import com.alibaba.fastjson.annotation.JSONField

data class ProductInfo(
    @JSONField(name = "id") val id: Int,
    @JSONField(name = "billNumber") val billNum: String?,
    @JSONField(name = "productName") val productName: String?,
    @JSONField(name = "productWeight") val productWeight: String?,
    @JSONField(name = "productLong") val length: String?,
    @JSONField(name = "productWide") val width: String?,
    @JSONField(name = "productDeep") val elevation: String?,
    @JSONField(name = "productDiam") val diameter: String?
) {
    /**
     * The string is rebuilt on every read in the order diameter, elevation, width, length. For
     * example, diameter "20", elevation "0", an empty width and length "100" give "20*100", and if
     * every dimension is empty the result is empty.
     */
    val code: String
        get() {
            val builder = StringBuilder()
            appendVal(builder, diameter)
            appendVal(builder, elevation)
            appendVal(builder, width)
            appendVal(builder, length)
            return builder.toString()
        }

    // Appends a non-empty, non-zero dimension, separated from earlier ones by "*"
    private fun appendVal(builder: StringBuilder, value: String?) {
        // Only the exact text "0" is skipped, so "0.0" is still appended, and TextUtils.isEmpty
        // treats null as empty.
        val text = if (TextUtils.isEmpty(value) || value == "0") {
            ""
        } else {
            if (builder.isNotEmpty()) {
                builder.append("*")
            }
            // This cannot be null here because the isEmpty check above has already handled null.
            value!!
        }

        builder.append(text)
    }
}
