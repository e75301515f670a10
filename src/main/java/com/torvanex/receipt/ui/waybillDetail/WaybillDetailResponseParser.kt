/*
 * Parses waybill detail responses as a ResponseParser with a String payload.
 */
package com.torvanex.receipt.ui.waybillDetail

import com.torvanex.receipt.util.http.ResponseParser

class WaybillDetailResponseParser: ResponseParser<String>()
