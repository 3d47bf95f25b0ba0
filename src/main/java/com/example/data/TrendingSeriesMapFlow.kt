/*
 * Routes every upstream series list through TrendingSeriesMapCollector, so downstream collectors
 * receive trending series or that collector's fallback selection.
 */
package com.example.data

import com.example.model.Series
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class TrendingSeriesMapFlow(private val flow: Flow<List<Series>>) : Flow<List<Series>> {
    override suspend fun collect(collector: FlowCollector<List<Series>>) {
        flow.collect(TrendingSeriesMapCollector(collector))
    }

}
