package com.example.ui.screens.series

// Maps a list index to the content type of the item at that index.
internal class ItemContentTypeLambda(private val contentType: Function1<Any?, Any?>, private val items: List<*>) : Function1<Int, Any?> {
    override operator fun invoke(index: Int): Any? {
        // Throws for an index outside items, so the index must come from this list.
        return contentType(items[index])
    }
}
