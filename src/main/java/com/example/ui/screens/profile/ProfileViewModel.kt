/*
 * Exposes the stored user profile as observable state and writes preference changes back through
 * the repository. Each update reads the current snapshot from userProfile, changes one field with
 * copy and passes the whole profile to updateUserProfile. The written values therefore come from
 * whatever that state flow last held.
 */
package com.example.ui.screens.profile

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.example.data.AppRepositoryProvider
import com.example.data.MediaRepository
import com.example.model.Language
import com.example.model.UserProfile
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch

class ProfileViewModel(
    private val repository: MediaRepository = AppRepositoryProvider.repository
) : ViewModel() {

    /**
     * Upstream is collected only while the UI observes it, and kept for 5000 ms after the last
     * observer leaves; until the repository emits, value is a default UserProfile().
     */
    val userProfile: StateFlow<UserProfile> = repository.getUserProfile()
        .stateIn(
            scope = viewModelScope,
            started = SharingStarted.WhileSubscribed(5000),
            initialValue = UserProfile()
        )

    fun updateLanguage(lang: Language) {
        viewModelScope.launch {
            val currentUser = userProfile.value
            repository.updateUserProfile(currentUser.copy(languagePreference = lang))
        }
    }

    fun updateQuality(quality: String) {
        viewModelScope.launch {
            val currentUser = userProfile.value
            repository.updateUserProfile(currentUser.copy(videoQualityPreference = quality))
        }
    }

    fun toggleNotifications(enabled: Boolean) {
        viewModelScope.launch {
            val currentUser = userProfile.value
            repository.updateUserProfile(currentUser.copy(notificationsEnabled = enabled))
        }
    }

    /**
     * onComplete runs only after updateUserProfile returns inside the coroutine, so the guest
     * profile has been written before the callback fires.
     */
    fun deleteAccount(onComplete: () -> Unit) {
        viewModelScope.launch {
            // Reset the stored profile to a guest profile
            repository.updateUserProfile(UserProfile("", "Guest User", false))
            onComplete()
        }
    }
}
