/*
 * Maps an index to the content type that contentType gives items[index].
 */
package com.example.ui.screens.watchlist

class ItemContentTypeLookup(
    private val contentType: (Any?) -> Any?,
    private val items: List<Any?>,
) : (Int) -> Any? {
    override fun invoke(index: Int): Any? = contentType(items[index])
}
