/*
 * Mutable per-vehicle record with driver, plate and order details; adjustTag starts at zero and
 * strings empty.
 */
package com.torvanex.receipt.model

data class AddVehicleInfo(
  var adjustTag: Int = 0,
  var contractNumber: String? = "",
  var driverName: String? = "",
  var driverPhone: String? = "",
  var orderItems: String? = "",
  var plateNumber: String? = "",
  var vehicleTonnage: String? = "",
  var productCode: String? = "",
  var warehouseCode: String? = ""
)
