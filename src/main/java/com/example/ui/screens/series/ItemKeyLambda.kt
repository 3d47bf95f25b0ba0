package com.example.ui.screens.series

// Maps a list index to the key of the item at that index.
internal class ItemKeyLambda(private val key: Function1<Any?, Any>, private val items: List<*>) : Function1<Int, Any> {
    override operator fun invoke(index: Int): Any {
        // Throws for an index outside items; the keys returned must be unique across the list.
        return key(items[index])
    }
}
