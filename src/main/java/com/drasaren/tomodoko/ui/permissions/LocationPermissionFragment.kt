/*
 * Runs an onboarding page that takes the user through turning on device location, granting
 * foreground location permission and then background ("always") location permission before moving
 * on. Three activity-result launchers are registered when the view is created, and their callbacks
 * lead back into askLocationPermission. That method checks the state again in a fixed order
 * (location on, then foreground, then background), so the flow repeats until everything is granted
 * or the user declines. A decline switches the layout to an explanation panel. Foreground
 * permission without background permission switches it to a panel that asks for permanent access.
 */
package com.drasaren.tomodoko.ui.permissions

import android.Manifest
import android.app.Activity.RESULT_OK
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.provider.Settings
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.style.ClickableSpan
import android.text.style.ForegroundColorSpan
import android.text.style.UnderlineSpan
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.IntentSenderRequest
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.content.ContextCompat
import com.google.android.gms.common.api.ResolvableApiException
import com.google.android.gms.location.LocationRequest
import com.google.android.gms.location.LocationServices
import com.google.android.gms.location.LocationSettingsRequest
import com.google.android.gms.location.Priority
import com.drasaren.tomodoko.R
import com.drasaren.tomodoko.databinding.FragmentLocationPermissionBinding
import com.drasaren.tomodoko.ui.onboarding.BaseOnBoardingPageFragment
import com.drasaren.tomodoko.utility.DialogUtils
import com.drasaren.tomodoko.utility.SharedPrefUtils
import com.drasaren.tomodoko.utility.Utils
import com.drasaren.tomodoko.utility.hasLocationPermission
import com.drasaren.tomodoko.utility.logEvent
import com.drasaren.tomodoko.utility.recordExceptionToCrashlytics
import com.drasaren.tomodoko.utility.setOnSingleClickListener

class LocationPermissionFragment : BaseOnBoardingPageFragment() {
    /**
     * Shows the system runtime-permission dialog; the callback ignores the grant map and reads the
     * permission state again.
     */
    private lateinit var permissionRequest: ActivityResultLauncher<Array<String>>
    /**
     * Opens the app details settings screen; the result code is ignored and permissions are
     * checked again when the user returns.
     */
    private lateinit var locationSettingRequest: ActivityResultLauncher<Intent>
    /**
     * Shows the Play services resolution dialog for location settings; RESULT_OK means the user
     * accepted the change.
     */
    private lateinit var gpsRequest: ActivityResultLauncher<IntentSenderRequest>
    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        super.onCreateView(inflater, container, savedInstanceState)
        val binding = FragmentLocationPermissionBinding.inflate(inflater, container, false)

        // The title appears only on Android 10 (Q) and later, where background location is a
        // separate permission.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            binding.locationPermissionRequestTitle.apply {
                text = getString(R.string.location_permission_title_after_10)
                visibility = View.VISIBLE
            }
        } else {
            binding.locationPermissionRequestTitle.visibility = View.GONE
        }

        // Registration happens here, while the fragment is still CREATED, because
        // registerForActivityResult throws once the fragment has started; the button handlers
        // bound next launch these three launchers.
        bindRequests(binding)
        bindButtons(binding)

        return binding.root
    }

    private fun bindButtons(binding: FragmentLocationPermissionBinding) {
        binding.btnRequestLocationPermission.setOnSingleClickListener {
            askLocationPermission(binding)
        }
        binding.permanentPermissionAskingPanel.btnAskForPermanentLocationPermission.setOnSingleClickListener {
            requestBackgroundPermission(binding)
        }
        binding.whyLocationPermissionRequiredPanel.btnRequestLocationPermission.setOnSingleClickListener {
            askLocationPermission(binding, true)
        }

        // If location is already on and foreground permission is granted, the page goes straight
        // to the permanent-permission panel; otherwise it logs the onboarding event, but only
        // before the user has reached the home map.
        if (binding.root.context.hasLocationPermission() && isGPSEnabled(binding)) {
            showAskForPermanentPermission(binding)
        } else if (!SharedPrefUtils.haveEnteredHomeMap(binding.root.context)) {
            binding.root.context.logEvent("bff_onboarding_location_permission")
        }
    }

    /**
     * Checks the state in order and does the first missing step: location off leads to turnOnGPS,
     * no foreground permission to requestLocationPermission, foreground without background to the
     * permanent panel, and both granted to toEndPage. For example, with location on, foreground
     * granted and background denied, the permanent-permission panel is shown. Only the explanation
     * panel's button passes rejected = true.
     */
    fun askLocationPermission(binding: FragmentLocationPermissionBinding, rejected: Boolean = false) {
        if (!isGPSEnabled(binding)) {
            turnOnGPS()
        } else {
            if (!binding.root.context.hasLocationPermission()) {
                requestLocationPermission(rejected)
            } else {
                if (hasBackgroundLocationPermission(binding)) {
                    toEndPage(binding)
                } else {
                    showAskForPermanentPermission(binding)
                }
            }
        }
    }

    private fun bindRequests(binding: FragmentLocationPermissionBinding) {
        // Declining the location-settings dialog shows the explanation panel; accepting it runs
        // the whole check again.
        gpsRequest = registerForActivityResult(ActivityResultContracts.StartIntentSenderForResult()) {
            Log.d(TAG, "gpsRequest result.resultCode = " + it.resultCode)
            if (it.resultCode == RESULT_OK) {
                askLocationPermission(binding)
            } else {
                showWhyNeedLocation(binding)
            }
        }

        // The explanation panel appears only when both checks fail; in every other case
        // askLocationPermission picks the next step. Below Android 10 both checks test the same
        // permission, so this amounts to "foreground denied".
        permissionRequest = registerForActivityResult(ActivityResultContracts.RequestMultiplePermissions()) {
            if (!binding.root.context.hasLocationPermission() && !hasBackgroundLocationPermission(binding)) {
                showWhyNeedLocation(binding)
            } else {
                askLocationPermission(binding)
            }
        }

        // Same decision as the permission callback, made after the user comes back from the
        // settings screen.
        locationSettingRequest = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
            if (!binding.root.context.hasLocationPermission() && !hasBackgroundLocationPermission(binding)) {
                showWhyNeedLocation(binding)
            } else {
                askLocationPermission(binding)
            }
        }

        setRequestInfo(binding)
    }

    /**
     * Below Android 10 there is no separate background permission, so foreground location
     * permission counts as background permission.
     */
    fun hasBackgroundLocationPermission(binding: FragmentLocationPermissionBinding): Boolean {
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            ContextCompat.checkSelfPermission(
                binding.root.context,
                Manifest.permission.ACCESS_BACKGROUND_LOCATION
            ) == PackageManager.PERMISSION_GRANTED
        } else {
            binding.root.context.hasLocationPermission()
        }
    }

    private fun isGPSEnabled(binding: FragmentLocationPermissionBinding): Boolean {
        return Utils.isGPSEnabled(binding.root.context)
    }

    fun requestBackgroundPermission(binding: FragmentLocationPermissionBinding) {
        // The runtime dialog is used only when foreground permission is held, the device runs
        // Android 10+ and a rationale is due (the user denied once but did not block further
        // prompts). In every other case, including a first request where the rationale is false,
        // the user is sent to app settings.
        if (binding.root.context.hasLocationPermission() && Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q
            && shouldShowRequestPermissionRationale(Manifest.permission.ACCESS_BACKGROUND_LOCATION)
        ) {
            permissionRequest.launch(arrayOf(Manifest.permission.ACCESS_BACKGROUND_LOCATION))
        } else { //直接跳app settings的頁面
            val intent =
                Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS).apply {
                    // The package URI makes the settings intent open this app's details page.
                    data = Uri.fromParts("package", "com.drasaren.tomodoko", null)
                }
            locationSettingRequest.launch(intent)
        }
    }

    /**
     * On Android 10 exactly, background permission is requested in the same dialog as fine and
     * coarse; on all other versions only fine and coarse are requested. With rejected set, the
     * dialog is shown again only if a rationale is due for fine location; otherwise the user is
     * sent to app settings. Example: on API 29 with rejected false, all three permissions are
     * requested together.
     */
    private fun requestLocationPermission(rejected: Boolean) {
        if (rejected) { //使用者已拒絕過位置權限
            if (Build.VERSION.SDK_INT == Build.VERSION_CODES.Q && shouldShowRequestPermissionRationale(
                    Manifest.permission.ACCESS_FINE_LOCATION
                )
            ) {
                permissionRequest.launch(
                    arrayOf(
                        Manifest.permission.ACCESS_FINE_LOCATION,
                        Manifest.permission.ACCESS_COARSE_LOCATION,
                        Manifest.permission.ACCESS_BACKGROUND_LOCATION
                    )
                )
            } else if (Build.VERSION.SDK_INT != Build.VERSION_CODES.Q && shouldShowRequestPermissionRationale(
                    Manifest.permission.ACCESS_FINE_LOCATION
                )
            ) {
                permissionRequest.launch(
                    arrayOf(
                        Manifest.permission.ACCESS_FINE_LOCATION,
                        Manifest.permission.ACCESS_COARSE_LOCATION
                    )
                )
            } else {
                //直接跳app settings的頁面
                val intent =
                    Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS).apply {
                        data = Uri.fromParts("package", "com.drasaren.tomodoko", null)
                    }
                locationSettingRequest.launch(intent)
            }
        } else { //第一次請求允許位置權限
            if (Build.VERSION.SDK_INT == Build.VERSION_CODES.Q) {
                permissionRequest.launch(
                    arrayOf(
                        Manifest.permission.ACCESS_FINE_LOCATION,
                        Manifest.permission.ACCESS_COARSE_LOCATION,
                        Manifest.permission.ACCESS_BACKGROUND_LOCATION
                    )
                )
            } else {
                permissionRequest.launch(
                    arrayOf(
                        Manifest.permission.ACCESS_FINE_LOCATION,
                        Manifest.permission.ACCESS_COARSE_LOCATION,
                    )
                )
            }
        }
    }

    private fun setRequestInfo(binding: FragmentLocationPermissionBinding) {
        val sb = SpannableStringBuilder()
        val string = getString(R.string.location_permission_privacy)
        sb.append(string)
        // Each span covers the whole privacy string, from index 0 to its length.
        // SPAN_EXCLUSIVE_EXCLUSIVE means text inserted at either edge would not take on the span.
        sb.setSpan(object : ClickableSpan() {
            override fun onClick(widget: View) {
                // The dialog uses the privacy string as its title text and a separate string for
                // the body.
                DialogUtils.showDialog(
                    context = requireContext(),
                    message = getString(R.string.location_permission_privacy),
                    body = getString(R.string.location_privacy_dialog_content),
                )
            }
        }, 0, string.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        sb.setSpan(UnderlineSpan(), 0, string.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        sb.setSpan(
            ForegroundColorSpan(
                ContextCompat.getColor(
                    binding.root.context,
                    R.color.grey_500
                )
            ), 0, string.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        // The guide string is a format pattern, and the app name fills its placeholder.
        binding.permanentPermissionAskingPanel.stepDescription3.text =
            String.format(
                getString(R.string.location_permission_bottom_guide),
                getString(R.string.app_name)
            )
    }

    private fun showAskForPermanentPermission(binding: FragmentLocationPermissionBinding) {
        // Only one of the three panels is visible at a time. Returning early when this panel
        // already shows stops the analytics event from being logged again when callbacks re-enter.
        if (binding.permanentPermissionAskingPanel.root.visibility == View.VISIBLE) return
        if (!SharedPrefUtils.haveEnteredHomeMap(binding.root.context)) {
            binding.root.context.logEvent("bff_onboarding_location_always_allow")
        }

        binding.permanentPermissionAskingPanel.root.visibility = View.VISIBLE
        binding.locationPermissionRequestLayout.visibility = View.GONE
        binding.whyLocationPermissionRequiredPanel.root.visibility = View.GONE
    }

    private fun showWhyNeedLocation(binding: FragmentLocationPermissionBinding) {
        // The same early return as for the permanent panel, so repeated declines do not log the
        // instructions event again.
        if (binding.whyLocationPermissionRequiredPanel.root.visibility == View.VISIBLE) return
        if (!SharedPrefUtils.haveEnteredHomeMap(binding.root.context)) {
            binding.root.context.logEvent("bff_onboarding_location_instructions")
        }
        binding.locationPermissionRequestLayout.visibility = View.GONE
        binding.permanentPermissionAskingPanel.root.visibility = View.GONE
        binding.whyLocationPermissionRequiredPanel.root.visibility = View.VISIBLE
    }

    fun toEndPage(binding: FragmentLocationPermissionBinding) {
        // All three conditions are checked again before leaving the page. Any missing condition
        // sends the flow back to the GPS prompt or to askLocationPermission instead of toNextPage.
        if (!isGPSEnabled(binding)) {
            turnOnGPS()
        } else {
            //都完成了進行頁面跳轉
            if (!binding.root.context.hasLocationPermission() || !hasBackgroundLocationPermission(binding))
                askLocationPermission(binding)
            else
                toNextPage()
        }
    }

    private fun turnOnGPS() {
        // A high-accuracy request with a 2000 ms interval only describes the settings needed for
        // checkLocationSettings; no location updates are requested.
        val locationRequest = LocationRequest.Builder(Priority.PRIORITY_HIGH_ACCURACY, 2000).build()
        val builder = LocationSettingsRequest.Builder()
        val task = builder.addLocationRequest(locationRequest).let {
            // The settings client is bound to the hosting activity, so this method needs the
            // fragment to be attached.
            val client = LocationServices.getSettingsClient(requireActivity())
            client.checkLocationSettings(builder.build())
        }

        // No success listener is attached, so a passing settings check does nothing further here.
        // Failures that are not ResolvableApiException are ignored.
        task.addOnFailureListener { exception ->
            if (exception is ResolvableApiException) {
                // Location settings are not satisfied, but this can be fixed
                // by showing the user a dialog.
                try {
                    // Show the dialog through gpsRequest; its result is handled in bindRequests().
                    val pendingIntent = exception.resolution
                    val intentSenderRequest = IntentSenderRequest.Builder(pendingIntent).build()
                    gpsRequest.launch(intentSenderRequest)
                } catch (e: Exception) {
                    // If the resolution cannot be launched, the exception is recorded and logged,
                    // and the current panel stays as it is.
                    recordExceptionToCrashlytics(e)
                    Log.d(TAG, "gpsRequest failure")
                }
            }
        }
    }

    companion object {
        private const val TAG = "LocationPermissionFragment"
    }
}
