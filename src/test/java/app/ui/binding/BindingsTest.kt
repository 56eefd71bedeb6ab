/*
 * Inflates data-binding layouts with real view models over an in-memory Room database and checks
 * what the bound views show. Each test binds a view model and lets the lifecycle owner observe its
 * LiveData. It then polls with waitUntil, running executePendingBindings on each pass, until the
 * background load lands. The last test checks every layout that the generated mapper knows.
 */
package app.ui.binding

import android.view.ContextThemeWrapper
import android.view.LayoutInflater
import android.view.View
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LifecycleRegistry
import androidx.preference.PreferenceManager
import androidx.room.Room
import app.entity.ProfileEntity
import app.entity.ServiceEntity
import app.profiledetails.ProfileDetailsViewModel
import app.profiledetails.ProfileDetailsViewModelFactory
import app.repository.ProfilesRepository
import com.torderex.soc.DataBinderMapperImpl
import com.torderex.soc.R
import com.torderex.soc.data.db.AppDatabase
import com.torderex.soc.data.network.CodesApi
import com.torderex.soc.waitUntil
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import preferences.PreferencesRepository
import repository.ServicesRepository
import services.ServiceAdapter
import services.ServicesViewModel
import services.ServicesViewModelFactory

@RunWith(RobolectricTestRunner::class)
class BindingsTest {

    /**
     * Layouts inflate under the app's theme rather than under the bare application context's.
     */
    private val context = ContextThemeWrapper(RuntimeEnvironment.getApplication(), R.style.Theme_Red_DarkActionBar)
    private val inflater = LayoutInflater.from(context)
    private val database = Room.inMemoryDatabaseBuilder(context, AppDatabase::class.java).build()
    /**
     * An owner held at RESUMED, so LiveData bindings are active at once without a running
     * activity.
     */
    private val owner = object : LifecycleOwner {
        val registry = LifecycleRegistry(this).apply { currentState = Lifecycle.State.RESUMED }
        override val lifecycle: Lifecycle get() = registry
    }

    @After
    fun tearDown() = database.close()

    @Test
    fun servicesListShowsItsRowsAndTheErrorTextOnlyAfterAFailedFetch() {
        runBlocking {
            database.serviceDao().insertAll(listOf(
                ServiceEntity(0, "orange", "Mon solde", "#123#", "#123#", "", "dial", "", "", 0),
                ServiceEntity(0, "mtn", "Crédit", "*135#", "*135#", "", "dial", "", "", 0)))
        }
        CodesApi.init("http://127.0.0.1:1/") // nothing listens there: the fetch fails
        val preferences = PreferencesRepository(context, PreferenceManager.getDefaultSharedPreferences(context))
        val viewModel = ServicesViewModelFactory(ServicesRepository(database, Dispatchers.IO), preferences)
            .create(ServicesViewModel::class.java)
        val binding = DataBindingUtil.inflate<FragmentServicesBinding>(inflater, R.layout.fragment_services, null, false)
        binding.serviceList.adapter = ServiceAdapter {}
        binding.lifecycleOwner = owner
        binding.viewModel = viewModel
        // Index 0 shows only the orange row, so of the two stored services the list ends with one
        // item.
        viewModel.selectOperator(0)
        waitUntil { binding.executePendingBindings(); binding.serviceList.adapter!!.itemCount == 1 }

        // RecyclerView creates its row views only on layout, so the root is measured and laid out
        // at 480 × 800 before row 0 is read.
        binding.root.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
            View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY))
        binding.root.layout(0, 0, 480, 800)
        val row = DataBindingUtil.getBinding<ServiceItemBinding>(binding.serviceList.getChildAt(0))!!
        // The row shows the code first and the name under it.
        assertEquals(listOf("#123#", "Mon solde"), listOf(row.primaryText.text.toString(), row.secondaryText.text.toString()))
        // With a row and no error, the empty text stays hidden.
        assertEquals(View.GONE, binding.emptyText.visibility)

        viewModel.refreshServices()
        waitUntil { viewModel.hasError.value == true }
        binding.executePendingBindings()
        // The error shows even though the list still holds its row.
        assertEquals(View.VISIBLE, binding.emptyText.visibility)
        assertTrue(binding.emptyText.text.isNotEmpty())
        assertEquals(viewModel.errorMessage.value, binding.emptyText.text.toString())
    }

    @Test
    fun profileDetailsShowTitleTextAndCallButtonOnlyWithAQuery() {
        runBlocking {
            database.profileDao().insertAll(listOf(
                ProfileEntity(1, "orange", "Nuit", "Profil Nuit", "*130*2#", "Appels à tarif réduit."),
                ProfileEntity(2, "", "Sans", "Sans opérateur", "", "Rien à composer.")))
        }
        val viewModel = ProfileDetailsViewModelFactory(ProfilesRepository(database, Dispatchers.IO))
            .create(ProfileDetailsViewModel::class.java)
        val binding = ProfileDetailsBinding.inflate(inflater)
        binding.lifecycleOwner = owner
        binding.viewModel = viewModel
        viewModel.load(1)
        // load works off the main thread, so the test polls until profileDetails is set, then
        // binds once more so that the views hold it.
        waitUntil { binding.executePendingBindings(); viewModel.profileDetails.value != null }
        binding.executePendingBindings()

        assertEquals("Profil Nuit", binding.queryAction.text.toString())
        // The report is the description, a blank line, then a sentence built from the profile's
        // name.
        assertEquals("Appels à tarif réduit.\n\nPour activer Nuit, appuyez sur le bouton ci-dessous.",
            binding.txtReport.text.toString())
        assertEquals(View.VISIBLE, binding.btnQuery.visibility)
        assertEquals("Activer Nuit", binding.btnQuery.text.toString())
        // The number to call is the profile's code.
        assertEquals("*130*2#", viewModel.profileDetails.value!!.number)

        viewModel.load(2)
        waitUntil { viewModel.profileDetails.value?.name == "Sans" }
        binding.executePendingBindings()
        // Profile 2 has an empty code, so the call button is hidden.
        assertEquals(View.GONE, binding.btnQuery.visibility)
    }

    @Test
    fun everyMappedLayoutInflatesToItsBindingAndItsTagResolves() {
        val mapper = DataBinderMapperImpl()
        val names = listOf("activity_main", "activity_profile_details", "activity_profiles",
            "activity_service_details", "activity_services", "fragment_add_service_dialog", "fragment_moov_bip",
            "fragment_moov_rechargementcarte", "fragment_moov_rechargementtiers", "fragment_moov_transfertcredit",
            "fragment_mtn_envoiemoicredit", "fragment_mtn_localiser", "fragment_mtn_rappellemoi",
            "fragment_mtn_rechargerautrecompte", "fragment_mtn_rechargermoncompte", "fragment_mtn_transfert_credit",
            "fragment_profiles", "fragment_services", "menu_item", "profile_item", "service_item")
        for (name in names) {
            val id = context.resources.getIdentifier(name, "layout", context.packageName)
            val binding = DataBindingUtil.inflate<ViewDataBinding>(inflater, id, null, false)
            // The generated binding class must live in app.ui.binding.
            assertTrue(name, binding.javaClass.name.startsWith("app.ui.binding."))
            // Data binding tags a layout's root as layout/<name>_0, and the mapper must turn that
            // tag back into the same layout id.
            assertEquals(name, id, mapper.getLayoutId("layout/${name}_0"))
        }
    }
}
