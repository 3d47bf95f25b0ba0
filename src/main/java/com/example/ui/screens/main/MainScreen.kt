/*
 * Hosts the app's main tabbed area: a bottom navigation bar that switches which tab screen fills
 * the body, with all switching done by replacing one saved route string. Both the bar and the body
 * read that route: the bar marks the matching item as selected and writes a new route on tap, and
 * the body picks the screen to show from it. Some tab screens also write the route to jump to
 * another tab. Series clicks, play clicks and logout are not handled here; they are passed up
 * unchanged to the caller.
 */
package com.example.ui.screens.main

import androidx.activity.compose.BackHandler
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Icon
import androidx.compose.material3.NavigationBar
import androidx.compose.material3.NavigationBarItem
import androidx.compose.material3.NavigationBarItemDefaults
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.example.model.Series
import com.example.ui.navigation.BottomNavItem
import com.example.ui.screens.discover.DiscoverScreen
import com.example.ui.screens.home.HomeScreen
import com.example.ui.screens.profile.ProfileScreen
import com.example.ui.screens.search.SearchScreen
import com.example.ui.screens.watchlist.WatchlistScreen
import com.example.ui.theme.darkBackground
import com.example.ui.theme.darkSurface
import com.example.ui.theme.mainwalGold
import com.example.ui.theme.textSecondary
import com.example.ui.theme.textTertiary

/**
 * Stateless toward the caller apart from the selected tab: the three callbacks are forwarded as-is
 * to whichever tab screen needs them.
 */
@Composable
fun MainScreen(
    onSeriesClick: (Series) -> Unit,
    onPlayClick: (Series, String) -> Unit,
    onLogout: () -> Unit
) {
    // rememberSaveable keeps the chosen tab across configuration changes and saved-state
    // restoration; a fresh start always begins on Home.
    var selectedRoute by rememberSaveable { mutableStateOf(BottomNavItem.Home.route) }

    // Back is intercepted only while another tab is showing, and it returns to Home rather than
    // stepping back through earlier tabs. On Home the handler is disabled, so back falls through
    // to whatever handler sits below it.
    BackHandler(enabled = selectedRoute != BottomNavItem.Home.route) {
        selectedRoute = BottomNavItem.Home.route
    }

    // The order of this list is the left-to-right order of the bar, and each item's route is the
    // value compared against selectedRoute.
    val items = listOf(
        BottomNavItem.Home,
        BottomNavItem.Discover,
        BottomNavItem.Search,
        BottomNavItem.Watchlist,
        BottomNavItem.Profile
    )

    Scaffold(
        modifier = Modifier
            .fillMaxSize()
            .testTag("main_screen"),
        bottomBar = {
            NavigationBar(
                modifier = Modifier
                    .fillMaxWidth()
                    .border(
                        width = 1.dp,
                        color = darkSurface
                    )
                    .navigationBarsPadding()
                    .testTag("bottom_nav_bar"),
                containerColor = darkSurface,
                tonalElevation = 8.dp
            ) {
                // An item counts as selected only when its route string equals the saved route
                // exactly, so exactly one item is highlighted at a time.
                items.forEach { item ->
                    val selected = selectedRoute == item.route
                    // The selection drives the filled versus outlined icon, bold label weight and
                    // gold colours; the test tag embeds the item's route so tests can find each
                    // item.
                    NavigationBarItem(
                        selected = selected,
                        onClick = { selectedRoute = item.route },
                        icon = {
                            Icon(
                                imageVector = if (selected) item.selectedIcon else item.unselectedIcon,
                                contentDescription = item.title,
                                modifier = Modifier.size(22.dp)
                            )
                        },
                        label = {
                            Text(
                                text = item.title,
                                fontSize = 11.sp,
                                fontWeight = if (selected) FontWeight.Bold else FontWeight.Normal
                            )
                        },
                        colors = NavigationBarItemDefaults.colors(
                            selectedIconColor = mainwalGold,
                            selectedTextColor = mainwalGold,
                            indicatorColor = mainwalGold.copy(alpha = 0.15f),
                            unselectedIconColor = textTertiary,
                            unselectedTextColor = textSecondary
                        ),
                        modifier = Modifier.testTag("nav_item_${item.route}")
                    )
                }
            }
        }
    ) { innerPadding ->
        Box(
            modifier = Modifier
                .fillMaxSize()
                .background(darkBackground)
                .padding(innerPadding),
            contentAlignment = Alignment.TopStart
        ) {
            // This `when` has no else branch, so a saved route matching none of these five routes
            // leaves the body empty.
            when (selectedRoute) {
                BottomNavItem.Home.route -> {
                    // The search action here switches to the Search tab in place rather than
                    // leaving this screen.
                    HomeScreen(
                        onSeriesClick = onSeriesClick,
                        onPlayClick = onPlayClick,
                        onSearchClick = { selectedRoute = BottomNavItem.Search.route }
                    )
                }
                BottomNavItem.Discover.route -> {
                    DiscoverScreen(onSeriesClick = onSeriesClick)
                }
                BottomNavItem.Search.route -> {
                    SearchScreen(onSeriesClick = onSeriesClick)
                }
                BottomNavItem.Watchlist.route -> {
                    // The explore action switches to the Discover tab instead of navigating away.
                    WatchlistScreen(
                        onSeriesClick = onSeriesClick,
                        onPlayClick = onPlayClick,
                        onExploreClick = { selectedRoute = BottomNavItem.Discover.route }
                    )
                }
                BottomNavItem.Profile.route -> {
                    // The edit-channel action switches to the Watchlist tab; only logout leaves
                    // this screen, through the caller's callback.
                    ProfileScreen(
                        onEditChannelClick = { selectedRoute = BottomNavItem.Watchlist.route },
                        onLogout = onLogout
                    )
                }
            }
        }
    }
}
