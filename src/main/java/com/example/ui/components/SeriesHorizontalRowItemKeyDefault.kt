package com.example.ui.components

import kotlin.jvm.internal.Lambda

// Default item key/content-type provider: no value for any item
object SeriesHorizontalRowItemKeyDefault : Lambda<Nothing?>(1), Function1<Any?, Nothing?> {
    /**
     * A null key makes the lazy list fall back to keying items by position.
     */
    override fun invoke(p1: Any?): Nothing? {
        return null
    }
}
