/*
 * Fixed dark palette, used by the theme's colour scheme and directly by screens.
 */
package com.example.ui.theme

import androidx.compose.ui.graphics.Color

val darkBackground = Color(0xFF121019)
val darkSurface = Color(0xFF1E1A2C)
val darkSurfaceElevated = Color(0xFF262235)
val mainwalGold = Color(0xFFFFC107)
val textPrimary = Color(0xFFFFFFFF)
val textSecondary = Color(0xFFB8B3C7)
val textTertiary = Color(0xFF807A93)
