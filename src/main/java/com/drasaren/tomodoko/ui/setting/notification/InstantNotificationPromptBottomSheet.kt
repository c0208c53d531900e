/*
 * Prompts the user to turn on notifications and sends them to the matching system settings screen.
 * onCreate registers an activity-result launcher, and onCreateView records that the reminder was
 * shown and wires the close and settings buttons. The settings button calls
 * openAppNotificationSetting, which picks either the app-wide page or the page for
 * "other_channel_01" and launches it through that launcher. When the user comes back,
 * handleNotificationResult dismisses the sheet only if both app notifications and that channel are
 * now enabled.
 */
package com.drasaren.tomodoko.ui.setting.notification

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import com.drasaren.tomodoko.databinding.BottomSheetInstantNotificationPromptBinding
import com.drasaren.tomodoko.ui.BaseNoncollapsibleBottomSheet
import com.drasaren.tomodoko.utility.isNotificationChannelEnabled
import com.drasaren.tomodoko.utility.isNotificationEnabled
import com.drasaren.tomodoko.utility.recordExceptionToCrashlytics
import com.drasaren.tomodoko.utility.setOnSingleClickListener
import com.drasaren.tomodoko.utility.sharedprefs.BehaviorFlags

class InstantNotificationPromptBottomSheet : BaseNoncollapsibleBottomSheet() {
    /***************************************************************************************************
     * The setup of UI + Lifecycle
     ***************************************************************************************************/

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        mBinding = BottomSheetInstantNotificationPromptBinding.inflate(
            inflater,
            container,
            false
        )
        // Runs on every view creation, so a recreated view records the reminder again.
        BehaviorFlags.onNotificationReminderShown(requireBinding().root.context)

        requireBinding().btnClose.setOnSingleClickListener {
            dismiss()
        }

        requireBinding().btnSetting.setOnSingleClickListener {
            activity?.let { openAppNotificationSetting(it) }
        }

        return mBinding?.root
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Registration has to happen here, before the fragment is started, as the Activity Result
        // API requires; openAppNotificationSetting reads this lateinit launcher.
        notificationSettingRequest =
            registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
                handleNotificationResult(this, it)
            }
    }

    /***************************************************************************************************
     * The work of business logic
     ***************************************************************************************************/

    private lateinit var notificationSettingRequest: ActivityResultLauncher<Intent>

    /**
     * Precondition: mBinding holds this binding type; otherwise the cast throws.
     */
    private fun requireBinding() = mBinding as BottomSheetInstantNotificationPromptBinding

    companion object {
        private fun handleNotificationResult(
            bottomSheet: InstantNotificationPromptBottomSheet,
            result: ActivityResult
        ) {
            // The result code is never read; only the notification state after returning decides.
            // For example, app notifications on but the channel off keeps the sheet open.
            if (bottomSheet.activity != null) {
                if (bottomSheet.activity?.isNotificationEnabled() == true && bottomSheet.activity?.isNotificationChannelEnabled(
                        "other_channel_01"
                    ) == true
                ) {
                    bottomSheet.dismiss()
                }
            }
        }
    }

    fun openAppNotificationSetting(activity: Activity) {
        try {
            val intent = Intent()
            // Three cases: app notifications off opens the app's notification page; channel
            // already on returns without launching anything; otherwise the channel's own page
            // opens.
            when {
                !activity.isNotificationEnabled() -> {
                    intent.action = android.provider.Settings.ACTION_APP_NOTIFICATION_SETTINGS
                    intent.putExtra(
                        "app_uid",
                        activity.applicationInfo.uid
                    )
                }

                activity.isNotificationChannelEnabled("other_channel_01") -> {
                    return
                }

                else -> {
                    intent.action = android.provider.Settings.ACTION_CHANNEL_NOTIFICATION_SETTINGS
                    intent.putExtra(
                        android.provider.Settings.EXTRA_CHANNEL_ID,
                        "other_channel_01"
                    )
                }
            }
            // Added for both launching branches so the settings screen targets this package.
            intent.putExtra(android.provider.Settings.EXTRA_APP_PACKAGE, "com.drasaren.tomodoko")
            notificationSettingRequest.launch(intent)
        } catch (exception: Exception) {
            // Failures such as no activity handling the intent are recorded instead of crashing
            // the prompt.
            recordExceptionToCrashlytics(exception)
        }
    }
}
