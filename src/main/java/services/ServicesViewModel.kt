/*
 * Exposes a searchable list of services for a chosen operator, along with loading and error state
 * for a repository refresh. The search term drives the list: each new value rebuilds the services
 * stream from the repository. At that moment it reads the operator and a boolean preference, then
 * wraps the stream in a flow that maps entities to UI items. Refreshing runs separately and only
 * updates the state flags.
 */
package services

import android.util.Log
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.asLiveData
import androidx.lifecycle.switchMap
import androidx.lifecycle.viewModelScope
import com.torderex.soc.R
import app.entity.ServiceEntity
import app.entity.toServiceItems
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.launch
import preferences.PreferencesRepository
import repository.ServicesRepository

class ServicesViewModel internal constructor(
        private val servicesRepository: ServicesRepository,
        private val preferencesRepository: PreferencesRepository,
) : ViewModel() {

    private val _hasError = MutableLiveData(false)
    private val _errorMessage = MutableLiveData<String>()
    private val _loading = MutableLiveData(false)
    private val operator = MutableLiveData<String>()
    private val searchTerm = MutableLiveData<String>()

    /**
     * Runs only once searchTerm holds a value, so services stays empty until selectOperator or
     * setSearchTerm is called. The operator and preference are read once per term, not observed. A
     * null or blank term lists all services, and any other term searches; for example, "" before
     * any operator is chosen gives servicesFor("orange").
     */
    private val servicesFlow = searchTerm.switchMap { query ->
        val showAll = preferencesRepository.getBoolean(R.string.pref_key_subscribed)
        val telco = operator.value ?: "orange"
        if (query == null || query.isBlank()) {
            ServicesFlow(servicesRepository.servicesFor(telco), showAll).asLiveData()
        } else {
            SearchFlow(servicesRepository.searchServices(telco, query), showAll).asLiveData()
        }
    }

    val services: LiveData<List<ServiceUi>?> = servicesFlow

    val hasError: LiveData<Boolean> get() = _hasError

    val errorMessage: LiveData<String> get() = _errorMessage

    val loading: LiveData<Boolean> get() = _loading

    /**
     * Every position other than 2 and 3, including 0 and 1, maps to "orange". Resetting the term
     * to "" is what rebuilds servicesFlow for the new operator, since operator itself is not
     * observed.
     */
    fun selectOperator(position: Int) {
        operator.value = when (position) {
            2 -> "mtn"
            3 -> "moov"
            else -> "orange"
        }
        searchTerm.value = ""
    }

    /**
     * Writes 1 to the sync status preference after a successful refresh and 0 after any exception;
     * loading is cleared on both paths.
     */
    fun refreshServices() {
        viewModelScope.launch {
            _loading.value = true
            try {
                servicesRepository.refresh()
                preferencesRepository.putInt(R.string.pref_key_sync_services_status, 1)
                _loading.value = false
                _hasError.value = false
                _errorMessage.value = ""
            } catch (e: Exception) {
                preferencesRepository.putInt(R.string.pref_key_sync_services_status, 0)
                _loading.value = false
                _hasError.value = true
                // If the exception has no localized message, hasError becomes true but
                // errorMessage keeps its previous value.
                e.localizedMessage?.let {
                    Log.e("ServicesViewModel", it)
                    _errorMessage.value = it
                }
            }
        }
    }

    fun setSearchTerm(searchTerm: String) {
        this.searchTerm.value = searchTerm
    }

    private class ServicesFlow(
            private val flow: Flow<List<ServiceEntity>>,
            private val showAll: Boolean,
    ) : Flow<List<ServiceUi>?> {

        override suspend fun collect(collector: FlowCollector<List<ServiceUi>?>) {
            flow.collect(ServicesCollector(collector, showAll))
        }

        private class ServicesCollector(
                private val collector: FlowCollector<List<ServiceUi>?>,
                private val showAll: Boolean,
        ) : FlowCollector<List<ServiceEntity>?> {

            /**
             * A null or empty list is emitted as null rather than as an empty list. Otherwise
             * entities are mapped to items, and when the preference is false only items whose
             * addedByUser is 0 are kept.
             */
            override suspend fun emit(value: List<ServiceEntity>?) {
                val output = if (value.isNullOrEmpty()) {
                    null
                } else {
                    if (showAll.not()) value.toServiceItems().filter { it.addedByUser == 0 } else value.toServiceItems()
                }
                collector.emit(output)
            }
        }
    }

    private class SearchFlow(
            private val flow: Flow<List<ServiceEntity>>,
            private val showAll: Boolean,
    ) : Flow<List<ServiceUi>?> {

        override suspend fun collect(collector: FlowCollector<List<ServiceUi>?>) {
            flow.collect(SearchCollector(collector, showAll))
        }

        private class SearchCollector(
                private val collector: FlowCollector<List<ServiceUi>?>,
                private val showAll: Boolean,
        ) : FlowCollector<List<ServiceEntity>?> {

            /**
             * Same mapping as ServicesCollector: null for a missing or empty result, and the
             * addedByUser filter applies only when the preference is false.
             */
            override suspend fun emit(value: List<ServiceEntity>?) {
                val output = if (value.isNullOrEmpty()) {
                    null
                } else {
                    if (showAll.not()) value.toServiceItems().filter { it.addedByUser == 0 } else value.toServiceItems()
                }
                collector.emit(output)
            }
        }
    }
}
