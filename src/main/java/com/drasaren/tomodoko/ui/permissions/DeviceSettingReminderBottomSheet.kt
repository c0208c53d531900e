/*
 * Shows one reminder about a device setting (power saving, battery optimization, Wi-Fi or activity
 * recognition permission), chosen by a serialized type in the fragment arguments. onCreate
 * registers two result launchers, and onCreateView inflates the binding and fills the title,
 * description, image and settings button for that type. Showing a reminder also records it through
 * BehaviorFlags. Both launcher callbacks reset the activity transition detector and then dismiss
 * the sheet. Every dismissal posts a fragment result so a listener can check which popup to show
 * next.
 */
package com.drasaren.tomodoko.ui.permissions

import android.annotation.SuppressLint
import android.content.DialogInterface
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
import androidx.core.os.bundleOf
import androidx.fragment.app.setFragmentResult
import com.drasaren.tomodoko.R
import com.drasaren.tomodoko.databinding.BottomSheetDeviceSettingReminderBinding
import com.drasaren.tomodoko.physicalactivity.ActivityRecognitionUtils
import com.drasaren.tomodoko.ui.BaseNoncollapsibleBottomSheet
import com.drasaren.tomodoko.ui.home.DeviceSettingReminderType
import com.drasaren.tomodoko.ui.home.DeviceSettingReminderType.IS_BATTERY_OPTIMIZATION_ENABLED
import com.drasaren.tomodoko.ui.home.DeviceSettingReminderType.IS_UNDER_POWER_SAVING_MODE
import com.drasaren.tomodoko.ui.home.DeviceSettingReminderType.IS_WIFI_DISABLED
import com.drasaren.tomodoko.ui.home.DeviceSettingReminderType.NO_PHYSICAL_ACTIVITY_PERMISSION
import com.drasaren.tomodoko.utility.setOnSingleClickListener
import com.drasaren.tomodoko.utility.sharedprefs.BehaviorFlags

class DeviceSettingReminderBottomSheet : BaseNoncollapsibleBottomSheet() {
    /**
     * Assigned in onCreate, so askForPhysicalActivityPermission must not run before then, or the
     * lateinit access throws.
     */
    private lateinit var physicalActivityRequester: ActivityResultLauncher<String>
    private lateinit var detailsSettingRequester: ActivityResultLauncher<Intent>

    /**
     * A true rationale flag means the system dialog can still appear, so the permission is
     * requested directly. A false flag covers both a first request and a permanent denial, and
     * that case opens the app's details settings screen instead.
     */
    @SuppressLint("InlinedApi")
    fun askForPhysicalActivityPermission() {
        if (shouldShowRequestPermissionRationale(android.Manifest.permission.ACTIVITY_RECOGNITION)) {
            physicalActivityRequester.launch(android.Manifest.permission.ACTIVITY_RECOGNITION)
        } else {
            // The package URI is built from a fixed package name string, not read from the
            // context.
            val intent = Intent(
                Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.fromParts("package", "com.drasaren.tomodoko", null)
            )
            detailsSettingRequester.launch(intent)
        }
    }

    /**
     * For each type this sets the texts and image, wires the button and records the reminder as
     * shown. Any other type leaves the layout as inflated, with the button unwired.
     */
    @SuppressLint("BatteryLife", "InlinedApi")
    private fun bindType(binding: BottomSheetDeviceSettingReminderBinding) = with(binding) {
        when (getType()) {
            IS_UNDER_POWER_SAVING_MODE -> {
                titleTextView.text = getString(R.string.prompt_to_turn_off_power_savings_mode)
                descriptionTextView.text = getString(R.string.prompt_to_turn_off_power_savings_mode_description)
                settingsImageView.setImageResource(R.drawable.shape_home_power_mode_reminder)
                btnSetting.setOnSingleClickListener {
                    // This is started without a result launcher, so the sheet stays open after the
                    // user returns.
                    startActivity(Intent(Settings.ACTION_BATTERY_SAVER_SETTINGS))
                }
                BehaviorFlags.onPowerModeReminderShown(root.context)
            }

            IS_BATTERY_OPTIMIZATION_ENABLED -> {
                // This is registered during view creation, which is still before STARTED as
                // registerForActivityResult requires. It closes the sheet when the user comes back
                // from the settings screen.
                val intermediateLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
                    dismiss()
                }
                titleTextView.text = getString(R.string.prompt_to_turn_off_power_savings_mode)
                descriptionTextView.text = getString(R.string.prompt_to_turn_off_power_savings_mode_description)
                settingsImageView.setImageResource(R.drawable.shape_home_power_mode_reminder)
                btnSetting.setOnSingleClickListener {
                    val intent = Intent(Settings.ACTION_IGNORE_BATTERY_OPTIMIZATION_SETTINGS)
                    intermediateLauncher.launch(intent)
                }
                BehaviorFlags.onPowerModeReminderShown(root.context)
            }

            IS_WIFI_DISABLED -> {
                titleTextView.text = getString(R.string.permission_wifi_title)
                descriptionTextView.text = getString(R.string.permission_wifi_description_bottom_sheet)
                settingsImageView.setImageResource(R.drawable.shape_home_wifi_reminder)
                btnSetting.setOnSingleClickListener {
                    startActivity(Intent(Settings.ACTION_WIFI_SETTINGS))
                }
                BehaviorFlags.onWifiReminderShown(root.context)
            }

            NO_PHYSICAL_ACTIVITY_PERMISSION -> {
                titleTextView.text = getString(R.string.permission_activity_recognition_title)
                descriptionTextView.text = getString(R.string.permission_activity_recognition_description_bottom_sheet)
                settingsImageView.setImageResource(R.drawable.shape_home_physical_activity_reminder)
                btnSetting.setOnSingleClickListener {
                    askForPhysicalActivityPermission()
                }
                BehaviorFlags.onPhysicalActivityReminderShown(root.context)
            }

            else -> {}
        }
    }


    /**
     * This casts the base class's mBinding and is valid only after onCreateView has assigned it.
     */
    private val binding
        get() = mBinding as BottomSheetDeviceSettingReminderBinding

    /**
     * Missing arguments, or a stored value that is not a DeviceSettingReminderType, fall back to
     * IS_BATTERY_OPTIMIZATION_ENABLED.
     */
    private fun getType() = arguments?.let {
        // API 33 and later use the typed getSerializable. Older versions use the deprecated
        // overload with a safe cast.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            it.getSerializable(KEY_DEVICE_SETTING_REMINDER_TYPE, DeviceSettingReminderType::class.java)
        } else {
            @Suppress("DEPRECATION")
            it.getSerializable(KEY_DEVICE_SETTING_REMINDER_TYPE) as? DeviceSettingReminderType
        }
    } ?: IS_BATTERY_OPTIMIZATION_ENABLED

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The granted flag is ignored. The detector is reset and the sheet dismissed whatever the
        // user chose.
        physicalActivityRequester = registerForActivityResult(ActivityResultContracts.RequestPermission()) {
            ActivityRecognitionUtils.resetActivityTransitionDetectorAsync()
            dismiss()
        }
        detailsSettingRequester = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
            ActivityRecognitionUtils.resetActivityTransitionDetectorAsync()
            dismiss()
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        // bindType runs inside apply before mBinding is set, so it gets the binding as a parameter
        // rather than through the getter.
        mBinding = BottomSheetDeviceSettingReminderBinding.inflate(inflater, container, false).apply {
            bindType(this)
            btnClose.setOnSingleClickListener {
                dismiss()
            }
        }
        return binding.root
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        // This is posted on every dismissal, whether from the close button, a launcher callback or
        // a swipe, so the parent always gets a chance to check the next popup.
        setFragmentResult(
            "childBottomSheetDismiss", bundleOf(
                KEY_CHECK_POPUP_TO_SHOW to true
            )
        )
    }
}
