/*
 * Holds three fixed composable lambdas for the series details screen as properties of one object,
 * so every read returns the same lambda instance. Two are white icons, a back arrow and a share
 * symbol. The third fills a row with a play icon, a 6dp gap and a bold label taken from a string
 * resource.
 */
package com.example.ui.screens.series

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material.icons.filled.PlayArrow
import androidx.compose.material.icons.filled.Share
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.example.R

internal object ComposableSingletonsSeriesDetailsScreen {
    /**
     * The content description is a fixed English string here, not a string resource like the play
     * label.
     */
    val backIcon: @Composable () -> Unit = {
        Icon(
            imageVector = Icons.AutoMirrored.Filled.ArrowBack,
            contentDescription = "Back",
            tint = Color.White
        )
    }
    val shareIcon: @Composable () -> Unit = {
        Icon(
            imageVector = Icons.Default.Share,
            contentDescription = "Share",
            tint = Color.White
        )
    }
    /**
     * The RowScope receiver means this can only be invoked inside a row content slot. The icon has
     * a null description because the text beside it already labels the button.
     */
    val playEpisodeButtonContent: @Composable RowScope.() -> Unit = {
        Icon(
            imageVector = Icons.Default.PlayArrow,
            contentDescription = null,
            modifier = Modifier.size(20.dp)
        )

        Spacer(
            modifier = Modifier.width(6.dp)
        )

        Text(
            text = stringResource(id = R.string.series_play_ep1),
            fontSize = 14.sp,
            fontWeight = FontWeight.Bold
        )
    }
}
