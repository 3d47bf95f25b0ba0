/*
 * Lists navigation destinations by route pattern. Player and SeriesDetails declare brace
 * placeholders, and their createRoute builds the concrete path from ids.
 */
package com.example.ui.navigation

sealed class Screen(val route: String) {
    data object Login : Screen("login")
    data object Main : Screen("main")
    data object Player : Screen("player/{seriesId}/{episodeId}") {
        fun createRoute(seriesId: String, episodeId: String) = "player/$seriesId/$episodeId"
    }

    data object SeriesDetails : Screen("series_details/{seriesId}") {
        /**
         * For example, createRoute("42") gives "series_details/42".
         */
        fun createRoute(seriesId: String) = "series_details/$seriesId"
    }

    data object Splash : Screen("splash")
}
