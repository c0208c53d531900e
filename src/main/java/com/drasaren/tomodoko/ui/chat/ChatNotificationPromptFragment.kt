/*
 * Shows an overlay asking the user to turn on notifications for new chat messages. onCreate
 * registers a launcher for the system settings screens. The settings button opens either the
 * app-level or the channel-level page, whichever is off. When the user returns, the companion
 * handler re-checks both and dismisses the overlay once both are on. onCreateView records that the
 * reminder was shown and shows the agent's short profile if there is one.
 */
package com.drasaren.tomodoko.ui.chat

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.provider.Settings
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import com.drasaren.tomodoko.data.repo.UserRepository
import com.drasaren.tomodoko.databinding.FragmentChatNotificationPromptBinding
import com.drasaren.tomodoko.ui.BaseOverlayFragment
import com.drasaren.tomodoko.utility.isNotificationChannelEnabled
import com.drasaren.tomodoko.utility.isNotificationEnabled
import com.drasaren.tomodoko.utility.recordExceptionToCrashlytics
import com.drasaren.tomodoko.utility.setOnSingleClickListener
import com.drasaren.tomodoko.utility.sharedprefs.BehaviorFlags

class ChatNotificationPromptFragment : BaseOverlayFragment() {
    /**
     * Assigned only in onCreate, so calling openAppNotificationSetting before onCreate would throw
     * from the lateinit access.
     */
    private lateinit var notificationSettingRequest: ActivityResultLauncher<Intent>

    private val userRepository: UserRepository by lazy(PromptRepositoryProvider(this))

    companion object {
        // The returned result is never read, because settings screens report nothing useful; only
        // the current notification state decides whether to dismiss.
        fun handleNotificationSettingResult(fragment: ChatNotificationPromptFragment, result: ActivityResult) {
            // Check if notification and channel is enable again
            if (fragment.activity == null) return

            if (fragment.activity!!.isNotificationEnabled() && fragment.activity!!.isNotificationChannelEnabled(
                    "new_message_channel_01"
                )
            ) {
                // All enabled, so the prompt is no longer needed.
                fragment.dismiss()
            }
        }
    }

    /**
     * The app-level check comes first. App off opens the app page, app on with the channel off
     * opens the channel page, and both on returns without launching anything.
     */
    fun openAppNotificationSetting(activity: Activity) {
        try {
            val intent = Intent()
            if (!activity.isNotificationEnabled()) {
                // Setting for app notification
                intent.action = Settings.ACTION_APP_NOTIFICATION_SETTINGS
                intent.putExtra("app_uid", activity.applicationInfo.uid)
            } else if (!activity.isNotificationChannelEnabled("new_message_channel_01")) {
                // Setting for new message notification
                intent.action = Settings.ACTION_CHANNEL_NOTIFICATION_SETTINGS
                intent.putExtra(Settings.EXTRA_CHANNEL_ID, "new_message_channel_01")
            } else {
                // All set, nothing to do here
                return
            }
            // Added for both branches, so each settings page targets this package.
            intent.putExtra(Settings.EXTRA_APP_PACKAGE, "com.drasaren.tomodoko")
            notificationSettingRequest.launch(intent)
        } catch (e: Exception) {
            recordExceptionToCrashlytics(e)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Registration must happen during creation, before the fragment starts, as the Activity
        // Result API requires.
        notificationSettingRequest =
            registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
                handleNotificationSettingResult(this, it)
            }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val binding = FragmentChatNotificationPromptBinding.inflate(inflater, container, false)
        setTopPadding(binding.root)

        // Mark that prompt is shown.
        BehaviorFlags.onNotificationReminderShown(binding.root.context)

        binding.btnClose.setOnSingleClickListener {
            dismiss()
        }

        binding.btnSetting.setOnSingleClickListener {
            openAppNotificationSetting(requireActivity())
        }

        // Show current agent info
        val agentProfile = userRepository.userProperty.value
        val profile = agentProfile?.toShortProfile()
        // A null user property or a null short profile hides the whole agent section.
        binding.agentBody.visibility = if (profile == null) View.GONE else View.VISIBLE
        if (profile != null) {
            binding.profilePicture.setShortProfile(profile)
        }

        mBinding = binding
        return mBinding?.root
    }
}
