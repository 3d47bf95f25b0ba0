package com.example.ui.screens.search

import com.example.model.Series

// Maps a list index to the content type of the search result at that index
class SearchItemContentTypeAt(
    private val contentType: Function1<Series, Any?>,
    private val items: List<Series>,
) : Function1<Int, Any?> {
    /**
     * Same index rule as the key lookup: index must be within items.
     */
    override operator fun invoke(index: Int): Any? = contentType(items[index])
}
