package com.example.ui.screens.search

import com.example.model.Series

// Default per-item function for the search result list: always null
object SearchItemNullContentType : Function1<Series, Any?> {
    /**
     * Returns null for every item, so no item gets its own content type.
     */
    override fun invoke(item: Series): Any? {
        return null
    }
}
