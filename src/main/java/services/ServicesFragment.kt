/*
 * Shows a searchable, pull-to-refresh list of one operator's services and carries out the one the
 * user taps. onCreate builds the repositories and the view model and selects the operator from the
 * "service_number" argument. onCreateView binds the list so that every tap reaches handleService.
 * handleService opens a details screen, a dialog fragment, an SMS composer, a direct call or the
 * dialer, chosen from the service's fields. Direct calls go through the CALL_PHONE permission
 * flow, which keeps the code in pendingCodeToDial until the launcher callback can dial it.
 * Activity results are passed on to the child dialog found by its tag.
 */
package services

import android.Manifest
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.content.ContextCompat
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.preference.PreferenceManager
import androidx.recyclerview.widget.DividerItemDecoration
import app.ui.binding.FragmentServicesBinding
import com.google.android.material.snackbar.Snackbar
import com.google.firebase.analytics.FirebaseAnalytics
import com.google.firebase.analytics.ktx.ParametersBuilder
import com.google.firebase.analytics.ktx.analytics
import com.google.firebase.ktx.Firebase
import com.torderex.soc.R
import com.torderex.soc.ServicesMobilesCiApplication
import com.torderex.soc.data.db.AppDatabase
import com.torderex.soc.servicedetails.ServiceDetailsActivity
import app.dialer.CallDialogFragment
import app.dialer.RechargeDialogFragment
import app.dialer.RechargeOtherAccountDialogFragment
import app.dialer.SendCreditDialogFragment
import app.dialer.TransferDialogFragment
import preferences.PreferencesRepository
import repository.ServicesRepository
import app.util.formatForUri
import kotlinx.coroutines.Dispatchers
import app.ussd.RechargeDialogFragment as UssdRechargeDialogFragment

class ServicesFragment : Fragment() {


    private lateinit var viewModel: ServicesViewModel
    private lateinit var preferencesRepository: PreferencesRepository
    private lateinit var firebaseAnalytics: FirebaseAnalytics
    private var binding: FragmentServicesBinding? = null
    /**
     * Throws a NullPointerException before onCreateView has run or after onDestroyView has cleared
     * binding, so use it only while the view exists.
     */
    private val requireBinding get() = binding!!

    // code to dial once the call permission has been granted
    private var pendingCodeToDial: String = ""

    // Register the permissions callback, which handles the user's response to the
    // system permissions dialog. It has to be registered before the fragment is started.
    private val requestPermissionLauncher: ActivityResultLauncher<String> = registerForActivityResult(
            ActivityResultContracts.RequestPermission()) { isGranted ->
        if (isGranted) {
            // Reads the code that handleService stored before asking for the permission, so a
            // grant dials the service the user tapped.
            dialNumber(pendingCodeToDial)
        } else {
            Toast.makeText(requireContext(), R.string.no_call_permission, Toast.LENGTH_LONG).show()
        }
    }


    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {

        // init binding object
        binding = FragmentServicesBinding.inflate(inflater, container, false)

        // init binding data
        requireBinding.apply {
            // Tying data binding to the view lifecycle stops LiveData from updating views that no
            // longer exist.
            lifecycleOwner = viewLifecycleOwner
            // Relies on onCreate having set the lateinit viewModel; onCreate runs before
            // onCreateView, and reading the field earlier would throw.
            this.viewModel = this@ServicesFragment.viewModel
            serviceList.addItemDecoration(DividerItemDecoration(requireContext(), DividerItemDecoration.VERTICAL))
            serviceList.adapter = ServiceAdapter { service ->
                handleService(service) }
        }

        return requireBinding.root
    }


    override fun onDestroyView() {
        super.onDestroyView()
        // Drops the reference so the destroyed view hierarchy is not kept alive while the fragment
        // itself lives on, for example in the pager.
        binding = null
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Initialize dependencies
        val database: AppDatabase = (activity?.application as ServicesMobilesCiApplication).database
        preferencesRepository = PreferencesRepository(requireContext(), PreferenceManager.getDefaultSharedPreferences(requireContext()))
        firebaseAnalytics = Firebase.analytics

        // Init viewmodel
        val servicesRepository = ServicesRepository(database, Dispatchers.IO)
        val viewModelFactory = ServicesViewModelFactory(servicesRepository, preferencesRepository)
        // The provider is scoped to this fragment, so the factory builds the view model only when
        // no instance exists yet, and the instance survives configuration changes.
        viewModel = ViewModelProvider(this, viewModelFactory).get(ServicesViewModel::class.java)
        // Without arguments the first operator is used. The pager passes position + 1, so page 0
        // selects operator 1 and page 2 selects operator 3.
        viewModel.selectOperator(arguments?.getInt("service_number") ?: 1)
    }


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // load services if they have never been loaded
        if (preferencesRepository.getInt(R.string.pref_key_sync_services_status) == 0) {
            viewModel.refreshServices()
        }

        // show the refresh indicator while data loads
        viewModel.loading.observe(viewLifecycleOwner) { isLoading: Boolean ->
            requireBinding.swipeRefresh.isRefreshing = isLoading
        }
        // A manual swipe starts the same refresh, and the loading observer above then hides the
        // spinner when loading ends.
        requireBinding.swipeRefresh.setOnRefreshListener { viewModel.refreshServices() }

        requireBinding.searchTerm.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                // Sends the whole current text on every change, so the view model filters against
                // the full term and not a delta.
                viewModel.setSearchTerm(s.toString())
            }
            override fun afterTextChanged(s: Editable?) {}
        })
    }

    // method for handle a service choose by User
    private fun handleService(service: ServiceUi) {
        // The analytics event is logged for every tap, before any branch is chosen and whether or
        // not an action follows.
        this.logContentSelected(service.operator + " - " + service.name)
        // The branches are checked in order: a non-empty codeToShow wins over fragment, and
        // fragment wins over type. A service that has both codeToShow and fragment therefore opens
        // the details screen.
        if (service.codeToShow.isNotEmpty()) {
            val intent = Intent(activity, ServiceDetailsActivity::class.java)
            // Only the id is passed, so the details screen has to look the service up again by
            // that id.
            intent.putExtra("id", service.id)
            startActivity(intent)
        } else if (service.fragment.isNotEmpty()) {
            this.showFragment(service.fragment, service.codeToDial)
        } else {
            // A type other than the three handled here does nothing.
            when (service.type) {
                "sms" -> {
                    val smsIntent = Intent(Intent.ACTION_VIEW, Uri.parse("sms:" + formatForUri(service.codeToDial)))
                    smsIntent.putExtra("sms_body", service.smsText)
                    // If no app can handle the intent, the tap is ignored silently instead of
                    // throwing ActivityNotFoundException.
                    if (smsIntent.resolveActivity(requireActivity().packageManager) != null) {
                        startActivity(smsIntent)
                    }
                }
                "call" -> {
                    // This is stored before the permission check because the permission callback
                    // has no access to the service.
                    pendingCodeToDial = service.codeToDial
                    if (hasCallPermission()) {
                        this.dialNumber(service.codeToDial)
                    } else requestCallPermission(requestPermissionLauncher)
                }
                "dial" -> {
                    // ACTION_DIAL only opens the dialer with the number filled in, so unlike the
                    // "call" branch it needs no permission.
                    val dialIntent = Intent(Intent.ACTION_DIAL)
                    dialIntent.data = Uri.parse("tel:" + formatForUri(service.codeToDial))
                    if (dialIntent.resolveActivity(requireActivity().packageManager) != null) {
                        startActivity(dialIntent)
                    }
                }
            }
        }
    }


    private fun showFragment(fragmentName: String, codeToDial: String) {
        // Each tag passed to show must match the one onActivityResult looks up. For example,
        // "MtnEnvoieMoiCreditFragment" is shown under "MtnEnvoieMoiCredit", which is the tag
        // request code 1002 searches for. An unknown name shows nothing.
        when (fragmentName) {
            "MtnTransfertCreditFragment" -> {
                val myDialog: DialogFragment = TransferDialogFragment.newInstance(codeToDial)
                myDialog.show(childFragmentManager, "MtnTransfertCreditFragment")
            }
            "MtnRechargerAutreCompteFragment" -> {
                val rechargeDialog: DialogFragment = RechargeOtherAccountDialogFragment.newInstance(codeToDial)
                rechargeDialog.show(childFragmentManager, "MtnRechargerAutreCompteFragment")
            }
            "MtnRappelleMoiFragment" -> {
                val callDialog: DialogFragment = CallDialogFragment.newInstance(codeToDial)
                callDialog.show(childFragmentManager, "MtnRappelleMoiFragment")
            }
            "MoovRechargementCarteFragment" -> {
                val dialog: DialogFragment = UssdRechargeDialogFragment.newInstance(codeToDial)
                dialog.show(childFragmentManager, "MoovRechargementCarteFragment")
            }
            "MtnEnvoieMoiCreditFragment" -> {
                val fragmentSendCredit: DialogFragment = SendCreditDialogFragment.newInstance(codeToDial)
                fragmentSendCredit.show(childFragmentManager, "MtnEnvoieMoiCredit")
            }
            "MtnRechargerMonCompteFragment" -> {
                val rechargeMyAccount: DialogFragment = RechargeDialogFragment.newInstance(codeToDial)
                rechargeMyAccount.show(childFragmentManager, "MtnRechargerMonCompteFragment")
            }
            else -> {

            }
        }
    }



    /**
     * Each request code is mapped to one dialog tag. If no fragment with that tag is present, the
     * safe call skips forwarding. Dialogs shown under the other two tags, and any other code,
     * receive nothing from here.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        // forward the result of a call/ussd action to the dialog that started it
        when(requestCode) {
            1005 -> {childFragmentManager.findFragmentByTag("MtnTransfertCreditFragment")?.onActivityResult(requestCode, resultCode, data) }
            1004 -> {childFragmentManager.findFragmentByTag("MtnRechargerAutreCompteFragment")?.onActivityResult(requestCode, resultCode, data) }
            1003 -> {childFragmentManager.findFragmentByTag("MtnRappelleMoiFragment")?.onActivityResult(requestCode, resultCode, data) }
            1002 -> {childFragmentManager.findFragmentByTag("MtnEnvoieMoiCredit")?.onActivityResult(requestCode, resultCode, data) }
            else -> {}
        }
    }




    private fun requestCallPermission(callPermissionLauncher: ActivityResultLauncher<String>) {
        // This is true after the user has denied the permission once without choosing not to be
        // asked again. The indefinite snackbar stays until OK is tapped, and the tap then launches
        // the same request.
        if (shouldShowRequestPermissionRationale(Manifest.permission.CALL_PHONE)) {
            // explain why the call permission is needed before asking again
            Snackbar.make(requireBinding.root, R.string.permission_call_rationale, Snackbar.LENGTH_INDEFINITE)
                    .setAction(android.R.string.ok) { callPermissionLauncher.launch(Manifest.permission.CALL_PHONE) }.show()
        } else {
            callPermissionLauncher.launch(Manifest.permission.CALL_PHONE)
        }
    }


    private fun dialNumber(codeToDial: String) {
        // ACTION_CALL places the call at once and needs CALL_PHONE. Both callers reach this only
        // after the permission check or after a grant.
        val callIntent = Intent(Intent.ACTION_CALL)
        callIntent.data = Uri.parse("tel:" + formatForUri(codeToDial))
        if (callIntent.resolveActivity(requireActivity().packageManager) != null) {
            startActivity(callIntent)
        }
    }

    private fun hasCallPermission(): Boolean {
        return ContextCompat.checkSelfPermission(requireContext(), Manifest.permission.CALL_PHONE) == PackageManager.PERMISSION_GRANTED
    }

    private fun logContentSelected(itemName: String) {
        // The builder collects the event parameters, and its bundle property turns them into the
        // Bundle that logEvent expects.
        val bundle = ParametersBuilder()
        bundle.param(FirebaseAnalytics.Param.ITEM_NAME, itemName)
        bundle.param(FirebaseAnalytics.Param.CONTENT_TYPE, "text")
        firebaseAnalytics.logEvent(FirebaseAnalytics.Event.SELECT_CONTENT, bundle.bundle)
    }




    companion object {
        /**
         * The number is stored in the arguments rather than in a field because arguments are
         * restored when the system recreates the fragment; onCreate reads it back from there.
         */
        fun newInstance(serviceNumber:Int): ServicesFragment {
            val fragment = ServicesFragment()
            val args = Bundle()
            args.putInt("service_number", serviceNumber)
            fragment.arguments = args
            return fragment
        }
    }

}
