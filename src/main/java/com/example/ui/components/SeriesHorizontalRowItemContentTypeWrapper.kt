/*
 * Maps a lazy-list index to the content type that contentType computes for the item at that index.
 */
package com.example.ui.components

import kotlin.jvm.internal.Lambda

class SeriesHorizontalRowItemContentTypeWrapper(val contentType: (Any?) -> Any?, val items: List<Any?>) : Lambda<Any?>(1), Function1<Int, Any?> {
    override operator fun invoke(index: Int): Any? {
        return contentType(items[index])
    }
}
