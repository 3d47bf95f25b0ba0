/*
 * Launches the Compose UI, placing MainwalAppNavHost in a full-screen darkBackground Surface
 * within MainwalMicroTheme.
 */
package com.example

import android.os.Bundle
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.activity.enableEdgeToEdge
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material3.Surface
import androidx.compose.ui.Modifier
import com.example.ui.theme.MainwalMicroTheme
import com.example.ui.theme.darkBackground

class MainActivity : ComponentActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Lets the UI draw behind the system bars, and runs before setContent so the window is set
        // up before the first composition.
        enableEdgeToEdge()
        setContent { MainwalMicroTheme { Surface(Modifier.fillMaxSize(), color = darkBackground) { MainwalAppNavHost() } } }
    }
}
