/*
 * Parses an HTTP body into a PoundResponse wrapping the requested type. The response is returned
 * only when its code is "Y" and it carries a payload. Otherwise a ParseException carrying the code
 * and message is thrown.
 */
package com.torvanex.receipt.util.http

import okhttp3.Response
import rxhttp.wrapper.entity.ParameterizedTypeImpl
import rxhttp.wrapper.exception.ParseException
import rxhttp.wrapper.parse.AbstractParser
import java.lang.reflect.Type

open class PoundParser<T> : AbstractParser<PoundResponse<T>> {

    protected constructor() : super()
    constructor(type: Type) : super(type)

    open override fun onParse(response: Response): PoundResponse<T> {
        val result: PoundResponse<T> = convert(
            response,
            ParameterizedTypeImpl[PoundResponse::class.java, mType]
        )
        var data = result.list
        // For String targets, a missing list is replaced by msg, but only for the check below; the
        // returned object keeps its null list.
        if (data == null && mType == String::class.java && result.msg != null) {
            //考虑到有些时候服务端会返回：{"errCode":2000,"errMsg":"关注成功"}  类似没有data的数据
            //此时code=2000, msg=关注成功, data= "关注成功"
            data = result.msg as T
        }
        if (result.succeed() && data != null) {
            return result
        } else {
            throw ParseException(result.code.toString(), result.msg ?: "", response)
        }
    }
}
