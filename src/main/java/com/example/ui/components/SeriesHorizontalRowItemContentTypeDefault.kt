package com.example.ui.components

import kotlin.jvm.internal.Lambda

// Default item content-type provider: no value for any item
object SeriesHorizontalRowItemContentTypeDefault : Lambda<Nothing?>(1), Function1<Any?, Nothing?> {
    /**
     * A null content type puts every item under one shared type.
     */
    override fun invoke(item: Any?): Nothing? {
        return null
    }
}
