/*
 * Three observable password fields, each holding null until a value is set.
 */
package com.torvanex.receipt.model

import androidx.lifecycle.MutableLiveData

class PasswordReset {
  val originPw = MutableLiveData<String?>()
  val nowPw = MutableLiveData<String?>()
  val repeatNowPw = MutableLiveData<String?>()
}
