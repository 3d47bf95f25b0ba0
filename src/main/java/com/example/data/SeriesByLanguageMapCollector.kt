/*
 * Emits, for each incoming list, only the series whose language equals the given one, keeping
 * their order; a list with no matches is still emitted, as an empty list.
 */
package com.example.data

import com.example.model.Language
import com.example.model.Series
import kotlinx.coroutines.flow.FlowCollector

class SeriesByLanguageMapCollector(private val collector: FlowCollector<List<Series>>, private val language: Language) : FlowCollector<List<Series>> {
    override suspend fun emit(value: List<Series>) {
        collector.emit(value.filter { it.language == language })
    }

}
