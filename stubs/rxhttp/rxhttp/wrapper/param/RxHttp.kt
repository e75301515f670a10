// Stand-in for RxHttp's generated RxHttp class: builds GET, form, multipart and JSON requests over the OkHttp client given to init.
package rxhttp.wrapper.param

import com.alibaba.fastjson.JSON
import com.torvanex.receipt.util.Url
import com.torvanex.receipt.util.http.BaseResponse
import com.torvanex.receipt.util.http.ResponseParser
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.Scheduler
import io.reactivex.rxjava3.functions.Consumer
import io.reactivex.rxjava3.schedulers.Schedulers
import okhttp3.FormBody
import okhttp3.HttpUrl.Companion.toHttpUrl
import okhttp3.HttpUrl.Companion.toHttpUrlOrNull
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.MultipartBody
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody
import okhttp3.RequestBody.Companion.asRequestBody
import okhttp3.RequestBody.Companion.toRequestBody
import okhttp3.Response
import rxhttp.Await
import rxhttp.toParser
import rxhttp.wrapper.entity.Progress
import rxhttp.wrapper.exception.HttpStatusCodeException
import java.io.File

class RxHttp private constructor(private val kind: String, private var url: String) {

    private val params = LinkedHashMap<String, Any?>()
    private val files = ArrayList<Pair<String, File>>()
    private var domain = Url.root

    fun add(key: String, value: Any?): RxHttp = apply { params[key] = value }

    fun addAll(json: String): RxHttp = apply { params.putAll(JSON.parseObject(json)) }

    fun addFile(key: String, file: File?): RxHttp = apply { if (file != null) files.add(key to file) }

    fun setUrl(url: String): RxHttp = apply { this.url = url }

    fun setDomainTosysYqRootIfAbsent(): RxHttp = apply { domain = Url.sysYqRoot }

    fun asString(): Observable<String> =
        Observable.fromCallable { execute().use { it.body!!.string() } }.subscribeOn(Schedulers.io())

    fun asDownload(path: String, progress: Consumer<Progress>, scheduler: Scheduler): Observable<String> =
        Observable.create<Any> { emitter ->
            emitter.onNext(download(path) { emitter.onNext(it) })
            emitter.onComplete()
        }.subscribeOn(Schedulers.io()).observeOn(scheduler)
            .filter { if (it is Progress) progress.accept(it); it is String }
            .map { it as String }

    internal fun execute(): Response {
        val request = buildRequest()
        val response = client.newCall(request).execute()
        if (!response.isSuccessful) {
            val result = response.use { it.body?.string() ?: "" }
            throw HttpStatusCodeException(response, result)
        }
        return response
    }

    internal fun download(path: String, onProgress: ((Progress) -> Unit)?): String = execute().use { response ->
        val body = response.body!!
        val total = body.contentLength()
        val file = File(path)
        file.parentFile?.mkdirs()
        var done = 0L
        body.byteStream().use { input ->
            file.outputStream().use { output ->
                val buffer = ByteArray(8192)
                while (true) {
                    val n = input.read(buffer)
                    if (n < 0) break
                    output.write(buffer, 0, n)
                    done += n
                    if (onProgress != null) onProgress(Progress(done, total))
                }
            }
        }
        path
    }

    private fun buildRequest(): Request {
        val httpUrl = url.toHttpUrlOrNull() ?: (domain.trimEnd('/') + "/" + url.trimStart('/')).toHttpUrl()
        val values = params.filterValues { it != null }.mapValues { it.value.toString() }
        if (kind == GET) {
            val query = httpUrl.newBuilder()
            values.forEach { (k, v) -> query.addQueryParameter(k, v) }
            return Request.Builder().url(query.build()).build()
        }
        val body: RequestBody = when {
            kind == JSON_POST ->
                JSON.toJSONString(params).toRequestBody("application/json; charset=utf-8".toMediaType())
            files.isEmpty() -> FormBody.Builder().apply { values.forEach { (k, v) -> add(k, v) } }.build()
            else -> MultipartBody.Builder().setType(MultipartBody.FORM).apply {
                values.forEach { (k, v) -> addFormDataPart(k, v) }
                files.forEach { (k, f) ->
                    addFormDataPart(k, f.name, f.asRequestBody("application/octet-stream".toMediaType()))
                }
            }.build()
        }
        return Request.Builder().url(httpUrl).post(body).build()
    }

    companion object {
        private const val GET = "get"
        private const val FORM_POST = "form"
        private const val JSON_POST = "json"

        private var client = OkHttpClient()

        @JvmStatic
        fun init(okHttpClient: OkHttpClient, isDebug: Boolean) {
            // isDebug is ignored in this stub, unlike RxHttp, which uses it to turn request
            // logging on.
            client = okHttpClient
        }

        @JvmStatic
        operator fun get(url: String) = RxHttp(GET, url)

        @JvmStatic
        fun postForm(url: String) = RxHttp(FORM_POST, url)

        @JvmStatic
        fun postJson(url: String) = RxHttp(JSON_POST, url)
    }
}

inline fun <reified T> RxHttp.toResponse(): Await<BaseResponse<T>> =
    toParser(object : ResponseParser<T>() {})
