package com.example.ui.screens.watchlist

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Delete
import androidx.compose.material.icons.filled.PlayArrow
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.example.R
import com.example.ui.theme.textTertiary

/**
 * Composable lambdas of the watchlist screen that capture nothing and are shared.
 */
object ComposableSingletonsWatchlistScreen {

    /** Content of the "explore" button shown for an empty watchlist. */
    internal val exploreButtonContent: @Composable RowScope.() -> Unit = {
        Text(
            text = stringResource(R.string.watchlist_explore),
            fontWeight = FontWeight.Bold,
        )
    }

    /** Content of the "Play Ep 1" button of a watchlist card. */
    internal val playButtonContent: @Composable RowScope.() -> Unit = {
        Icon(
            imageVector = Icons.Default.PlayArrow,
            contentDescription = null,
            modifier = Modifier.size(16.dp),
        )
        Spacer(Modifier.width(4.dp))
        Text(
            text = "Play Ep 1",
            fontSize = 12.sp,
            fontWeight = FontWeight.Bold,
        )
    }

    /** Remove icon of a watchlist card. */
    internal val removeIcon: @Composable () -> Unit = {
        Icon(
            imageVector = Icons.Default.Delete,
            contentDescription = "Remove",
            modifier = Modifier.size(20.dp),
            tint = textTertiary,
        )
    }
}
