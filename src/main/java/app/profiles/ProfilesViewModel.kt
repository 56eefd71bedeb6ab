/*
 * Holds the profile list, loading flag and error state for one operator tab. Selecting an operator
 * switches profiles to that operator's repository stream. refreshProfiles runs a sync in
 * viewModelScope, records in preferences whether it succeeded, and updates the loading and error
 * values the views observe.
 */
package app.profiles

import android.util.Log
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.asLiveData
import androidx.lifecycle.switchMap
import androidx.lifecycle.viewModelScope
import app.entity.toProfileItems
import preferences.PreferencesRepository
import app.repository.ProfilesRepository
import com.torderex.soc.R
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch

class ProfilesViewModel(
    private val profilesRepository: ProfilesRepository,
    private val preferencesRepository: PreferencesRepository
) : ViewModel() {
    private val _hasError = MutableLiveData(false)
    val hasError: LiveData<Boolean> get() = _hasError
    private val _errorMessage = MutableLiveData<String>()
    val errorMessage: LiveData<String> get() = _errorMessage
    private val _loading = MutableLiveData(false)
    val loading: LiveData<Boolean> get() = _loading
    private val _operatorName = MutableLiveData<String>()
    /**
     * Each operator change drops the previous stream and subscribes to the new one; an empty or
     * null result becomes null rather than an empty list.
     */
    val profiles: LiveData<List<ProfileUi>?> = _operatorName.switchMap { operator ->
        profilesRepository
        .getProfilesFor(operator).map { if (!it.isNullOrEmpty()) it.toProfileItems() else null }.asLiveData()
    }

    fun refreshProfiles() = viewModelScope.launch {
        _loading.value = true
        try {
            profilesRepository.refreshProfiles()
            preferencesRepository.putInt(R.string.pref_key_sync_profiles_status, 1)
            _loading.value = false
            _hasError.value = false
            _errorMessage.value = ""
        } catch (e: Exception) {
            // Resetting to 0 makes ProfilesFragment retry the sync the next time its view is
            // created.
            preferencesRepository.putInt(R.string.pref_key_sync_profiles_status, 0)
            _loading.value = false
            _hasError.value = true
            val message = e.localizedMessage
            // A null message leaves the previous error text in place and logs nothing.
            message?.let {
                Log.e("ProfilesViewModel", message)
                _errorMessage.value = message
            }
        }
    }

    // Maps the 1-based tab number to the operator key; unknown numbers fall back to "orange"
    fun selectOperator(profileOperator: Int) {
        _operatorName.value = when (profileOperator) {
            1 -> "orange"
            2 -> "mtn"
            3 -> "moov"
            else -> "orange"
        }
    }
}
