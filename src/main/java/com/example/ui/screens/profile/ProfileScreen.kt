package com.example.ui.screens.profile

import android.content.Intent
import android.net.Uri
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ExperimentalLayoutApi
import androidx.compose.foundation.layout.FlowRow
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Edit
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.FilterChip
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Switch
import androidx.compose.material3.SwitchDefaults
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.lifecycle.viewmodel.compose.viewModel
import com.example.R
import com.example.model.Language
import com.example.ui.theme.darkBackground
import com.example.ui.theme.darkSurfaceElevated
import com.example.ui.theme.mainwalChipColors
import com.example.ui.theme.mainwalGold
import com.example.ui.theme.textPrimary
import com.example.ui.theme.textSecondary
import com.example.ui.theme.textTertiary

private val videoQualities = listOf("Auto (Full HD)", "1080p", "720p", "480p")

@OptIn(ExperimentalLayoutApi::class)
@Composable
fun ProfileScreen(onEditChannelClick: () -> Unit, onLogout: () -> Unit, viewModel: ProfileViewModel = viewModel()) {
    val profile by viewModel.userProfile.collectAsState()
    val context = LocalContext.current
    var confirmDelete by remember { mutableStateOf(false) }
    val openLink = { url: String -> context.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url))) }
    val privacyUrl = stringResource(R.string.privacy_policy_url)
    val termsUrl = stringResource(R.string.terms_service_url)

    Column(
        Modifier.fillMaxSize().background(darkBackground).statusBarsPadding().verticalScroll(rememberScrollState())
            .padding(16.dp).testTag("profile_screen")
    ) {
        Text(stringResource(R.string.profile_title), style = MaterialTheme.typography.titleLarge, color = textPrimary, fontWeight = FontWeight.Black)
        Spacer(Modifier.height(16.dp))
        Row(
            Modifier.fillMaxWidth().clip(RoundedCornerShape(14.dp)).background(darkSurfaceElevated).padding(14.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {
            Box(Modifier.size(52.dp).clip(CircleShape).background(mainwalGold), Alignment.Center) {
                Text(profile.displayName.take(1), color = Color.Black, fontWeight = FontWeight.Black, fontSize = 22.sp)
            }
            Spacer(Modifier.width(12.dp))
            Column(Modifier.weight(1f)) {
                Text(profile.displayName, color = textPrimary, fontWeight = FontWeight.Bold)
                Text(profile.phoneNumber, color = textSecondary, fontSize = 12.sp)
                Text(
                    stringResource(if (profile.isVip) R.string.profile_vip_member else R.string.profile_free_member),
                    color = mainwalGold,
                    fontSize = 11.sp,
                    fontWeight = FontWeight.Bold
                )
            }
            IconButton(onClick = onEditChannelClick) {
                Icon(Icons.Default.Edit, contentDescription = "Edit Channel", tint = mainwalGold)
            }
        }

        SectionTitle("Language")
        FlowRow(horizontalArrangement = Arrangement.spacedBy(8.dp)) {
            Language.entries.forEach { language ->
                FilterChip(
                    selected = profile.languagePreference == language,
                    onClick = { viewModel.updateLanguage(language) },
                    label = { Text(language.displayName) },
                    colors = mainwalChipColors(),
                    modifier = Modifier.testTag("profile_language_${language.name}")
                )
            }
        }
        SectionTitle("Video Quality")
        FlowRow(horizontalArrangement = Arrangement.spacedBy(8.dp)) {
            videoQualities.forEach { quality ->
                FilterChip(
                    selected = profile.videoQualityPreference == quality,
                    onClick = { viewModel.updateQuality(quality) },
                    label = { Text(quality) },
                    colors = mainwalChipColors(),
                    modifier = Modifier.testTag("profile_quality_$quality")
                )
            }
        }
        Row(Modifier.fillMaxWidth().padding(vertical = 8.dp), verticalAlignment = Alignment.CenterVertically) {
            Text("Notifications", color = textPrimary, modifier = Modifier.weight(1f))
            Switch(
                checked = profile.notificationsEnabled,
                onCheckedChange = viewModel::toggleNotifications,
                modifier = Modifier.testTag("profile_notifications"),
                colors = SwitchDefaults.colors(checkedTrackColor = mainwalGold)
            )
        }
        LinkRow("Privacy Policy") { openLink(privacyUrl) }
        LinkRow("Terms of Service") { openLink(termsUrl) }
        Column(Modifier.fillMaxWidth().clickable { confirmDelete = true }.padding(vertical = 12.dp)) {
            Text(stringResource(R.string.profile_delete_account), color = Color(0xFFE57373))
            Text(stringResource(R.string.profile_delete_account_desc), color = textTertiary, fontSize = 11.sp)
        }
        Spacer(Modifier.height(16.dp))
        Button(
            onClick = onLogout,
            modifier = Modifier.fillMaxWidth(),
            colors = ButtonDefaults.buttonColors(containerColor = darkSurfaceElevated, contentColor = textPrimary)
        ) {
            Text(stringResource(R.string.profile_logout), fontWeight = FontWeight.Bold)
        }
    }

    if (confirmDelete) {
        AlertDialog(
            onDismissRequest = { confirmDelete = false },
            title = { Text(stringResource(R.string.profile_delete_account)) },
            text = { Text(stringResource(R.string.profile_delete_account_desc)) },
            confirmButton = {
                TextButton(onClick = {
                    confirmDelete = false
                    viewModel.deleteAccount(onComplete = onLogout)
                }) { Text("Delete", color = Color(0xFFE57373)) }
            },
            dismissButton = { TextButton(onClick = { confirmDelete = false }) { Text("Cancel") } }
        )
    }
}

@Composable
private fun SectionTitle(text: String) {
    Text(text, modifier = Modifier.padding(top = 16.dp, bottom = 6.dp), color = textPrimary, fontWeight = FontWeight.Bold)
}

@Composable
private fun LinkRow(text: String, onClick: () -> Unit) {
    Text(text, color = textPrimary, modifier = Modifier.fillMaxWidth().clickable(onClick = onClick).padding(vertical = 12.dp))
}
