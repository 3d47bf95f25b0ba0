/*
 * Defines fixed composable lambdas for the home screen: two hero button contents, a language
 * label, a search icon and two promo badges. Each one is built once when the object initializes
 * and shared by every use. The two button contents take a RowScope receiver, so they only fit
 * slots that lay their children out in a row; the others are plain composables. The button labels
 * resolve string resources at composition time, while the other labels use literal text.
 */
package com.example.ui.screens.home

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Add
import androidx.compose.material.icons.filled.PlayArrow
import androidx.compose.material.icons.filled.Search
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.example.R
import com.example.ui.theme.mainwalGold
import com.example.ui.theme.textPrimary

object ComposableSingletons {
    /**
     * The icon has no content description, so accessibility services announce only the text label.
     * An 18dp icon and a 6dp spacer come before the 14sp text.
     */
    internal val watchNowButtonContent: @Composable RowScope.() -> Unit =
            @Composable {
                Icon(imageVector = Icons.Default.PlayArrow, contentDescription = null,
                    modifier = Modifier.size(18.dp))
                Spacer(modifier = Modifier.width(6.dp))
                Text(text = stringResource(R.string.home_hero_watch_now),
                    fontSize = 14.sp,
                    fontWeight = FontWeight.Bold)
            }
    /**
     * Unlike the watch-now content, this icon carries its own description and a gold tint. It also
     * uses a smaller 16dp icon, a 4dp gap and 13sp SemiBold text.
     */
    internal val addWatchlistButtonContent: @Composable RowScope.() -> Unit =
            @Composable {
                Icon(imageVector = Icons.Default.Add, contentDescription = "Watchlist",
                    modifier = Modifier.size(16.dp),
                    tint = mainwalGold)
                Spacer(modifier = Modifier.width(4.dp))
                Text(text = stringResource(R.string.home_hero_add_watchlist),
                    fontSize = 13.sp,
                    fontWeight = FontWeight.SemiBold)
            }
    internal val allLanguagesLabel: @Composable () -> Unit =
            @Composable {
                Text(text = "All Languages")
            }
    /**
     * The tint is the theme's primary text color rather than the content color the icon would
     * otherwise inherit from its surrounding slot.
     */
    internal val searchIcon: @Composable () -> Unit =
            @Composable {
                Icon(imageVector = Icons.Default.Search, contentDescription = "Search",
                    tint = textPrimary)
            }
    internal val vipPassLabel: @Composable () -> Unit =
            @Composable {
                // Padding(8.dp, 4.dp) is horizontal then vertical. The style starts from the
                // theme's labelSmall and overrides only weight and letter spacing, so the font
                // size comes from the theme.
                Text(text = "VIP PASS",
                    modifier = Modifier.padding(8.dp, 4.dp),
                    color = mainwalGold,
                    style = MaterialTheme.typography.labelSmall.copy(fontWeight = FontWeight.Bold,
                         letterSpacing = 1.sp))
            }
    internal val featuredLabel: @Composable () -> Unit =
            @Composable {
                // Here the color and the 10sp size go inside the copied style rather than as Text
                // parameters, replacing labelSmall's own color and size.
                Text(text = "★ FEATURED EPISODIC DRAMA",
                    modifier = Modifier.padding(10.dp, 5.dp),
                    style = MaterialTheme.typography.labelSmall.copy(color = Color.White,
                         fontSize = 10.sp, fontWeight = FontWeight.Bold,
                         letterSpacing = 1.sp))
            }
}
