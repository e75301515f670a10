/*
 * Declares an empty ImageAdapter class with no members and no supertype.
 */
package com.torvanex.receipt.ui.adapter

class ImageAdapter
