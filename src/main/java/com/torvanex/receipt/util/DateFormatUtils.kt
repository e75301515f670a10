/*
 * Converts between dates, millisecond timestamps and text through SimpleDateFormat, creating a new
 * formatter on each call. Only parseServerTime sets a time zone (GMT+8); the other methods use the
 * device default. parseStringToDate derives a pattern from the digit layout of its own input, and
 * formatToString reformats through it. Each method handles failure in its own way: it returns an
 * empty string, null, 0L or the unchanged input, or it throws.
 */
package com.torvanex.receipt.util

import android.util.Log
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale
import java.util.TimeZone

/**
 * @description 日期格式化工具类
 */
object DateFormatUtils {
    /**
     * 日期格式 年月日 时分秒
     */
    const val DATE_FORMAT_PATTERN_YMD_HM_SS = "yyyy-MM-dd HH:mm:ss"

    /**
     * 日期格式 年月日 时分
     */
    const val DATE_FORMAT_PATTERN_YMD_HM = "yyyy-MM-dd HH:mm"

    /**
     * 日期格式 年月日
     */
    const val DATE_FORMAT_PATTERN_YMD = "yyyy-MM-dd"

    /** 月 一月～十二月 */
    private val MONTH_ARRAY = arrayOf(
        "一月",
        "二月",
        "三月",
        "四月",
        "五月",
        "六月",
        "七月",
        "八月",
        "九月",
        "十月",
        "十一月",
        "十二月")

    //自己的时间转换yyyyMMddHHmmss
    fun formatDate(date: Long?): String {
        val inputFormat = SimpleDateFormat("yyyyMMddHHmmss", Locale.CHINA)
        val outputFormat = SimpleDateFormat(DATE_FORMAT_PATTERN_YMD_HM_SS, Locale.CHINA)

        return try {
            // A null date becomes the text "null", which fails to parse and returns the empty
            // string. The digits are read in yyyyMMddHHmmss order.
            outputFormat.format(inputFormat.parse(date.toString()))
        } catch (e: Exception) {
            Log.d("latlon", "parseServerTime:${e}")
            ""
        }
    }
//相差天数小时分钟秒
    fun formatDateAfter(x: String, y: String): String {
        // Both strings are parsed as yyyyMMddHHmmss in the device zone, and an unparseable one
        // throws ParseException to the caller.
        var endMillis: Long = SimpleDateFormat("yyyyMMddHHmmss").parse(y).time
        var startMillis: Long = SimpleDateFormat("yyyyMMddHHmmss").parse(x).time
        // Each unit is the remainder below the next larger unit. A gap of 90061000 ms gives day 1,
        // hour 1, minute 1 and second 1, which formats as 1天1时1分1秒.
        var day = (endMillis - startMillis) / (24*60*60*1000) //天
        var hour = (endMillis - startMillis) % (24*60*60*1000) / (60*60*1000) //小时
        var minute = (endMillis - startMillis) % (60*60*1000) / (60*1000 )   //分钟
        var second = (endMillis - startMillis) % (60*1000) / 1000//秒
        var str=""
        if(day>0){
            str="${day}天${hour}时${minute}分${second}秒"
        }else{
            if(hour>0){
                str="${hour}时${minute}分${second}秒"
            }else{
                if(minute>10){
                    str="${minute}分${second}秒"
                }
            }
        }
        return str
    }
    /**
     * 按东八区解析服务器时间，失败返回null
     * */
    fun parseServerTime(serverTime: String): Date? {
        var format:SimpleDateFormat = SimpleDateFormat(DATE_FORMAT_PATTERN_YMD_HM_SS, Locale.CHINESE)
        // Pinning the zone makes a server time string mean the same instant whatever zone the
        // device is in.
        format.timeZone = TimeZone.getTimeZone("GMT+8:00")
        try {
           return format.parse(serverTime)
        }catch (e:Exception){
            Log.e("latlon","parseServerTime"+e)
        }
        return null
    }
    /**
     * 将日期时间戳转换为日期字符串
     *
     * @param timestamp            时间戳
     * @param isPreciseTime 是否具体时间
     * @return 返回日期字符串
     */
    fun long2Str(timestamp: Long, isPreciseTime: Boolean): String {
        return long2Str(timestamp, getFormatPattern(isPreciseTime))
    }

    /**
     * 将日期时间戳转换为日期字符串
     *
     * @param timestamp      时间戳
     * @param pattern 格式化样式
     * @return 返回日期字符串
     */
    fun long2Str(timestamp: Long, pattern: String): String {
        return SimpleDateFormat(pattern, Locale.CHINA).format(Date(timestamp))
    }

    /**
     * 将日期时间戳转换为日期字符串
     *
     * @param currentTimeMillis      时间戳
     * @return 返回日期字符串
     */
    fun long2Str(currentTimeMillis: Long): String {
        return SimpleDateFormat(DATE_FORMAT_PATTERN_YMD_HM_SS, Locale.CHINA).format(Date(currentTimeMillis))
    }

    /**
     * 将日期字符串转换为日期时间戳
     *
     * @param dateStr     日期字符串
     * @return 返回时间戳
     */
    fun str2Long(dateStr: String, isPreciseTime: Boolean): Long {
        return str2Long(dateStr, getFormatPattern(isPreciseTime))
    }

    /**
     * 将日期字符串转换为日期时间戳
     *
     * @param dateStr       日期字符串
     * @return 返回时间戳
     */
    fun str2Long(dateStr: String, pattern: String): Long {
        return try {
            // Any failure, including malformed text, returns 0L.
            SimpleDateFormat(pattern, Locale.CHINA).parse(dateStr).time
        } catch (e: Throwable) {
            0L
        }
    }

    /**
     * 根据字符串返回对应的Date
     *
     * @param date
     * @throws ParseException
     */
    @Throws(ParseException::class)
    fun parseStringToDate(date: String): Date {
        /**
         * 1.匹配时间格式和分隔符，如2018-8-30，<br></br>
         * 2.'^'代表正则表达式开头. <br></br>
         * 3.'[0-9]{4}'代表前四位为int型数据 <br></br>
         * 4.'([^0-9]?)'代表第五位是一个任意字符<br></br>
         * 5.小括号会被认为是一堆，后面可以用'$数字'使用
         */
        var pattern = date
        // Each step replaces the first remaining digit run with pattern letters and keeps the
        // separators around it. For four digits, a dash, one digit, a dash and two digits, the
        // steps give yyyy, then MM, then dd, ending in yyyy-MM-dd.
        pattern = "^[0-9]{4}([^0-9]?)".toRegex().replaceFirst(pattern, "yyyy$1")
        // 2.匹配月份，如8月，需要注意的是月份，天数，时，分，秒可能是一位，也可能是两位<br>
        // 一位时，默认填充0，格式化时也是一样，所以后面需要加{1,2}<br>
        // 后面月份，天，时，分，秒也是一样如果两位，就不需要加0去补
        pattern = "^[0-9]{2}([^0-9]?)".toRegex().replaceFirst(pattern, "yy$1")

        pattern = "([^0-9]?)[0-9]{1,2}([^0-9]?)".toRegex().replaceFirst(pattern, "$1MM$2")
        // 5.这里需要考虑有时分秒的情况，如2018-8-30 12时12分12秒
        pattern = "([^0-9]?)[0-9]{1,2}( ?)".toRegex().replaceFirst(pattern, "$1dd$2")
        // Hours match only after a space, so a date with no time part ends without HH, mm or ss.
        pattern = "( )[0-9]{1,2}([^0-9]?)".toRegex().replaceFirst(pattern, "$1HH$2")
        pattern = "([^0-9]?)[0-9]{1,2}([^0-9]?)".toRegex().replaceFirst(pattern, "$1mm$2")
        pattern = "([^0-9]?)[0-9]{1,2}([^0-9]?)".toRegex().replaceFirst(pattern, "$1ss$2")

        // The original text is parsed with the derived pattern. SimpleDateFormat is lenient by
        // default, so a one-digit month still parses under MM.
        return SimpleDateFormat(pattern, Locale.CHINA).parse(date)
    }

    /**
     * 格式化字符串
     *
     * date 时间
     * formatStr 格式化后的模式
     */
    fun formatToString(date: String?, formatStr: String?): String? {
        return try {
            SimpleDateFormat(formatStr, Locale.CHINA).format(
                parseStringToDate(date!!))
        } catch (e: Exception) {
            e.printStackTrace()
            // On a parse failure, or a null date, the input is returned unformatted.
            date
        }
    }

    /**
     * 获取最近几个月name
     */
    fun getLastMonthStrArray(count: Int): Array<String> {
        val resList = ArrayList<String>()
        val cal = Calendar.getInstance()
        // Calendar.MONTH is zero-based, matching MONTH_ARRAY's indexes. The loop walks back one
        // month from now on each pass, and the reverse puts the oldest first. For example, count 3
        // in March yields 一月, 二月, 三月, and count 0 yields an empty array.
        for (i in 0 until count) {
            val index = cal.get(Calendar.MONTH)
            resList.add(MONTH_ARRAY[index])
            cal.add(Calendar.MONTH, -1)
        }
        resList.reverse()
        return resList.toTypedArray()
    }

    /**
     * 获取时间格式
     *
     * @param show HH:mm
     */
    private fun getFormatPattern(show: Boolean): String {
        // true gives yyyy-MM-dd HH:mm, and false gives only the day.
        return if (show) DATE_FORMAT_PATTERN_YMD_HM else DATE_FORMAT_PATTERN_YMD
    }
}
