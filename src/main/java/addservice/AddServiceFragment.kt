/*
 * Shows a dialog for adding a service: the user enters a code and a name and picks one of three
 * operators from a spinner. A valid submission is passed to the view model's insert. onCreate
 * builds that view model from the application's database through the factory, and it must run
 * before onCreateView starts observing it. When the observed flag turns true, the dialog shows a
 * toast, logs an analytics event and dismisses itself. The view binding exists only between
 * onCreateView and onDestroyView.
 */
package addservice

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.Toast
import androidx.appcompat.app.AppCompatDialogFragment
import androidx.lifecycle.ViewModelProvider
import com.google.firebase.Firebase
import com.google.firebase.analytics.FirebaseAnalytics
import com.google.firebase.analytics.analytics
import com.google.firebase.analytics.logEvent
import com.torderex.soc.R
import com.torderex.soc.ServicesMobilesCiApplication
import repository.ServicesRepository
import app.ui.binding.FragmentAddServiceDialogBinding
import kotlinx.coroutines.Dispatchers

class AddServiceFragment : AppCompatDialogFragment() {

    /**
     * Holds the inflated views; it is non-null only between onCreateView and onDestroyView, and is
     * read through the binding property.
     */
    private var _binding: FragmentAddServiceDialogBinding? = null
    private lateinit var viewModel: AddServiceViewModel
    private lateinit var firebaseAnalytics: FirebaseAnalytics

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val application = activity?.application
        // The cast throws if the fragment has no activity or the application is of another type,
        // so this needs an attached host.
        val database = (application as ServicesMobilesCiApplication).database
        val factory = AddServiceViewModelFactory(ServicesRepository(database, Dispatchers.IO))
        // The provider is scoped to this fragment, so the same view model and its added flag are
        // kept across configuration changes.
        viewModel = ViewModelProvider(
            this,
            factory = factory
        )[AddServiceViewModel::class.java]
        firebaseAnalytics = Firebase.analytics
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = FragmentAddServiceDialogBinding.inflate(
            inflater,
            container,
            false
        )

        // Setup spinner
        ArrayAdapter.createFromResource(
            requireContext(),
            R.array.services_array,
            android.R.layout.simple_spinner_item
        ).also { adapter ->
            adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item)
            // The order of services_array must match the positions that onSubmitClicked maps to
            // operator keys.
            binding.spinner.adapter = adapter
        }

        // Observe state
        viewModel.serviceAdded.observe(viewLifecycleOwner) { added ->
            if (added) {
                Toast.makeText(requireContext(), "Service ajouté avec succès!", Toast.LENGTH_SHORT)
                    .show()
                firebaseAnalytics.logEvent(FirebaseAnalytics.Event.SELECT_CONTENT) {
                    param(FirebaseAnalytics.Param.ITEM_ID, "new_code_added")
                    param(FirebaseAnalytics.Param.ITEM_NAME, "Code USSD ajouté")
                    param(FirebaseAnalytics.Param.CONTENT_TYPE, "text")
                }
                dismiss()
            }
        }

        binding.submitButton.setOnClickListener(::onSubmitClicked)
        binding.cancelButton.setOnClickListener(::onCancelClicked)

        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }

    /**
     * Throws if read before onCreateView or after onDestroyView.
     */
    private val binding get() = _binding!!

    private fun onSubmitClicked(view: View) {
        val code = binding.serviceCode.text.toString()
        val name = binding.serviceName.text.toString()

        // isBlank also rejects input that is only whitespace, such as "  ".
        if (name.isBlank() || code.isBlank()) {
            Toast.makeText(requireContext(), "Veuillez remplir tous les champs", Toast.LENGTH_LONG).show()
            return
        }

        // Positions 0, 1 and 2 give operator keys; any other position, such as -1 when nothing is
        // selected, gives null.
        val operator = when (binding.spinner.selectedItemPosition) {
            0 -> "orange"
            1 -> "mtn"
            2 -> "moov"
            else -> null
        }

        if (operator == null) {
            Toast.makeText(requireContext(), "Veuillez sélectionner l'opérateur", Toast.LENGTH_LONG).show()
            return
        }

        // Named arguments keep the values right even though the view model's parameter order
        // differs from the local order.
        viewModel.insert(
            operator = operator,
            code = code,
            name = name
        )
    }

    private fun onCancelClicked(view: View) {
        dismiss()
    }

    companion object {}
}
