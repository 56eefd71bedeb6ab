/*
 * Runs each insert in viewModelScope and sets serviceAdded to true once repository.insert returns,
 * which tells the dialog to close; if the insert throws, the flag stays false.
 */
package addservice

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import repository.ServicesRepository
import kotlinx.coroutines.launch

class AddServiceViewModel(
    private val repository: ServicesRepository
) : ViewModel() {
    private val _serviceAdded = MutableLiveData(false)
    val serviceAdded: LiveData<Boolean>
        get() = _serviceAdded

    fun insert(operator: String, name: String, code: String) {
        viewModelScope.launch {
            repository.insert(operator, name, code)
            _serviceAdded.value = true
        }
    }
}
