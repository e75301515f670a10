/*
 * Mutable record grouping product, customer and warehouse details with a list of vehicles; string
 * fields start as empty text but also accept null.
 */
package com.torvanex.receipt.model

data class AddKtVehicle(
  var address: String? = "",
  var cityCode: String? = "",
  var customerCode: String? = "",
  var customerName: String? = "",
  var createName: String? = "",
  var deep: String? = "",
  var diam: String? = "",
  var longs: String? = "",
  var material: String? = "",
  var optAccount: String? = "",
  var planNumber: String? = "",
  var productName: String? = "",
  var productCode: String? = "",
  var vehicles: List<AddVehicleInfo> = ArrayList(),
  var warehouse: String? = "",
  var wide: String? = ""
)
