package com.example.ui.screens.search

import com.example.model.Series

// Maps a list index to the key of the search result at that index
class SearchItemKeyAt(
    private val key: Function1<Series, Any>,
    private val items: List<Series>,
) : Function1<Int, Any> {
    /**
     * Throws if index is outside items; the list must match the one the index came from.
     */
    override operator fun invoke(index: Int): Any = key(items[index])
}
