// Stand-in for RxHttp's AbstractParser: keeps the subclass's type argument and converts the body with fastjson.
package rxhttp.wrapper.parse

import com.alibaba.fastjson.JSON
import okhttp3.Response
import java.lang.reflect.ParameterizedType
import java.lang.reflect.Type

abstract class AbstractParser<T> : Parser<T> {

    protected val mType: Type

    protected constructor() {
        mType = (javaClass.genericSuperclass as ParameterizedType).actualTypeArguments[0]
    }

    constructor(type: Type) {
        mType = type
    }

    fun <R> convert(response: Response, type: Type): R = JSON.parseObject(response.body!!.string(), type)
}
