/*
 * Turns a service id into a live stream of that service's details: loadService sets the id, and
 * switchMap swaps in the repository's Flow for it as LiveData.
 */
package app.servicedetails

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.asLiveData
import androidx.lifecycle.switchMap
import app.entity.toServiceDetail
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.map
import repository.ServicesRepository

class MoovViewModel(private val servicesRepository: ServicesRepository) : ViewModel() {

    private val serviceId = MutableLiveData<Long>()

    /**
     * The service with the id given to [loadService], updated while its row changes. Room emits null
     * once the row is gone (a refresh re-inserts the rows under new ids): the last details stay.
     */
    val details: LiveData<MoovDetails> = serviceId.switchMap { id ->
        servicesRepository.getService(id).filterNotNull().map { it.toServiceDetail() }.asLiveData()
    }

    /**
     * Nothing is observed before the first call; each call replaces the stream of the previous id.
     */
    fun loadService(id: Long) {
        serviceId.value = id
    }
}
