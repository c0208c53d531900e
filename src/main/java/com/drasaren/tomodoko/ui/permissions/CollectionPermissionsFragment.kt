/*
 * Runs one onboarding page that takes the user through a series of permission and settings steps:
 * location, background location, battery optimization, background data, notification, motion and
 * contacts. Each ask method opens a system dialog or settings screen through a launcher registered
 * in onCreate. When the user comes back, that launcher's callback checks the view model's current
 * step and calls toNextPermission, sometimes with a rejected flag. onCreateView starts the
 * collectors that feed the list adapter and handle the current step. Launch failures are recorded
 * to Crashlytics and do not advance the step.
 */
package com.drasaren.tomodoko.ui.permissions

import android.Manifest
import android.annotation.SuppressLint
import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.provider.Settings
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.view.isVisible
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.flowWithLifecycle
import androidx.lifecycle.lifecycleScope
import com.drasaren.tomodoko.R
import com.drasaren.tomodoko.databinding.FragmentCollectionPermissionsBinding
import com.drasaren.tomodoko.ui.onboarding.BaseOnBoardingPageFragment
import com.drasaren.tomodoko.utility.logEvent
import com.drasaren.tomodoko.utility.recordExceptionToCrashlytics
import com.drasaren.tomodoko.utility.SharedPrefUtils
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class CollectionPermissionsFragment : BaseOnBoardingPageFragment() {

    /**
     * Built with AndroidViewModelFactory from the activity's Application, so the first access
     * needs the fragment to be attached to an activity.
     */
    val viewModel: CollectionPermissionsViewModel by viewModels {
        ViewModelProvider.AndroidViewModelFactory.getInstance(requireActivity().application)
    }

    /**
     * All launchers are assigned in onCreate, as AndroidX requires registration before the
     * fragment is started. Calling an ask method before onCreate would throw
     * UninitializedPropertyAccessException.
     */
    private lateinit var locationRequest: ActivityResultLauncher<Array<String>>
    private lateinit var locationSettingRequest: ActivityResultLauncher<Intent>
    private lateinit var batteryIgnoreSettingRequest: ActivityResultLauncher<Intent>
    private lateinit var activeNetworkMeteredSettingRequest: ActivityResultLauncher<Intent>
    private lateinit var notificationSettingRequest: ActivityResultLauncher<Intent>
    private lateinit var physicalActivityRequest: ActivityResultLauncher<String>
    private lateinit var contactPermissionRequest: ActivityResultLauncher<Array<String>>

    /**
     * Set at the end of onCreateView. Callbacks read it through ?. so a missing view falls back to
     * plain step advancing.
     */
    private var binding: FragmentCollectionPermissionsBinding? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Both location launchers ignore the result map and end in checkLocationPhase, which reads
        // the grant state again from the view model.
        locationRequest =
            registerForActivityResult(ActivityResultContracts.RequestMultiplePermissions()) {
                // location permission
                checkLocationPhase()
            }
        locationSettingRequest =
            registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
                // location setting
                checkLocationPhase()
            }

        batteryIgnoreSettingRequest =
            registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
                // battery ignoring setting
                val batteryOptimizationOn = viewModel.isBatteryOptimizationOn
                // Under the if's first two tests this is always true (false || true), so the last
                // test there only checks that isAsking is true.
                val hasGranted = batteryOptimizationOn || !viewModel.isActiveNetworkMetered
                val (permission, isAsking) = viewModel.currentPermission.value
                // Example: optimization off, network not metered, step BACKGROUND_DATA, isAsking
                // true. The screen is blocked for 300 ms, then the background data settings open.
                if (!viewModel.isBatteryOptimizationOn && !viewModel.isActiveNetworkMetered
                    && permission == OnboardingPermission.BACKGROUND_DATA && hasGranted == isAsking
                ) {
                    // If binding is null the block is skipped and control falls through to
                    // toNextPermission below.
                    binding?.let {
                        beforeRequestPermission(it, longTime = false) { askForActiveNetworkMetered() }
                        return@registerForActivityResult
                    }
                }
                // Otherwise advances, with the checks read again after returning from
                // settings.
                viewModel.toNextPermission(
                    isRejected = !(viewModel.isBatteryOptimizationOn
                            || !viewModel.isActiveNetworkMetered))
            }
        // Uses the same rejected rule as the battery fallback. With optimization off on a metered
        // network, isRejected is true; every other combination gives false.
        activeNetworkMeteredSettingRequest =
            registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
                // active network metered
                viewModel.toNextPermission(
                    isRejected = !(viewModel.isBatteryOptimizationOn
                            || !viewModel.isActiveNetworkMetered))
            }
        // Advances only if the current step is still NOTIFICATION, so a late return while another
        // step is showing leaves the sequence alone.
        notificationSettingRequest =
            registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
                // notification
                when (viewModel.currentPermission.value.type) {
                    OnboardingPermission.NOTIFICATION -> {
                        viewModel.toNextPermission()
                    }

                    else -> return@registerForActivityResult
                }
            }
        // The granted Boolean is not read, so the motion step moves on whether or not the user
        // allowed it.
        physicalActivityRequest =
            registerForActivityResult(ActivityResultContracts.RequestPermission()) {
                // motion sensor
                when (viewModel.currentPermission.value.type) {
                    OnboardingPermission.MOTION -> viewModel.toNextPermission()
                    else -> return@registerForActivityResult
                }
            }
        // Like motion, the result map is not read and the CONTACT step advances either way.
        contactPermissionRequest =
            registerForActivityResult(ActivityResultContracts.RequestMultiplePermissions()) {
                // contact permission
                when (viewModel.currentPermission.value.type) {
                    OnboardingPermission.CONTACT -> {
                        viewModel.toNextPermission()
                    }

                    else -> return@registerForActivityResult
                }
            }

    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // The superclass view is discarded; the page's own inflated binding is returned instead.
        super.onCreateView(inflater, container, savedInstanceState)
        val binding = FragmentCollectionPermissionsBinding.inflate(inflater, container, false)
        // The onboarding event is logged only while the home map has not been entered yet.
        if (!SharedPrefUtils.haveEnteredHomeMap(binding.root.context)) {
            binding.root.context.logEvent("bff_onboarding_collection_permission")
        }
        setTopPadding(binding.root)
        binding.bindList()
        binding.bindState()
        this.binding = binding
        return binding.root
    }

    /**
     * Blocks touches with blockView, waits 1000 ms if longTime is set and 300 ms otherwise, then
     * hides it and runs finished on the main thread. If lifecycleScope is cancelled during the
     * wait, finished never runs and blockView is not hidden.
     */
    internal fun beforeRequestPermission(
        pageBinding: FragmentCollectionPermissionsBinding,
        longTime: Boolean,
        finished: () -> Unit
    ) {
        pageBinding.blockView.visibility = View.VISIBLE
        lifecycleScope.launch(Dispatchers.IO) {
            // Keeps the screen blocked for a moment before the request opens
            delay(if (longTime) 1000L else 300L)
            withContext(Dispatchers.Main) {
                pageBinding.blockView.visibility = View.GONE
                finished()
            }
        }
    }

    /**
     * The collector below keeps the adapter's list in step with the view model.
     */
    private fun FragmentCollectionPermissionsBinding.bindList() {
        // A modify tap asks for that step again.
        val adapter = CollectionPermissionsAdapter(
            onModify = { lifecycleScope.launch { PermissionDenyEmitter(viewModel, it).emit() } }
        )
        recyclerView.adapter = adapter
        // The collection runs in the fragment's lifecycleScope rather than the view's, so each
        // onCreateView call starts another one.
        lifecycleScope.launch { PermissionUiListCollector(this@CollectionPermissionsFragment, adapter).collect() }
    }

    private fun FragmentCollectionPermissionsBinding.bindState() {
        // Each step is asked in turn; a granted step moves straight on.
        lifecycleScope.launch { CurrentPermissionCollector(this@CollectionPermissionsFragment, this@bindState).collect() }
    }

    /**
     * Opens the app's notification settings screen. The action string and the uid and package
     * extras together select this app's page.
     */
    internal fun askForNotificationPermission(activity: Activity) {
        // Notification, check permission after the user comes back
        try {
            val intent = Intent()
            intent.action = "android.settings.APP_NOTIFICATION_SETTINGS"
            intent.putExtra("app_uid", activity.applicationInfo.uid)
            intent.putExtra("android.provider.extra.APP_PACKAGE", "com.drasaren.tomodoko")
            notificationSettingRequest.launch(intent)
        } catch (e: Exception) {
            // For example, if no activity handles the action, the launch throws, the step stays
            // where it was, and only the exception is recorded.
            recordExceptionToCrashlytics(e)
        }
    }

    @SuppressLint("InlinedApi")
    internal fun askForPhysicalActivityPermission() {
        physicalActivityRequest.launch(Manifest.permission.ACTIVITY_RECOGNITION)
    }

    @SuppressLint("BatteryLife")
    fun ignoreBatteryOptimization() {
        // Ignoring battery optimization, check permission after the user comes back
        try {
            batteryIgnoreSettingRequest.launch(
                Intent(
                    Settings.ACTION_REQUEST_IGNORE_BATTERY_OPTIMIZATIONS,
                    Uri.fromParts("package", "com.drasaren.tomodoko", null)
                )
            )
            // The flag is saved only after launch returns without throwing.
            SharedPrefUtils.setHasAskIgnoreBatteryOptimization(true)
        } catch (e: Exception) {
            recordExceptionToCrashlytics(e)
        }
    }

    /**
     * Its return goes to activeNetworkMeteredSettingRequest, which advances with the shared
     * rejected rule.
     */
    fun askForActiveNetworkMetered() {
        // Background data, check permission after the user comes back
        try {
            activeNetworkMeteredSettingRequest.launch(
                Intent(
                    Settings.ACTION_IGNORE_BACKGROUND_DATA_RESTRICTIONS_SETTINGS,
                    Uri.fromParts("package", "com.drasaren.tomodoko", null)
                )
            )
        } catch (e: Exception) {
            recordExceptionToCrashlytics(e)
        }
    }

    internal fun askForContactPermission() {
        // Contact permission
        try {
            contactPermissionRequest.launch(arrayOf(Manifest.permission.READ_CONTACTS))
        } catch (e: Exception) {
            recordExceptionToCrashlytics(e)
        }
    }

    /**
     * The inner when turns the step into "still not granted". LOCATION checks foreground access,
     * LOCATION_ALWAYS_ALLOW checks background access, and any other step gives null and nothing
     * happens. Example: on step LOCATION with foreground access missing, the step advances with
     * true; once it is granted, the step advances with false.
     */
    private fun checkLocationPhase() {
        when (when (viewModel.currentPermission.value.type) { // Dispatch to Location or Location always allow
            OnboardingPermission.LOCATION ->
                !viewModel.hasLocationPermission

            OnboardingPermission.LOCATION_ALWAYS_ALLOW ->
                !viewModel.hasBackgroundLocationPermission

            else -> null
        }) {
            true -> {
                viewModel.toNextPermission(true)
            }

            false -> {
                viewModel.toNextPermission(false)
            }

            null -> {}
        }
    }

    /**
     * rejected is the caller's "the user has already turned the location request down". Every path
     * returns through locationRequest or locationSettingRequest, and both end in checkLocationPhase.
     */
    fun askLocationPermission(rejected: Boolean) {
        try {
            // When shouldShowRequestPermissionRationale is true, the system dialog can still be
            // shown after a refusal. When it is false after a refusal, only app settings can grant
            // the permission.
            if (rejected) {
                // On Android 10 (Q), background location is asked in the same dialog as fine and
                // coarse. Example: SDK 29, rejected, rationale true gives a dialog for all three.
                if (Build.VERSION.SDK_INT == Build.VERSION_CODES.Q
                    && shouldShowRequestPermissionRationale(Manifest.permission.ACCESS_FINE_LOCATION)
                ) {
                    locationRequest.launch(
                        arrayOf(
                            Manifest.permission.ACCESS_FINE_LOCATION,
                            Manifest.permission.ACCESS_COARSE_LOCATION,
                            Manifest.permission.ACCESS_BACKGROUND_LOCATION
                        )
                    )
                } else if (Build.VERSION.SDK_INT != Build.VERSION_CODES.Q
                    && shouldShowRequestPermissionRationale(Manifest.permission.ACCESS_FINE_LOCATION)
                ) {
                    // On any other SDK, only fine and coarse are asked. Background access is left
                    // to requestBackgroundPermission.
                    locationRequest.launch(
                        arrayOf(
                            Manifest.permission.ACCESS_FINE_LOCATION,
                            Manifest.permission.ACCESS_COARSE_LOCATION,
                        )
                    )
                } else {
                    // User clicked not ask again
                    // You can explain to the user that for the feature to work, they need to grant the
                    // permission in app settings
                    locationSettingRequest.launch(
                        Intent(
                            Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                            Uri.fromParts(
                                "package",
                                "com.drasaren.tomodoko",
                                null
                            )
                        )
                    )
                }
            } else {
                // Not turned down yet: the system dialog asks, and its callback moves the step on
                // through checkLocationPhase.
                if (Build.VERSION.SDK_INT == Build.VERSION_CODES.Q) {
                    locationRequest.launch(
                        arrayOf(
                            Manifest.permission.ACCESS_FINE_LOCATION,
                            Manifest.permission.ACCESS_COARSE_LOCATION,
                            Manifest.permission.ACCESS_BACKGROUND_LOCATION
                        )
                    )
                } else {
                    locationRequest.launch(
                        arrayOf(
                            Manifest.permission.ACCESS_FINE_LOCATION,
                            Manifest.permission.ACCESS_COARSE_LOCATION,
                        )
                    )
                }
            }
        } catch (e: Exception) {
            recordExceptionToCrashlytics(e)
        }
    }

    /**
     * Background access alone is asked in the dialog only when foreground access is already held,
     * the SDK is Q or later, and a rationale may be shown. Every other case opens app details
     * settings. Both paths return through checkLocationPhase.
     */
    fun requestBackgroundPermission() {
        try {
            if (viewModel.hasLocationPermission
                && (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q)
                && shouldShowRequestPermissionRationale(Manifest.permission.ACCESS_BACKGROUND_LOCATION)
            ) {
                // With ACCESS_BACKGROUND_LOCATION as the only permission, the dialog can offer
                // just the background grant.
                locationRequest.launch(arrayOf(Manifest.permission.ACCESS_BACKGROUND_LOCATION))
            } else {
                // The permission has to be granted in app settings
                locationSettingRequest.launch(
                    Intent(
                        Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                        Uri.fromParts(
                            "package",
                            "com.drasaren.tomodoko",
                            null
                        )
                    )
                )
            }
        } catch (e: Exception) {
            // A failed launch is only recorded, so the step stays at LOCATION_ALWAYS_ALLOW until
            // asked again.
            recordExceptionToCrashlytics(e)
        }
    }

}
