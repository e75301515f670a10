/*
 * Tests that WaybillDetailActivity groups a waybill's products by bill number, with one outer row
 * per bill showing its total weight and a nested list of its products. shownBills starts the
 * screen and flattens each bill row into one line. The lines are sorted, so the checks do not
 * depend on row order.
 */
package com.torvanex.receipt.ui.waybillDetail

import android.content.Intent
import androidx.recyclerview.widget.RecyclerView
import com.alibaba.fastjson.JSONObject
import com.torvanex.receipt.AppTest
import com.torvanex.receipt.R
import com.torvanex.receipt.ui.waybill.row
import com.torvanex.receipt.ui.waybill.text
import org.junit.Assert.assertEquals
import org.junit.Test
import org.robolectric.RuntimeEnvironment

class WaybillDetailActivityTest : AppTest() {

    /** Each bill shown: its number and weight line, then name|code|amount of each product. */
    private fun shownBills(number: String?): List<String> {
        val intent = Intent(RuntimeEnvironment.getApplication(), WaybillDetailActivity::class.java)
        if (number != null) intent.putExtra(WaybillDetailActivity.BILL_NUM_KEY, number)
        val rv = start(WaybillDetailActivity::class.java, intent).findViewById<RecyclerView>(R.id.rv)
        // With no number nothing can load, so the test only settles before reading the empty list.
        if (number != null) waitUntil { rv.adapter!!.itemCount > 0 } else settle()
        return (0 until rv.adapter!!.itemCount).map { i ->
            val bill = rv.row(i)
            val goods = bill.findViewById<RecyclerView>(R.id.rv)
            (listOf(bill.text(R.id.receipt_detail_no), bill.text(R.id.weight)) + (0 until goods.adapter!!.itemCount).map {
                val g = goods.row(it)
                "${g.text(R.id.goods_name)}|${g.text(R.id.goods_code)}|${g.text(R.id.goods_amount)}"
            }).joinToString(" ")
        }.sorted()
    }

    @Test
    fun productsOfTheWaybillByBill() {
        assertEquals(listOf(
            "单据号：FH20001-1 重量(吨)：17.000 盘螺|8|17.000(吨)",
            "单据号：FH20001-2 重量(吨)：23.250 冷轧板|1.0*1250*2000|23.250(吨)"
        ), shownBills("YD20001"))
        assertEquals(emptyList<String>(), shownBills(null))
    }

    @Test
    fun productsOfOneBillAreGroupedWhereverTheyCome() {
        val db = server.db()
        // A fresh waybill gets three products: two on bill A and one on bill B, given out of bill
        // order.
        db.getJSONArray("waybills").add(JSONObject().fluentPut("id", "99").fluentPut("waybillNumber", "YD29999"))
        for ((id, bill, weight) in listOf(Triple(91, "A", "1.5"), Triple(92, "B", "2"), Triple(93, "A", "3.25"))) {
            db.getJSONArray("products").add(JSONObject().fluentPut("id", id).fluentPut("waybillNumber", "YD29999")
                .fluentPut("billNumber", bill).fluentPut("productName", "P$id").fluentPut("productWeight", weight))
        }
        // A sums 1.5 + 3.25 = 4.75 and B is 2. Weights print as given, with no padding to three
        // decimals, and the missing product codes leave empty fields between the bars.
        assertEquals(listOf(
            "单据号：A 重量(吨)：4.75 P91||1.5(吨) P93||3.25(吨)",
            "单据号：B 重量(吨)：2 P92||2(吨)"
        ), shownBills("YD29999"))
    }
}
