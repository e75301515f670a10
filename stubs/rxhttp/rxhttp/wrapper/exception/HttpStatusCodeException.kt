// Stand-in for RxHttp's HttpStatusCodeException: a non-2xx reply, with its body text in result.
package rxhttp.wrapper.exception

import okhttp3.Response
import java.io.IOException

class HttpStatusCodeException(response: Response, val result: String) :
    IOException("${response.code} ${response.message}")
