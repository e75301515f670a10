/*
 * Empty String-typed ResponseParser subclass; ResetPwActivity parses the user password-change
 * reply with it.
 */
package com.torvanex.receipt.ui.resetPw

import com.torvanex.receipt.util.http.ResponseParser

class UserResetPwResponseParser: ResponseParser<String>(){

}
