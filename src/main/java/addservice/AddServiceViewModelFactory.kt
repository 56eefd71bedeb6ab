package addservice

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import repository.ServicesRepository

// ViewModelFactory for creating the ViewModel.
class AddServiceViewModelFactory(
    private val repository: ServicesRepository
) : ViewModelProvider.Factory {
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        // isAssignableFrom accepts AddServiceViewModel or any supertype, such as ViewModel itself;
        // any other requested class throws.
        return if (modelClass.isAssignableFrom(AddServiceViewModel::class.java)) {
            @Suppress("UNCHECKED_CAST")
            AddServiceViewModel(repository) as T
        } else {
            throw IllegalArgumentException("Unknown ViewModel class")
        }
    }
}
