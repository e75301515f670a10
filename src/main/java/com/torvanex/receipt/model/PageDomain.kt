/*
 * Plain pair of page values set by constructor, both mutable.
 */
package com.torvanex.receipt.model

class PageDomain(
  var oraclePageN: Int,
  var oraclePageS: Int
)
