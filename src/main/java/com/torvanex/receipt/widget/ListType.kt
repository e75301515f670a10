/*
 * Names two list kinds, MONTH and YEAR; by declaration order MONTH has ordinal 0.
 */
package com.torvanex.receipt.widget

enum class ListType {
    MONTH, YEAR
}
