/*
 * Turns an id into a live stream of a profile's details: load sets the id, and switchMap swaps in
 * the repository's Flow for that id, converted to LiveData.
 */
package app.profiledetails

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.asLiveData
import androidx.lifecycle.switchMap
import app.entity.toProfileDetail
import app.repository.ProfilesRepository
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.map

class ProfileDetailsViewModel(private val profilesRepository: ProfilesRepository) : ViewModel() {

    private val profileId = MutableLiveData<Long>()

    /**
     * The profile with the id given to [load], updated while its row changes. Room emits null once
     * the row is gone (a refresh re-inserts the rows under new ids): the last details stay shown.
     */
    val profileDetails: LiveData<ProfileDetails> = profileId.switchMap { id ->
        profilesRepository.getProfile(id).filterNotNull().map { it.toProfileDetail() }.asLiveData()
    }

    /**
     * Nothing is observed until this is called; each call replaces the previous id's stream with a
     * new one.
     */
    fun load(id: Long) {
        profileId.value = id
    }
}
