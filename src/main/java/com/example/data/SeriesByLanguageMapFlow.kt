/*
 * Narrows a flow of series lists to one language. Each collect wraps its collector in
 * SeriesByLanguageMapCollector, so each upstream list yields one filtered list.
 */
package com.example.data

import com.example.model.Language
import com.example.model.Series
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class SeriesByLanguageMapFlow(private val flow: Flow<List<Series>>, private val language: Language) : Flow<List<Series>> {
    override suspend fun collect(collector: FlowCollector<List<Series>>) {
        flow.collect(SeriesByLanguageMapCollector(collector, language))
    }

}
