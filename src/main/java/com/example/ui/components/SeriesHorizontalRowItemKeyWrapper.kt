/*
 * Maps a lazy-list index to the key that key computes for the item at that index.
 */
package com.example.ui.components

import kotlin.jvm.internal.Lambda

class SeriesHorizontalRowItemKeyWrapper(val key: (Any?) -> Any?, val items: List<Any?>) : Lambda<Any?>(1), Function1<Int, Any?> {
    override operator fun invoke(index: Int): Any? {
        return key(items[index])
    }
}
