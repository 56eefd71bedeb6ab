/*
 * Supplies the repository that ProfileDetailsViewModel needs, since the default factory can only
 * call a no-argument constructor.
 */
package app.profiledetails

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import app.repository.ProfilesRepository

class ProfileDetailsViewModelFactory(
    private val profilesRepository: ProfilesRepository,
) : ViewModelProvider.Factory {

    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        // Asking for ProfileDetailsViewModel or any supertype of it succeeds; other classes throw.
        if (modelClass.isAssignableFrom(ProfileDetailsViewModel::class.java)) {
            return ProfileDetailsViewModel(profilesRepository) as T
        }
        throw IllegalArgumentException("Unable to construct viewmodel")
    }
}
