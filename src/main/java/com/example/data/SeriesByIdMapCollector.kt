/*
 * For each emitted series list, passes downstream the first series with the matching id; otherwise
 * the repository's fallback lookup supplies the value.
 */
package com.example.data

import com.example.model.Series
import kotlinx.coroutines.flow.FlowCollector

class SeriesByIdMapCollector(private val collector: FlowCollector<Series?>, private val repository: ApiMediaRepository, private val id: String) : FlowCollector<List<Series>> {
    override suspend fun emit(value: List<Series>) {
        collector.emit(value.find { it.id == id } ?: repository.fallbackFindSeries(id))
    }

}
