/*
 * Builds ProfilesViewModel from the two repositories passed in; any other requested ViewModel
 * class throws IllegalArgumentException.
 */
package app.profiles

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import preferences.PreferencesRepository
import app.repository.ProfilesRepository

class ProfilesViewModelFactory(
    private val profilesRepository: ProfilesRepository,
    private val preferencesRepository: PreferencesRepository
) :
    ViewModelProvider.Factory {
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        if (modelClass.isAssignableFrom(ProfilesViewModel::class.java)) {
            // The cast holds because modelClass was just checked to accept a ProfilesViewModel.
            @Suppress("UNCHECKED_CAST")
            return ProfilesViewModel(profilesRepository, preferencesRepository) as T
        }
        throw IllegalArgumentException("Unable to construct viewmodel")
    }
}
