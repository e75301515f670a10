// Stand-in for RxHttp's coroutine calls: toParser/toDownload run the request on Dispatchers.IO.
package rxhttp

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import rxhttp.wrapper.param.RxHttp
import rxhttp.wrapper.parse.Parser

interface Await<T> {
    suspend fun await(): T
}

fun <T> RxHttp.toParser(parser: Parser<T>): Await<T> = object : Await<T> {
    override suspend fun await(): T = withContext(Dispatchers.IO) {
        execute().use { parser.onParse(it) }
    }
}

fun RxHttp.toDownload(path: String): Await<String> = object : Await<String> {
    override suspend fun await(): String = withContext(Dispatchers.IO) { download(path, null) }
}
