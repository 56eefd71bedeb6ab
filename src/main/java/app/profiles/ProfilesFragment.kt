/*
 * Shows the profiles of one operator tab. onCreate builds the repositories and a fragment-scoped
 * ProfilesViewModel, then selects the operator from the tab-number argument. onCreateView binds
 * the list to that ViewModel. onViewCreated starts a sync if none has succeeded yet and ties
 * pull-to-refresh to the loading state. Tapping a row logs an analytics event and opens the detail
 * screen for that profile's id.
 */
package app.profiles

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.preference.PreferenceManager
import androidx.recyclerview.widget.DividerItemDecoration
import preferences.PreferencesRepository
import app.repository.ProfilesRepository
import app.ui.binding.ProfilesBinding
import com.google.firebase.Firebase
import com.google.firebase.analytics.FirebaseAnalytics
import com.google.firebase.analytics.ParametersBuilder
import com.google.firebase.analytics.analytics
import com.torderex.soc.R
import com.torderex.soc.ServicesMobilesCiApplication
import com.torderex.soc.profiledetails.ProfileDetailsActivity
import kotlinx.coroutines.Dispatchers

class ProfilesFragment : Fragment() {

    private lateinit var viewModel: ProfilesViewModel
    private lateinit var preferencesRepository: PreferencesRepository
    private lateinit var firebaseAnalytics: FirebaseAnalytics
    private var _binding: ProfilesBinding? = null

    // This property is only valid between onCreateView and
    // onDestroyView.
    private val binding get() = _binding!!

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Requires the host application to be ServicesMobilesCiApplication; otherwise, or when no
        // activity is attached, this cast throws.
        val application =
            activity?.application as ServicesMobilesCiApplication
        val database = application.database
        val appPreferences = PreferenceManager.getDefaultSharedPreferences(requireContext())
        val context = requireContext()
        preferencesRepository = PreferencesRepository(context, appPreferences)
        firebaseAnalytics = Firebase.analytics
        // Tab numbers are 1-based and missing arguments default to 1. A bundle without the key
        // reads as 0, which selectOperator also maps to orange.
        val profileNumber = arguments?.getInt(Companion.PROFILE_NUMBER) ?: 1
        val profilesRepository = ProfilesRepository(database, Dispatchers.IO)
        val viewModelFactory =
            ProfilesViewModelFactory(
                profilesRepository,
                preferencesRepository
            )
        // Scoped to this fragment, so each tab keeps its own ViewModel across configuration
        // changes.
        viewModel =
            ViewModelProvider(
                this,
                viewModelFactory
            ).get(ProfilesViewModel::class.java)
        viewModel.selectOperator(profileNumber)
    }

    override fun onCreateView(inflater: LayoutInflater,
                              container: ViewGroup?,
                              savedInstanceState: Bundle?
    ): View {

        // Inflate the layout for this fragment
        _binding = ProfilesBinding.inflate(inflater, container,false)
        // Uses the view's lifecycle rather than the fragment's, so bound LiveData stops updating
        // once the view is destroyed.
        binding.lifecycleOwner = viewLifecycleOwner
        binding.viewModel = viewModel
        binding.recyclerView.addItemDecoration(
            DividerItemDecoration(requireContext(),
                DividerItemDecoration.VERTICAL)
        )
        binding.recyclerView.adapter = ProfileAdapter(this::openProfileDetails)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val syncProfilesStatus = preferencesRepository
            .getInt(R.string.pref_key_sync_profiles_status)
        // A stored 0 means no sync has succeeded yet, because refreshProfiles writes 1 on success
        // and 0 on failure. The list therefore loads by itself until a sync works.
        if (syncProfilesStatus == 0) {
            viewModel.refreshProfiles()
        }
        viewModel.loading.observe(viewLifecycleOwner) { value -> binding.swipeRefresh.isRefreshing = value}
        binding.swipeRefresh.setOnRefreshListener { viewModel.refreshProfiles() }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Dropped so the fragment holds no views after they are destroyed; binding must not be
        // read again until onCreateView runs.
        _binding = null
    }

    private fun openProfileDetails(profile: ProfileUi) {
        val operatorName = profile.operator
        val profileName = profile.name
        // For example, operator mtn and name Data are logged as "mtn - Data".
        val itemName = "$operatorName - $profileName"
        val itemNameParam = ParametersBuilder().run {
            param(FirebaseAnalytics.Param.ITEM_NAME, itemName)
            param(FirebaseAnalytics.Param.CONTENT_TYPE, "text")
            bundle
        }
        firebaseAnalytics.logEvent(FirebaseAnalytics.Event.SELECT_CONTENT,
            itemNameParam)
        val intent = Intent(activity, ProfileDetailsActivity::class.java)
        intent.putExtra("id",profile.id)
        startActivity(intent)
    }

    companion object {
        private const val PROFILE_NUMBER = "profile_number"

        /**
         * Stores the tab number in arguments so it survives the fragment being recreated; onCreate
         * reads it back.
         */
        fun newInstance(profileNumber: Int): ProfilesFragment {
            val fragment = ProfilesFragment()
            val arguments = Bundle()
            arguments.putInt(PROFILE_NUMBER, profileNumber)
            fragment.arguments = arguments
            return fragment
        }
    }

}
