/*
 * Holds reusable Compose lambdas that fill the slots of the login screen's buttons and text
 * fields. Button contents take a RowScope receiver, while the label, prefix and icon slots are
 * plain composables. Each lambda is built once as a property of the object, so callers pass the
 * same instance on every recomposition. Some text comes from string resources and some is written
 * inline.
 */
package com.example.ui.screens.login

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Lock
import androidx.compose.material.icons.filled.Phone
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.example.R
import com.example.ui.theme.mainwalGold
import com.example.ui.theme.textPrimary
import com.example.ui.theme.textSecondary

// Static composable content slots shared by the login screen.
@Suppress("unused")
object ComposableSingletonsLoginScreen {
    /**
     * The RowScope receiver lets this lambda fill a Button-style content slot directly.
     */
    internal val skipButtonContent: @Composable RowScope.() -> Unit = {
          Text(
              text = stringResource(R.string.login_skip),
              color = mainwalGold,
              fontWeight = FontWeight.SemiBold,
          )
    }

    internal val phoneHintLabel: @Composable () -> Unit = {
          Text(
             text = stringResource(R.string.login_phone_hint),
          )
    }

    /**
     * The padding of 12dp at the start and 6dp at the end keeps the prefix off the field border
     * and the typed number.
     */
    internal val phonePrefix: @Composable () -> Unit = {
          Row(
             modifier = Modifier.padding(start = 12.dp, end = 6.dp),
             horizontalArrangement = Arrangement.Start,
             verticalAlignment = Alignment.CenterVertically,
          ) {
             Icon(Icons.Default.Phone, "Phone", Modifier.size(18.dp), tint = mainwalGold)
             Spacer(Modifier.width(6.dp))
             // The country code is written inline, so every phone number is shown with this one
             // prefix.
             Text(text = "+91", color = textPrimary, fontWeight = FontWeight.Bold)
          }
    }

    internal val getOtpButtonContent: @Composable RowScope.() -> Unit = {
          Text(
              text = stringResource(R.string.login_get_otp),
              fontSize = 16.sp,
              fontWeight = FontWeight.Bold,
          )
    }

    /**
     * This label is inline English, unlike the resource-based phone hint, so it does not change
     * with the locale.
     */
    internal val otpLabel: @Composable () -> Unit = {
          Text(
             text = "Verification Code (6-digit)",
          )
    }

    /**
     * Its 18dp size and gold tint match the phone prefix icon.
     */
    internal val otpLeadingIcon: @Composable () -> Unit = {
          Icon(
             imageVector = Icons.Default.Lock,
             contentDescription = "OTP",
             modifier = Modifier.size(18.dp),
             tint = mainwalGold,
          )
    }

    /**
     * Like the change-phone button below, it uses a smaller font to mark a secondary action.
     */
    internal val autoFillButtonContent: @Composable RowScope.() -> Unit = {
          Text(
              text = "Auto-fill",
              color = mainwalGold,
              fontSize = 12.sp,
          )
    }

    internal val changePhoneButtonContent: @Composable RowScope.() -> Unit = {
          Text(
              text = "Change Phone Number",
              color = textSecondary,
              fontSize = 13.sp,
          )
    }
}
