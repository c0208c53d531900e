/*
 * Shows an overlay that lets the user import photo locations at most once per 24 hours, and
 * otherwise counts down to the next allowed import. onCreate registers the permission launcher,
 * and onCreateView inflates the binding and calls bindState. bindState reads the last import time
 * from SharedPrefUtils and either enables the import button, or disables it and starts a
 * one-second CountDownTimer that re-enables it on finish. When the permission result confirms
 * access, the overlay dismisses itself and navigates to the footprint import screen. onDestroyView
 * cancels the timer.
 */
package com.drasaren.tomodoko.ui.photolocation

import android.Manifest
import android.annotation.SuppressLint
import android.os.Build
import android.os.Bundle
import android.os.CountDownTimer
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.navigation.fragment.findNavController
import app.ui.callback.ClickActionLambda
import com.drasaren.tomodoko.MainGraphDirections
import com.drasaren.tomodoko.R
import com.drasaren.tomodoko.databinding.FragmentPhotoLocationsBinding
import com.drasaren.tomodoko.ui.BaseOverlayFragment
import com.drasaren.tomodoko.utility.SharedPrefUtils
import com.drasaren.tomodoko.utility.Utils
import com.drasaren.tomodoko.utility.setOnSingleClickListener

class PhotoLocationsFragment : BaseOverlayFragment() {
    /**
     * Throws NullPointerException if read before onCreateView assigns mBinding.
     */
    private val binding get() = mBinding!! as FragmentPhotoLocationsBinding
    private var countDownTimer: CountDownTimer? = null


    /**
     * Assigned in onCreate; calling askForPermissions before that throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var permissionRequest: ActivityResultLauncher<Array<String>>


    /**
     * The map of granted flags is ignored and the grant is re-checked through Utils instead. A
     * denial leaves the overlay open and does nothing.
     */
    private fun handlePermissionResult(permissionResult: Map<String, Boolean>) {
        if (Utils.isPhotoLocationPermissionGranted(requireContext())) {
            toImportFragment()
        }
    }


    fun askForPermissions() {
        // API 33 and up ask for READ_MEDIA_IMAGES plus ACCESS_MEDIA_LOCATION, and API 29 to 32 ask
        // for READ_EXTERNAL_STORAGE plus ACCESS_MEDIA_LOCATION. Older versions ask for
        // READ_EXTERNAL_STORAGE only, since ACCESS_MEDIA_LOCATION exists from API 29.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            permissionRequest.launch(
                arrayOf(
                    Manifest.permission.READ_MEDIA_IMAGES,
                    Manifest.permission.ACCESS_MEDIA_LOCATION
                )
            )
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            permissionRequest.launch(
                arrayOf(
                    Manifest.permission.READ_EXTERNAL_STORAGE,
                    Manifest.permission.ACCESS_MEDIA_LOCATION
                )
            )
        } else {
            permissionRequest.launch(arrayOf(Manifest.permission.READ_EXTERNAL_STORAGE))
        }
    }


    private fun bindCountdownTimer(binding: FragmentPhotoLocationsBinding, importAvailableTimestamp: Long) {
        val currentTimestamp = System.currentTimeMillis()
        // This is zero when the current time equals the unlock time. CountDownTimer then finishes
        // without ticking, and onFinish re-enables the button.
        val millisUntilFinished = importAvailableTimestamp - currentTimestamp
        binding.btnImport.isEnabled = false
        countDownTimer = object: CountDownTimer(millisUntilFinished, 1000) {
            override fun onTick(millisUntilFinished: Long) {
                Log.d(TAG, "on tick")
                // Example: 5,025,000 ms left gives 1 hour. The 1,425,000 ms remainder gives 23
                // minutes, and the remaining 45,000 ms gives 45 seconds, shown as 01:23:45.
                val hours = millisUntilFinished / 3600000L
                val minutes = millisUntilFinished % 3600000L / 60000L
                val seconds = millisUntilFinished % 60000L / 1000L
                binding.btnImport.text = String.format("%02d:%02d:%02d", hours, minutes, seconds)
            }

            override fun onFinish() {
                setImportButtonAvailable(binding)
            }

        }.start()
    }


    @SuppressLint("SetTextI18n")
    private fun bindState(binding: FragmentPhotoLocationsBinding) {
        // import is allowed again one day after the last one
        val importAvailableTimestamp = SharedPrefUtils.getLastFootprintImportTimestamp() + 86400000L

        // Import is enabled only when the current time is strictly later than the unlock time. At
        // or before it, the wait text, countdown and footprint shortcut are shown.
        if (System.currentTimeMillis() > importAvailableTimestamp) {
            setImportButtonAvailable(binding)
            setFootprintButton(binding, false)
        } else {
            binding.permissionDescriptionTextVew.text = getString(R.string.photo_location_import_wait_for_remaining)
            bindCountdownTimer(binding, importAvailableTimestamp)
            setFootprintButton(binding, true)
        }

        // Case 0 of PhotoLocationClickListener dismisses this fragment.
        binding.btnClose.setOnSingleClickListener(PhotoLocationClickListener(this, 0)::invoke)
        binding.btnFootprint.setOnSingleClickListener(NavigateToFootprintAction(this))
    }


    private fun setFootprintButton(binding: FragmentPhotoLocationsBinding, shouldDisplay: Boolean) {
        binding.apply {
            alreadyImportedFootprintTextView.visibility = when (shouldDisplay) {
                true -> View.VISIBLE
                else -> View.GONE
            }

            btnFootprint.visibility = when (shouldDisplay) {
                true -> View.VISIBLE
                else -> View.GONE
            }
        }
    }


    internal fun setImportButtonAvailable(binding: FragmentPhotoLocationsBinding) {
        // allow user to import
        binding.permissionDescriptionTextVew.text =
            getString(R.string.permission_photo_location_description)
        binding.btnImport.apply {
            text = getString(R.string.import_openbracket)
            isEnabled = true
            // The click handler is attached only here, so the button has none while the countdown
            // keeps it disabled.
            setOnSingleClickListener(ClickActionLambda(15, binding, this@PhotoLocationsFragment)::invoke)
        }
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Registered in onCreate because activity-result launchers must be registered before the
        // fragment is started.
        permissionRequest =
            registerForActivityResult(
                ActivityResultContracts.RequestMultiplePermissions()
            )
            { permissionResult ->
                handlePermissionResult(permissionResult)
            }
    }


    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // mBinding must be assigned before setTopPadding and bindState, which both read it through
        // binding.
        mBinding = FragmentPhotoLocationsBinding.inflate(inflater, container, false)
        setTopPadding(binding.topPanel)
        bindState(binding)
        return binding.root
    }


    fun toImportFragment() {
        dismiss()
        findNavController().navigate(MainGraphDirections.actionGlobalToFootprintImportFragment())
    }

    override fun onDestroyView() {
        // Cancels the timer before the view is torn down, so onTick and onFinish no longer write
        // to the captured binding.
        countDownTimer?.cancel()
        super.onDestroyView()
    }

    companion object {
        private const val TAG = "PhotoLocationFragment"
    }
}
