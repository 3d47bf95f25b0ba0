package com.example.ui.screens.series

// Default content type for list items: every item gets a null type.
internal object NullContentTypeLambda : Function1<Any?, Nothing?> {
    /**
     * Returning null for every item puts all items under one shared content type.
     */
    override operator fun invoke(it: Any?): Nothing? {

        return null
    }
}
