/*
 * Supplies a ViewModelProvider with ServicesViewModel instances wired to the given services and
 * preferences repositories. Any requested class that ServicesViewModel can be assigned to gets a
 * new instance; every other class raises IllegalArgumentException.
 */
package services

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import preferences.PreferencesRepository
import repository.ServicesRepository

class ServicesViewModelFactory(
        private val servicesRepository: ServicesRepository,
        private val preferencesRepository: PreferencesRepository,
) : ViewModelProvider.Factory {

    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        if (modelClass.isAssignableFrom(ServicesViewModel::class.java)) {
            return ServicesViewModel(servicesRepository, preferencesRepository) as T
        }
        throw IllegalArgumentException("Unable to construct viewmodel")
    }
}
