/*
 * Specializes the shared ResponseParser to UserInfo for the login request.
 */
package com.torvanex.receipt.ui.login

import com.torvanex.receipt.model.UserInfo
import com.torvanex.receipt.util.http.ResponseParser

class LoginResponseParser : ResponseParser<UserInfo>()
