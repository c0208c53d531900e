/*
 * Shows the notification prompt as a full-screen overlay that records the reminder, offers close
 * and settings buttons, and dismisses itself once notifications are fully enabled. onCreate
 * registers the result launcher that openAppNotificationSetting uses to open either the app's
 * notification page or the "other_channel_01" channel page. On return from settings,
 * handleNotificationResult checks both the app-wide switch and that channel, and dismisses only
 * when both are on.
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
import com.drasaren.tomodoko.databinding.FragmentInstantNotificationPromptBinding
import com.drasaren.tomodoko.ui.BaseOverlayFragment
import com.drasaren.tomodoko.utility.isNotificationChannelEnabled
import com.drasaren.tomodoko.utility.isNotificationEnabled
import com.drasaren.tomodoko.utility.recordExceptionToCrashlytics
import com.drasaren.tomodoko.utility.setOnSingleClickListener
import com.drasaren.tomodoko.utility.sharedprefs.BehaviorFlags

class InstantNotificationPromptFragment : BaseOverlayFragment() {
    /***************************************************************************************************
     * The setup of UI + Lifecycle
     ***************************************************************************************************/

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        mBinding = FragmentInstantNotificationPromptBinding.inflate(
            inflater,
            container,
            false
        )

        // The whole root gets the top padding here, whereas the bottom-sheet variant applies none.
        setTopPadding(requireBinding().root)

        // Recorded each time the view is inflated, not once per fragment instance.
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
        // Must be registered in onCreate, before the fragment reaches STARTED, or registration
        // fails.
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
     * Requires mBinding to hold this binding type; otherwise the cast throws.
     */
    private fun requireBinding() = mBinding as FragmentInstantNotificationPromptBinding

    companion object {
        private fun handleNotificationResult(
            fragment: InstantNotificationPromptFragment,
            result: ActivityResult
        ) {
            // The ActivityResult is ignored; a detached fragment is skipped, and an attached one
            // stays open unless both checks pass.
            if (fragment.activity != null) {
                if (fragment.activity?.isNotificationEnabled() == true && fragment.activity?.isNotificationChannelEnabled("other_channel_01") == true) {
                    fragment.dismiss()
                }
            }
        }
    }

    fun openAppNotificationSetting(activity: Activity) {
        try {
            val intent = Intent()
            // Example: app notifications on and channel off falls to else and opens the channel
            // page; app notifications off takes the first branch whatever the channel state.
            when {
                !activity.isNotificationEnabled() -> {
                    intent.action = android.provider.Settings.ACTION_APP_NOTIFICATION_SETTINGS
                    intent.putExtra(
                        "app_uid",
                        activity.applicationInfo.uid
                    )
                }

                // Nothing needs enabling, so no settings screen is launched and the prompt stays
                // open.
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
            intent.putExtra(android.provider.Settings.EXTRA_APP_PACKAGE, "com.drasaren.tomodoko")
            notificationSettingRequest.launch(intent)
        } catch (exception: Exception) {
            // Any exception from building or launching the intent is only recorded, so the prompt
            // remains visible.
            recordExceptionToCrashlytics(exception)
        }
    }
}
