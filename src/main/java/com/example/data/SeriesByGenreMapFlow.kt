/*
 * Wraps an upstream flow of series lists so each collector receives them filtered by genre through
 * SeriesByGenreMapCollector.
 */
package com.example.data

import com.example.model.Genre
import com.example.model.Series

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class SeriesByGenreMapFlow(
    private val flow: Flow<List<Series>>,
    private val genre: Genre
) : Flow<List<Series>> {
    override suspend fun collect(collector: FlowCollector<List<Series>>) {
        // Upstream is collected anew for every downstream collect.
        flow.collect(
            SeriesByGenreMapCollector(
                collector = collector,
                genre = genre
            )
        )
    }
}
