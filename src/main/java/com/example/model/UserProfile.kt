/*
 * Immutable account and playback settings for one user, with defaults so a profile can be built
 * without arguments.
 */
package com.example.model

data class UserProfile(
    val phoneNumber: String = "+91 00000 12345",
    val displayName: String = "VIP Subscriber",
    val isVip: Boolean = true,
    val languagePreference: Language = Language.HINDI,
    val videoQualityPreference: String = "Auto (Full HD)",
    val notificationsEnabled: Boolean = true
)
