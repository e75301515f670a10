/*
 * Declares a class with no members; it carries no data.
 */
package com.torvanex.receipt.ui.adapter.entity

class Params {
}
