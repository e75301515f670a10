/*
 * Parses an HTTP body into a BaseResponse of the requested type for RxHttp. It either returns the
 * response or throws a ParseException with the code and message.
 */
package com.torvanex.receipt.util.http

import okhttp3.Response
import rxhttp.wrapper.entity.ParameterizedTypeImpl
import rxhttp.wrapper.exception.ParseException
import rxhttp.wrapper.parse.AbstractParser
import java.lang.reflect.Type

open class ResponseParser<T> : AbstractParser<BaseResponse<T>> {

    protected constructor() : super()
    constructor(type: Type) : super(type)

    open override fun onParse(response: Response): BaseResponse<T> {
        val result: BaseResponse<T> = convert(
            response,
            ParameterizedTypeImpl[BaseResponse::class.java, mType]
        )
        var data = result.data
        // For String targets with no data, msg and then rows are taken as the payload, with rows
        // winning. This only affects the success check.
        if (data == null && mType == String::class.java) {
            //考虑到有些时候服务端会返回：{"errCode":2000,"errMsg":"关注成功"}  类似没有data的数据
            //此时code=2000, msg=关注成功, data= "关注成功"
            if (result.msg != null) {
                data = result.msg as T
            }
            if (result.rows != null && mType == String::class.java) {
                data = result.rows as T
            }
        }
        // A reply with no code but with data is accepted without calling succeed().
        if (result.code == null && result.data != null) {
            return result
        }
        // Example: code 0, null data and msg "ok" returns for a String target, but throws for an
        // Int target.
        return if (result.succeed() && data != null) {
            result
        } else {
            throw ParseException(result.code.toString(), result.msg ?: "", response)
        }
    }
}
