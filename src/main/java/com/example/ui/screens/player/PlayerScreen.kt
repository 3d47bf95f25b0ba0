package com.example.ui.screens.player

import android.view.SurfaceView
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.pager.VerticalPager
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material.icons.automirrored.filled.List
import androidx.compose.material.icons.filled.Favorite
import androidx.compose.material.icons.filled.FavoriteBorder
import androidx.compose.material.icons.filled.Pause
import androidx.compose.material.icons.filled.PlayArrow
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.ModalBottomSheet
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableLongStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.runtime.setValue
import androidx.compose.runtime.snapshotFlow
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.viewinterop.AndroidView
import androidx.media3.common.MediaItem
import androidx.media3.exoplayer.ExoPlayer
import coil.compose.AsyncImage
import com.example.R
import com.example.data.AppRepositoryProvider
import com.example.data.MediaRepository
import com.example.model.Episode
import com.example.model.Series
import com.example.model.WatchProgress
import com.example.ui.theme.darkSurface
import com.example.ui.theme.mainwalGold
import com.example.ui.theme.textPrimary
import com.example.ui.theme.textSecondary
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

@Composable
fun PlayerScreen(seriesId: String, episodeId: String, onBack: () -> Unit) {
    val repository = remember { AppRepositoryProvider.repository }
    val series by remember(seriesId) { repository.getSeriesById(seriesId) }.collectAsState(initial = null)
    val current = series
    if (current == null || current.episodes.isEmpty()) {
        Box(Modifier.fillMaxSize().background(Color.Black), Alignment.Center) {
            CircularProgressIndicator(color = mainwalGold)
        }
        return
    }
    PlayerContent(current, episodeId, repository, onBack)
}

@OptIn(ExperimentalMaterial3Api::class)
@Composable
private fun PlayerContent(series: Series, startEpisodeId: String, repository: MediaRepository, onBack: () -> Unit) {
    val context = LocalContext.current
    val scope = rememberCoroutineScope()
    val episodes = series.episodes
    val pagerState = rememberPagerState(initialPage = episodes.indexOfFirst { it.id == startEpisodeId }.coerceAtLeast(0)) { episodes.size }
    val exoPlayer = remember { ExoPlayer.Builder(context).build() }
    val isLoading = remember { mutableStateOf(false) }
    val durationMs = remember { mutableLongStateOf(1L) }
    val isPlaying = remember { mutableStateOf(false) }
    val playbackError = remember { mutableStateOf("") }
    val showPlayPauseIndicator = remember { mutableStateOf(false) }
    val showEpisodesSheet = remember { mutableStateOf(false) }
    var positionMs by remember { mutableLongStateOf(0L) }
    val currentEpisode by rememberUpdatedState(episodes[pagerState.currentPage])

    val saveProgress = { episode: Episode ->
        repository.updateWatchProgress(
            WatchProgress(
                seriesId = series.id,
                seriesTitle = series.title,
                seriesPosterUrl = series.posterUrl,
                lastEpisodeId = episode.id,
                lastEpisodeNumber = episode.episodeNumber,
                episodeTitle = episode.title,
                playbackPositionMs = exoPlayer.currentPosition,
                durationMs = if (exoPlayer.duration > 0) exoPlayer.duration else episode.durationSeconds * 1000L
            )
        )
    }

    DisposableEffect(exoPlayer) {
        val listener = PlayerListener(exoPlayer, pagerState, episodes, scope, isLoading, durationMs, isPlaying, playbackError)
        exoPlayer.addListener(listener)
        onDispose {
            saveProgress(currentEpisode)
            exoPlayer.removeListener(listener)
            exoPlayer.release()
        }
    }
    // Each page plays its own episode; the one left behind keeps its progress.
    LaunchedEffect(pagerState) {
        var previous: Episode? = null
        snapshotFlow { pagerState.currentPage }.collect { page ->
            previous?.let(saveProgress)
            previous = episodes[page]
            playbackError.value = ""
            positionMs = 0L
            exoPlayer.setMediaItem(MediaItem.fromUri(episodes[page].videoUrl))
            exoPlayer.prepare()
            exoPlayer.playWhenReady = true
        }
    }
    LaunchedEffect(isPlaying.value) {
        while (isPlaying.value) {
            positionMs = exoPlayer.currentPosition
            delay(500)
        }
    }

    Box(Modifier.fillMaxSize().background(Color.Black)) {
        VerticalPager(state = pagerState, modifier = Modifier.fillMaxSize().testTag("player_pager"), key = { episodes[it].id }) { page ->
            val episode = episodes[page]
            Box(Modifier.fillMaxSize()) {
                if (page == pagerState.currentPage) {
                    AndroidView(
                        factory = { SurfaceView(it) },
                        update = { exoPlayer.setVideoSurfaceView(it) },
                        modifier = Modifier.fillMaxSize()
                    )
                } else {
                    AsyncImage(episode.thumbnailUrl, episode.title, Modifier.fillMaxSize(), contentScale = ContentScale.Crop)
                }
                Box(
                    Modifier.fillMaxSize().testTag("player_video").pointerInput(exoPlayer) {
                        TapToTogglePlayback(exoPlayer, scope, showPlayPauseIndicator)(this)
                    }
                )
                if (page == pagerState.currentPage) {
                    PageOverlay(
                        series = series,
                        episode = episode,
                        hasNext = page < episodes.size - 1,
                        isLoading = isLoading.value,
                        showIndicator = showPlayPauseIndicator.value,
                        isPlaying = isPlaying.value,
                        error = playbackError.value,
                        positionMs = positionMs,
                        durationMs = durationMs.longValue,
                        onBack = onBack,
                        onRetry = {
                            playbackError.value = ""
                            exoPlayer.prepare()
                        },
                        onLike = { repository.toggleEpisodeLike(series.id, episode.id) },
                        onShowEpisodes = { showEpisodesSheet.value = true },
                        onSkipIntro = {
                            exoPlayer.seekTo(episode.introEndMs)
                            positionMs = episode.introEndMs
                        },
                        onNext = { scope.launch { ScrollToNextPage(pagerState)() } }
                    )
                }
            }
        }
    }

    if (showEpisodesSheet.value) {
        ModalBottomSheet(onDismissRequest = { showEpisodesSheet.value = false }, containerColor = darkSurface) {
            Text(
                stringResource(R.string.player_episodes_sheet),
                modifier = Modifier.padding(horizontal = 16.dp, vertical = 8.dp),
                style = MaterialTheme.typography.titleMedium,
                color = textPrimary,
                fontWeight = FontWeight.Bold
            )
            LazyColumn(Modifier.navigationBarsPadding().testTag("episodes_sheet")) {
                items(episodes, key = { it.id }) { episode ->
                    Row(
                        Modifier.fillMaxWidth()
                            .clickable(onClick = SelectEpisodeAction(episodes, episode, scope, pagerState, showEpisodesSheet))
                            .padding(horizontal = 16.dp, vertical = 12.dp)
                    ) {
                        Text(
                            episode.title,
                            modifier = Modifier.weight(1f),
                            color = if (episode.id == currentEpisode.id) mainwalGold else textPrimary
                        )
                        Text(episode.durationFormatted, color = textSecondary, fontSize = 12.sp)
                    }
                }
            }
        }
    }
}

@Composable
private fun PageOverlay(
    series: Series,
    episode: Episode,
    hasNext: Boolean,
    isLoading: Boolean,
    showIndicator: Boolean,
    isPlaying: Boolean,
    error: String,
    positionMs: Long,
    durationMs: Long,
    onBack: () -> Unit,
    onRetry: () -> Unit,
    onLike: () -> Unit,
    onShowEpisodes: () -> Unit,
    onSkipIntro: () -> Unit,
    onNext: () -> Unit
) {
    Box(Modifier.fillMaxSize().statusBarsPadding().navigationBarsPadding()) {
        Row(Modifier.fillMaxWidth().padding(8.dp), verticalAlignment = Alignment.CenterVertically) {
            IconButton(onClick = onBack) {
                Icon(Icons.AutoMirrored.Filled.ArrowBack, contentDescription = "Back", tint = Color.White)
            }
            Column(Modifier.weight(1f)) {
                Text(series.title, color = textSecondary, fontSize = 12.sp)
                Text(episode.title, color = Color.White, fontWeight = FontWeight.Bold, modifier = Modifier.testTag("player_episode_title"))
            }
            if (durationMs > 1) {
                Text("${formatTime(positionMs)} / ${formatTime(durationMs)}", color = textSecondary, fontSize = 11.sp)
            }
        }
        if (isLoading) {
            CircularProgressIndicator(Modifier.align(Alignment.Center), color = mainwalGold)
        }
        if (showIndicator) {
            Icon(
                if (isPlaying) Icons.Default.PlayArrow else Icons.Default.Pause,
                contentDescription = if (isPlaying) "Playing" else "Paused",
                tint = Color.White,
                modifier = Modifier.align(Alignment.Center).size(64.dp)
            )
        }
        if (error.isNotEmpty()) {
            Text(
                error,
                color = Color.White,
                modifier = Modifier.align(Alignment.Center).padding(horizontal = 64.dp).background(Color(0xCCB00020)).clickable(onClick = onRetry)
                    .padding(12.dp).testTag("player_error")
            )
        }
        Column(Modifier.align(Alignment.CenterEnd).padding(end = 8.dp), horizontalAlignment = Alignment.CenterHorizontally) {
            IconButton(onClick = onLike, modifier = Modifier.testTag("player_like")) {
                Icon(
                    if (episode.isLiked) Icons.Default.Favorite else Icons.Default.FavoriteBorder,
                    contentDescription = "Like",
                    tint = if (episode.isLiked) Color(0xFFE53935) else Color.White
                )
            }
            Text("${episode.likesCount}", color = Color.White, fontSize = 11.sp, modifier = Modifier.testTag("player_likes"))
            Spacer(Modifier.height(12.dp))
            IconButton(onClick = onShowEpisodes) {
                Icon(Icons.AutoMirrored.Filled.List, contentDescription = stringResource(R.string.player_episodes_sheet), tint = Color.White)
            }
        }
        Row(
            Modifier.align(Alignment.BottomCenter).fillMaxWidth().padding(16.dp),
            horizontalArrangement = Arrangement.spacedBy(10.dp, Alignment.End)
        ) {
            if (positionMs in episode.introStartMs until episode.introEndMs) {
                OutlinedButton(onClick = onSkipIntro, colors = ButtonDefaults.outlinedButtonColors(contentColor = Color.White)) {
                    Text(stringResource(R.string.player_skip_intro))
                }
            }
            if (hasNext) {
                Button(onClick = onNext, colors = ButtonDefaults.buttonColors(containerColor = mainwalGold, contentColor = Color.Black)) {
                    Text(stringResource(R.string.player_next_episode), fontWeight = FontWeight.Bold)
                }
            }
        }
    }
}

private fun formatTime(ms: Long): String = "%02d:%02d".format(ms / 60000, ms / 1000 % 60)
