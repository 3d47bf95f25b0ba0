/*
 * Holds one composable lambda for a small bold "HOT" label. The object builds it once when it
 * initializes, so every badge shares the same instance.
 */
package com.example.ui.screens.discover

import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

object ComposableSingletons {
    internal val hotBadge: @Composable () -> Unit =
            @Composable {
                // The label draws no background of its own; its padding is 4dp horizontal and 2dp
                // vertical around the white 8sp text.
                Text(text = "HOT",
                    modifier = Modifier.padding(4.dp, 2.dp),
                    color = Color.White, fontSize = 8.sp,
                    fontWeight = FontWeight.Bold)
            }
}
