/*
 * Suspending action that animates the pager to the page after the current one.
 */
package com.example.ui.screens.player

import androidx.compose.foundation.pager.PagerState

class ScrollToNextPage(
    private val pagerState: PagerState,
) {
    suspend operator fun invoke() {
        pagerState.animateScrollToPage(pagerState.currentPage + 1)
    }
}
