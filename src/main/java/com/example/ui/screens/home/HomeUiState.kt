/*
 * Holds one immutable snapshot of the home screen: series rows grouped by flag, genre and
 * language, the in-progress entries, the active language filter and a loading flag.
 */
package com.example.ui.screens.home

import com.example.model.Language
import com.example.model.Series
import com.example.model.WatchProgress

/**
 * Every list defaults to empty, so an instance built with only isLoading = true shows no rows
 * while data loads.
 */
data class HomeUiState(
    val featured: List<Series> = emptyList(),
    val continueWatching: List<WatchProgress> = emptyList(),
    val trending: List<Series> = emptyList(),
    val newReleases: List<Series> = emptyList(),
    
    // Categories
    val romance: List<Series> = emptyList(),
    val drama: List<Series> = emptyList(),
    val comedy: List<Series> = emptyList(),
    val thriller: List<Series> = emptyList(),
    val crime: List<Series> = emptyList(),
    val horror: List<Series> = emptyList(),
    val family: List<Series> = emptyList(),
    
    // Languages
    val hindi: List<Series> = emptyList(),
    val haryanvi: List<Series> = emptyList(),
    val punjabi: List<Series> = emptyList(),
    
    val selectedLanguageFilter: Language? = null,
    val isLoading: Boolean = false
)
