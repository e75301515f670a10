/*
 * Checks how the response parsers turn an HTTP 200 reply with a JSON body into either a result or
 * a ParseException. It covers BaseResponse's success codes, ResponseParser and its rule that
 * non-String types need data, and PoundParser with its Y code. reply builds the canned response.
 * refused runs a parser and returns the ParseException it must throw.
 */
package com.torvanex.receipt.util.http

import com.torvanex.receipt.model.UserInfo
import com.torvanex.receipt.ui.login.LoginResponseParser
import okhttp3.Protocol
import okhttp3.Request
import okhttp3.Response
import okhttp3.ResponseBody.Companion.toResponseBody
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import rxhttp.wrapper.exception.ParseException
import rxhttp.wrapper.parse.Parser

class ParserRulesTest {
    private fun reply(json: String): Response = Response.Builder()
        .request(Request.Builder().url("http://127.0.0.1/").build()).protocol(Protocol.HTTP_1_1)
        .code(200).message("OK").body(json.toResponseBody()).build()

    private fun <T> refused(parser: Parser<T>, json: String): ParseException =
        try {
            // The AssertionError thrown on acceptance is not a ParseException, so it escapes the
            // catch and fails the test.
            parser.onParse(reply(json))
            throw AssertionError("accepted $json")
        } catch (e: ParseException) {
            e
        }

    /**
     * An anonymous subclass gives ResponseParser a concrete String type argument.
     */
    private fun strings() = object : ResponseParser<String>() {}

    @Test
    fun succeedIsCode200Or0() {
        // Only the first of the seven constructor arguments, the code, is varied to test succeed.
        fun resp(code: Int?) = BaseResponse<String>(code, null, null, null, null, null, null)
        assertTrue(resp(200).succeed())
        assertTrue(resp(0).succeed())
        assertFalse(resp(500).succeed())
        assertFalse(resp(null).succeed())
    }

    @Test
    fun responseParserSuccessAndStandIns() {
        val user = LoginResponseParser().onParse(reply("""{"code":200,"msg":"登录成功","data":{"customerCode":"1052"}}"""))
        assertEquals("1052", user.data!!.customerCode)
        // String types pass on msg or rows alone; other types need data.
        assertEquals("派车成功", strings().onParse(reply("""{"code":200,"msg":"派车成功"}""")).msg)
        assertEquals("[1]", strings().onParse(reply("""{"code":0,"rows":"[1]"}""")).rows)
        // A 200 code with only msg is refused for LoginResponseParser, whose data type is not
        // String.
        refused(LoginResponseParser(), """{"code":200,"msg":"登录成功"}""")
        // No code but data: accepted without the success check.
        assertEquals("1052", LoginResponseParser().onParse(reply("""{"data":{"customerCode":"1052"}}""")).data!!.customerCode)
    }

    @Test
    fun responseParserFailureCarriesCodeAndMsg() {
        val e = refused(strings(), """{"code":500,"msg":"账号或密码错误"}""")
        assertEquals("500", e.errorCode)
        assertEquals("账号或密码错误", e.message)
        // Code 1 is a failure even when data is present. With no msg, the exception message is
        // empty rather than null.
        assertEquals("", refused(LoginResponseParser(), """{"code":1,"data":{"id":1}}""").message)
    }

    @Test
    fun poundParserNeedsExactlyY() {
        val pounds = object : PoundParser<String>() {}
        // list comes back as a JSON string, so spaces are stripped before comparing in case its
        // spacing differs from the body.
        assertEquals("""[{"id":"1"}]""", pounds.onParse(reply("""{"code":"Y","list":[{"id":"1"}]}""")).list!!.replace(" ", ""))
        assertEquals("查询成功", pounds.onParse(reply("""{"code":"Y","msg":"查询成功"}""")).msg)
        // A failure carries the server's code, here N, as errorCode.
        assertEquals("N", refused(pounds, """{"code":"N","msg":"无记录","list":[]}""").errorCode)
        // The code comparison is case-sensitive, so lower-case y is refused. At 208, Y with
        // neither list nor msg is refused too.
        refused(pounds, """{"code":"y","list":[]}""")
        refused(pounds, """{"code":"Y"}""")
    }
}
