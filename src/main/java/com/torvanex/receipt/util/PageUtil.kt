/*
 * Computes 1-based row ranges for paged queries, matches strings against regular expressions, and
 * keys click checks by name through a shared queue of OneClick entries.
 */
package com.torvanex.receipt.util

import com.torvanex.receipt.model.PageDomain

import java.util.regex.Pattern

object PageUtil {

    const val PAGE_SIZE = 10

    //车次正则
    const val REGEX_TRAIN_SCHEDULE = "^[GCDZTSPKXLY1-9]\\d{1,4}\$"

    private val queue: LimitQueue<OneClick> = LimitQueue(20)

    fun page(pageN: Int, pageS: Int = PAGE_SIZE): PageDomain {
        // Rows are 1-based and inclusive: pageN 3 with pageS 10 gives start (3-1)*10+1 = 21 and
        // end 30.
        val endRow = pageN * pageS
        return PageDomain((pageN - 1) * pageS + 1, endRow)
    }

    fun check(o: Any?): Boolean {
        @Suppress("NAME_SHADOWING")
        val o = o?.toString() ?: Thread.currentThread().stackTrace[2].methodName
        for (click in queue.arrayList) {
            if (click.methodName == o) {
                return click.check()
            }
        }
        return OneClick(o).also {
            queue.offer(it)
        }.check()
    }

    fun isTrainSchedule(input: CharSequence?): Boolean {
        return isMatch(REGEX_TRAIN_SCHEDULE, input)
    }

    /**
     * 指定正则表达式是否匹配字符串
     *
     * @param regex 正则表达式字符串
     * @param input 要验证的字符串
     * @return 如果匹配, 则true
     */
    fun isMatch(regex: String, input: CharSequence?): Boolean {
        // Null or empty input returns false before the regex runs; Pattern.matches needs the whole
        // input to match, so "G1234" passes the train pattern but "G12345" does not.
        return input != null && input.isNotEmpty() && Pattern.matches(regex, input)
    }
}
