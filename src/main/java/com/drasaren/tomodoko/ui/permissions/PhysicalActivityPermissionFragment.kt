/*
 * Runs the physical activity permission step of onboarding: tapping the next button requests
 * ACTIVITY_RECOGNITION through a launcher registered in onCreate. Whatever the user answers, the
 * result callback moves on to the next page. It only logs an analytics event while the home map
 * has never been entered.
 */
package com.drasaren.tomodoko.ui.permissions

import android.Manifest
import android.annotation.SuppressLint
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.lifecycle.lifecycleScope
import com.drasaren.tomodoko.databinding.FragmentPhysicalActivityPermissionBinding
import com.drasaren.tomodoko.ui.onboarding.BaseOnBoardingPageFragment
import com.drasaren.tomodoko.utility.SharedPrefUtils
import com.drasaren.tomodoko.utility.logEvent
import com.drasaren.tomodoko.utility.setOnSingleClickListener

class PhysicalActivityPermissionFragment : BaseOnBoardingPageFragment() {

    private lateinit var physicalActivityRequest: ActivityResultLauncher<String>

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // The isGranted result is ignored, so both granting and denying advance.
        physicalActivityRequest = registerForActivityResult(ActivityResultContracts.RequestPermission()) {
            // Navigation waits until the fragment is resumed again, because the result can arrive
            // before the fragment is back in the foreground.
            lifecycleScope.launchWhenResumed {
                toNextPage()
            }
        }
    }

    /**
     * Suppresses the lint warning about using the newer-API ACTIVITY_RECOGNITION constant on older
     * platform levels.
     */
    @SuppressLint("InlinedApi")
    fun askForPhysicalActivityPermission() {
        physicalActivityRequest.launch(Manifest.permission.ACTIVITY_RECOGNITION)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // The view returned by super is not used; the inflated binding's root is returned instead.
        super.onCreateView(inflater, container, savedInstanceState)

        val binding = FragmentPhysicalActivityPermissionBinding.inflate(inflater, container, false)

        if (!SharedPrefUtils.haveEnteredHomeMap(binding.root.context)) binding.root.context.logEvent("bff_onboarding_motion_permission")

        binding.btnNext.setOnSingleClickListener {
            askForPhysicalActivityPermission()
        }

        return binding.root
    }
}
