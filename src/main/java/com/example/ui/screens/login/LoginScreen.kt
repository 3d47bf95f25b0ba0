// Sign-in stand-in: no SMS service exists here, so "Get OTP" sends nothing and Verify accepts any
// six digits. Auto-fill puts in the code that a real service would have sent.
package com.example.ui.screens.login

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import com.example.R
import com.example.ui.theme.darkBackground
import com.example.ui.theme.mainwalGold
import com.example.ui.theme.textPrimary
import com.example.ui.theme.textSecondary
import com.example.ui.theme.textTertiary
import kotlin.random.Random

@Composable
fun LoginScreen(onLoginSuccess: () -> Unit, onSkip: () -> Unit) {
    var phone by rememberSaveable { mutableStateOf("") }
    var otp by rememberSaveable { mutableStateOf("") }
    var sentCode by rememberSaveable { mutableStateOf<String?>(null) }

    Column(
        Modifier
            .fillMaxSize()
            .background(darkBackground)
            .statusBarsPadding()
            .verticalScroll(rememberScrollState())
            .padding(24.dp)
            .testTag("login_screen")
    ) {
        Row(Modifier.fillMaxWidth(), horizontalArrangement = Arrangement.End) {
            TextButton(onClick = onSkip, content = ComposableSingletonsLoginScreen.skipButtonContent)
        }
        Spacer(Modifier.height(24.dp))
        Text(
            stringResource(R.string.login_title),
            style = MaterialTheme.typography.headlineMedium,
            color = textPrimary,
            fontWeight = FontWeight.Bold
        )
        Spacer(Modifier.height(8.dp))
        Text(stringResource(R.string.login_subtitle), style = MaterialTheme.typography.bodyMedium, color = textSecondary)
        Spacer(Modifier.height(32.dp))

        val fieldShape = RoundedCornerShape(12.dp)
        val buttonColors = ButtonDefaults.buttonColors(containerColor = mainwalGold, contentColor = Color.Black)
        if (sentCode == null) {
            OutlinedTextField(
                value = phone,
                onValueChange = { phone = it.filter(Char::isDigit).take(10) },
                modifier = Modifier.fillMaxWidth().testTag("phone_field"),
                label = ComposableSingletonsLoginScreen.phoneHintLabel,
                leadingIcon = ComposableSingletonsLoginScreen.phonePrefix,
                keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Phone),
                singleLine = true,
                shape = fieldShape
            )
            Spacer(Modifier.height(20.dp))
            Button(
                onClick = { sentCode = Random.nextInt(100000, 1000000).toString() },
                enabled = phone.length == 10,
                modifier = Modifier.fillMaxWidth().height(52.dp).testTag("get_otp_button"),
                shape = fieldShape,
                colors = buttonColors,
                content = ComposableSingletonsLoginScreen.getOtpButtonContent
            )
        } else {
            Text("Code sent to +91 $phone", color = textSecondary, style = MaterialTheme.typography.bodySmall)
            Spacer(Modifier.height(12.dp))
            OutlinedTextField(
                value = otp,
                onValueChange = { otp = it.filter(Char::isDigit).take(6) },
                modifier = Modifier.fillMaxWidth().testTag("otp_field"),
                label = ComposableSingletonsLoginScreen.otpLabel,
                leadingIcon = ComposableSingletonsLoginScreen.otpLeadingIcon,
                keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.NumberPassword),
                singleLine = true,
                shape = fieldShape
            )
            Row(Modifier.fillMaxWidth(), horizontalArrangement = Arrangement.End) {
                TextButton(onClick = { otp = sentCode.orEmpty() }, content = ComposableSingletonsLoginScreen.autoFillButtonContent)
            }
            Button(
                onClick = onLoginSuccess,
                enabled = otp.length == 6,
                modifier = Modifier.fillMaxWidth().height(52.dp).testTag("verify_button"),
                shape = fieldShape,
                colors = buttonColors
            ) {
                Text(stringResource(R.string.login_verify_otp), fontWeight = FontWeight.Bold)
            }
            TextButton(
                onClick = { sentCode = null; otp = "" },
                modifier = Modifier.align(Alignment.CenterHorizontally),
                content = ComposableSingletonsLoginScreen.changePhoneButtonContent
            )
        }
        Spacer(Modifier.height(24.dp))
        Text(
            stringResource(R.string.login_terms),
            modifier = Modifier.fillMaxWidth(),
            style = MaterialTheme.typography.bodySmall,
            color = textTertiary,
            textAlign = TextAlign.Center
        )
    }
}
