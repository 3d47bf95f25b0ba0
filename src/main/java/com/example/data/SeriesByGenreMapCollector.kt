/*
 * Passes on, per upstream list, only series whose genres contain the given genre, in their
 * original order.
 */
package com.example.data

import com.example.model.Genre
import com.example.model.Series

import kotlinx.coroutines.flow.FlowCollector

class SeriesByGenreMapCollector(
    private val collector: FlowCollector<List<Series>>,
    private val genre: Genre
) : FlowCollector<List<Series>> {
    override suspend fun emit(value: List<Series>) {
        // No match still emits an empty list.
        val result = value.filter { it.genres.contains(genre) }
        collector.emit(result)
    }
}
