package com.example.ui.theme

import androidx.compose.material3.FilterChipDefaults
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.darkColorScheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color

/**
 * Maps the fixed palette onto Material roles, so Material components pick up gold accents and dark
 * surfaces without colours set per call.
 */
private val MainwalColorScheme = darkColorScheme(
    primary = mainwalGold,
    onPrimary = Color.Black,
    secondary = mainwalGold,
    onSecondary = Color.Black,
    background = darkBackground,
    onBackground = textPrimary,
    surface = darkSurface,
    onSurface = textPrimary,
    surfaceVariant = darkSurfaceElevated,
    onSurfaceVariant = textSecondary,
    outline = textTertiary
)

/**
 * Wraps content in MaterialTheme with the dark scheme above, so any MaterialTheme colours read
 * inside come from that palette.
 */
@Composable
fun MainwalMicroTheme(content: @Composable () -> Unit) {
    // The scheme is the only thing overridden here; typography and shapes stay at the Material
    // defaults.
    MaterialTheme(colorScheme = MainwalColorScheme, content = content)
}

/** Filter chips of the language and quality choices: gold when selected. */
@Composable
fun mainwalChipColors() = FilterChipDefaults.filterChipColors(
    containerColor = darkSurfaceElevated,
    labelColor = textSecondary,
    selectedContainerColor = mainwalGold,
    selectedLabelColor = Color.Black
)
