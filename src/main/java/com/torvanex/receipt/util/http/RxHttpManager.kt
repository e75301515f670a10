package com.torvanex.receipt.util.http

import android.app.Application
import okhttp3.OkHttpClient
import rxhttp.wrapper.param.RxHttp
import java.util.concurrent.TimeUnit

object RxHttpManager {

    fun init(context: Application, isDebug: Boolean) {
        // Connecting, reading and writing may each take up to one minute.
        val okHttpClient = OkHttpClient.Builder()
            .connectTimeout(1, TimeUnit.MINUTES)
            .readTimeout(1, TimeUnit.MINUTES)
            .writeTimeout(1, TimeUnit.MINUTES)
            .build()
        // Requests made through RxHttp after this use the client built above.
        RxHttp.init(okHttpClient, isDebug)
    }

}
