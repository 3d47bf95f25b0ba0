/*
 * Defines the bottom navigation destinations as singleton objects. Each one pairs a route string
 * and a title with two icons: a filled one for the selected state and an outlined one otherwise.
 * Because the class is sealed, code that branches over BottomNavItem can list its objects
 * exhaustively.
 */
package com.example.ui.navigation

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Bookmark
import androidx.compose.material.icons.filled.Explore
import androidx.compose.material.icons.filled.Home
import androidx.compose.material.icons.filled.Person
import androidx.compose.material.icons.filled.Search
import androidx.compose.material.icons.outlined.BookmarkBorder
import androidx.compose.material.icons.outlined.Explore
import androidx.compose.material.icons.outlined.Home
import androidx.compose.material.icons.outlined.Person
import androidx.compose.material.icons.outlined.Search
import androidx.compose.ui.graphics.vector.ImageVector

/**
 * route is the plain string used to identify the destination; unlike some Screen routes, none of
 * these contain argument placeholders.
 */
sealed class BottomNavItem(val route: String, val title: String, val selectedIcon: ImageVector, val unselectedIcon: ImageVector) {
    data object Discover : BottomNavItem(
        "discover",
        "Discover",
        Icons.Filled.Explore,
        Icons.Outlined.Explore
    )
    data object Home : BottomNavItem(
        "home",
        "Home",
        Icons.Filled.Home,
        Icons.Outlined.Home
    )
    data object Profile : BottomNavItem(
        "profile",
        "Profile",
        Icons.Filled.Person,
        Icons.Outlined.Person
    )
    data object Search : BottomNavItem(
        "search",
        "Search",
        Icons.Filled.Search,
        Icons.Outlined.Search
    )
    /**
     * Unlike the other tabs, the outlined icon here is BookmarkBorder rather than an outlined icon
     * with the same name as the filled one.
     */
    data object Watchlist : BottomNavItem(
        "watchlist",
        "Watchlist",
        Icons.Filled.Bookmark,
        Icons.Outlined.BookmarkBorder
    )
}
