/*
 * Sits between SeriesSearchFlow's upstream catalog and the caller's collector. Every snapshot is
 * filtered and then forwarded, so each upstream emission yields exactly one downstream emission,
 * even when nothing matches.
 */
package com.example.data

import com.example.model.Series
import kotlinx.coroutines.flow.FlowCollector

/**
 * Middle stage for search: filters emitted catalog snapshots using the case-insensitive query.
 * Blank queries produce an empty result.
 */
class SeriesSearchCollector(
    private val downstream: FlowCollector<List<Series>>,
    private val query: String
) : FlowCollector<List<Series>> {
    override suspend fun emit(value: List<Series>) {
        val filteredList = if (query.isBlank()) {
            emptyList()
        } else {
            // Only the query is trimmed, so the query "  dark " still matches a title containing
            // "Dark".
            val lowerQuery = query.trim().lowercase()
            value.filter { series ->
                series.title.lowercase().contains(lowerQuery) ||
                        series.genres.any { it.displayName.lowercase().contains(lowerQuery) } ||
                        series.language.displayName.lowercase().contains(lowerQuery) ||
                        series.episodes.any { it.title.lowercase().contains(lowerQuery) }
            }
        }
        downstream.emit(filteredList)
    }
}
