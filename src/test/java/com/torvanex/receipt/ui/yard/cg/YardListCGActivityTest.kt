package com.torvanex.receipt.ui.yard.cg

import android.app.Activity
import com.torvanex.receipt.ui.yard.YardListActivityTest

/** The yard jobs of the purchasing user: its own list and form, by partnerId. */
class YardListCGActivityTest : YardListActivityTest() {
    override val account = PURCHASER
    override val owner = "partnerId" to "2001"
    override val list: Class<out Activity> = YardListCGActivity::class.java
    override val form: Class<out Activity> = MaintenanceYardCGActivity::class.java
    override val listPath = "api/tmsBuyLocation/listApp"
}
