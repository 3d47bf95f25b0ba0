package com.example.ui.screens.watchlist

/**
 * Content type used for list items that don't specify one.
 */
object NullContentType : Function1<Any?, Nothing?> {
    /**
     * Every item gets null, so all items share one content type.
     */
    override fun invoke(item: Any?): Nothing? = null
}
