/*
 * Renders one poster card per lazy-row item by looking up the series at the given index and
 * passing clicks on that card to onSeriesClick with that series.
 */
package com.example.ui.components

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composer
import com.example.model.Series
import kotlin.jvm.internal.Lambda

class SeriesHorizontalRowItemContent(val items: List<Series>, val onSeriesClick: (Series) -> Unit) : Lambda<Unit>(4), Function4<LazyItemScope, Int, Composer, Int, Unit> {
    override operator fun invoke(scope: LazyItemScope, index: Int, composer: Composer, changed: Int) {
        // An index outside items throws IndexOutOfBoundsException.
        val series = items.get(index)
        SeriesPosterCard(series = series, onClick = { onSeriesClick(series) }, composer = composer, changed = 0)
    }
}
