/*
 * Supplies the services repository to the view model, which the default factory cannot do since it
 * only calls no-argument constructors.
 */
package app.servicedetails

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import repository.ServicesRepository

class MoovViewModelFactory(
    private val servicesRepository: ServicesRepository,
) : ViewModelProvider.Factory {

    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        // Any supertype of the view model class also matches; others throw.
        if (modelClass.isAssignableFrom(MoovViewModel::class.java)) {
            return MoovViewModel(servicesRepository) as T
        }
        throw IllegalArgumentException("Unable to construct viewmodel")
    }
}
