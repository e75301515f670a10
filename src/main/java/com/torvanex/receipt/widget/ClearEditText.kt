/*
 * Declares ClearEditText as an empty class with no members or supertype.
 */
package com.torvanex.receipt.widget

class ClearEditText
