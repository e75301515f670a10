/*
 * Holds observable start and end dates, each null until set.
 */
package com.torvanex.receipt.model

import androidx.lifecycle.MutableLiveData

class DateRange {
  var startDate = MutableLiveData<String?>()
  var endDate = MutableLiveData<String?>()
}
