/*
 * Builds one OkHttp client with one-minute connect, read and write timeouts and may add a
 * host-rewriting interceptor. It then registers the client with RxHttp together with the debug
 * flag.
 */
package com.torvanex.receipt.util.http

import android.app.Application
import okhttp3.HttpUrl.Companion.toHttpUrlOrNull
import okhttp3.OkHttpClient
import rxhttp.wrapper.param.RxHttp
import java.util.concurrent.TimeUnit

object RxHttpManager {

    fun init(context: Application, isDebug: Boolean) {
        val builder = OkHttpClient.Builder()
            .connectTimeout(1, TimeUnit.MINUTES)
            .readTimeout(1, TimeUnit.MINUTES)
            .writeTimeout(1, TimeUnit.MINUTES)
        // The system property receipt.server (e.g. http://127.0.0.1:18080) sends every request to that
        // scheme, host and port, keeping path and query.
        System.getProperty("receipt.server")?.toHttpUrlOrNull()?.let { server ->
            builder.addInterceptor { chain ->
                val url = chain.request().url.newBuilder()
                    .scheme(server.scheme).host(server.host).port(server.port).build()
                // Only the URL changes; method, headers and body come from the original request. A
                // property without a port gets the scheme default, e.g. 80 for http.
                chain.proceed(chain.request().newBuilder().url(url).build())
            }
        }
        val okHttpClient = builder.build()
        RxHttp.init(okHttpClient, isDebug)
    }

}
