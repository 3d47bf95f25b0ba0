/*
 * Runs the app's screen flow from one navigation controller. A timed splash hands over to login,
 * and login or skip opens the tabbed main screen. From the main screen, series details and the
 * player are pushed on top. Every move goes through the same controller. The popUpTo calls trim
 * the back stack so that Back never returns to the splash or to login once the user is past them.
 */
package com.example

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.navigation.NavType
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.composable
import androidx.navigation.compose.rememberNavController
import androidx.navigation.navArgument
import com.example.ui.navigation.Screen
import com.example.ui.screens.login.LoginScreen
import com.example.ui.screens.main.MainScreen
import com.example.ui.screens.player.PlayerScreen
import com.example.ui.screens.series.SeriesDetailsScreen
import com.example.ui.theme.darkBackground
import com.example.ui.theme.mainwalGold
import com.example.ui.theme.textSecondary
import kotlinx.coroutines.delay

/**
 * The app's screens: splash, then login, then the tabs, from which series details and the player
 * open.
 */
@Composable
fun MainwalAppNavHost() {
    val navController = rememberNavController()
    // Shared by the main and details screens: the player is pushed on top of whichever screen
    // opened it, so Back from the player returns there.
    val openPlayer: (String, String) -> Unit = { seriesId, episodeId ->
        navController.navigate(Screen.Player.createRoute(seriesId, episodeId))
    }
    // Used for both a successful login and a skip. Removing login from the stack (inclusive) means
    // Back on the tabs has no login screen to return to.
    val openMain = {
        navController.navigate(Screen.Main.route) { popUpTo(Screen.Login.route) { inclusive = true } }
    }
    NavHost(navController = navController, startDestination = Screen.Splash.route) {
        composable(Screen.Splash.route) {
            // The splash removes itself as it leaves, so Back from login never replays the delay.
            SplashScreen(onFinished = {
                navController.navigate(Screen.Login.route) { popUpTo(Screen.Splash.route) { inclusive = true } }
            })
        }
        composable(Screen.Login.route) {
            LoginScreen(onLoginSuccess = openMain, onSkip = openMain)
        }
        composable(Screen.Main.route) {
            // Logout pops up to the graph's own id, inclusive, which clears every entry and leaves
            // login as the only screen.
            MainScreen(
                onSeriesClick = { series -> navController.navigate(Screen.SeriesDetails.createRoute(series.id)) },
                onPlayClick = { series, episodeId -> openPlayer(series.id, episodeId) },
                onLogout = {
                    navController.navigate(Screen.Login.route) { popUpTo(navController.graph.id) { inclusive = true } }
                }
            )
        }
        // The seriesId argument is read from the route as a string; if it is absent, the screen
        // receives an empty id.
        composable(
            Screen.SeriesDetails.route,
            arguments = listOf(navArgument("seriesId") { type = NavType.StringType })
        ) { entry ->
            SeriesDetailsScreen(
                seriesId = entry.arguments?.getString("seriesId").orEmpty(),
                onBack = { navController.popBackStack() },
                onPlayClick = { series, episodeId -> openPlayer(series.id, episodeId) }
            )
        }
        // Both ids come from the route. Back pops the player and shows the screen beneath it,
        // either the tabs or the details screen.
        composable(
            Screen.Player.route,
            arguments = listOf(
                navArgument("seriesId") { type = NavType.StringType },
                navArgument("episodeId") { type = NavType.StringType }
            )
        ) { entry ->
            PlayerScreen(
                seriesId = entry.arguments?.getString("seriesId").orEmpty(),
                episodeId = entry.arguments?.getString("episodeId").orEmpty(),
                onBack = { navController.popBackStack() }
            )
        }
    }
}

@Composable
private fun SplashScreen(onFinished: () -> Unit) {
    // Keyed on Unit, the effect starts once when the splash enters composition, and recomposition
    // does not restart it. If the splash leaves composition first, the coroutine is cancelled and
    // onFinished never runs.
    LaunchedEffect(Unit) {
        delay(1500)
        onFinished()
    }
    Column(
        Modifier.fillMaxSize().background(darkBackground),
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        Text(
            stringResource(R.string.app_name),
            style = MaterialTheme.typography.headlineMedium,
            color = mainwalGold,
            fontWeight = FontWeight.Black
        )
        Spacer(Modifier.height(8.dp))
        Text(stringResource(R.string.tagline), style = MaterialTheme.typography.bodyMedium, color = textSecondary)
    }
}
