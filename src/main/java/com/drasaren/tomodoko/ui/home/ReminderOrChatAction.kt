/*
 * Performs one of two actions when invoked, picked by the reminder flag given at construction.
 * With the flag set, the reminder type leads the user to a matching system settings screen, a
 * permission request or the app's store listing. Without it, the text is either shared or put into
 * a new private chat with the agent. Invoke reads only constructor values, so every call on one
 * instance takes the same branch.
 */
package com.drasaren.tomodoko.ui.home

import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import android.provider.Settings
import androidx.core.os.bundleOf
import com.drasaren.tomodoko.data.chat.ChatRoomArgs
import com.drasaren.tomodoko.data.chat.RoomMemberProp
import com.drasaren.tomodoko.databinding.FragmentHomeBinding
import com.drasaren.tomodoko.ui.Agent
import com.drasaren.tomodoko.ui.agentstatus.ReminderType
import com.drasaren.tomodoko.ui.chat.room.ChatRoomFragment
import com.drasaren.tomodoko.utility.Utils
import com.drasaren.tomodoko.utility.popup

class ReminderOrChatAction(
    private val isReminderAction: Boolean,
    private val reminderType: ReminderType,
    private val fragment: HomeFragment,
    private val binding: FragmentHomeBinding,
    private val text: String,
    private val agent: Agent
) : () -> Unit {
    override fun invoke() {
        if (isReminderAction) {
            when (reminderType) {
                // Does nothing here; this type only has an effect in the other branch.
                ReminderType.NO_LOCATION_PERMISSION -> {}
                ReminderType.POWER_SAVER_ON -> fragment.startActivity(Intent(Settings.ACTION_BATTERY_SAVER_SETTINGS))
                // The package URI names this app, so the request concerns its own battery
                // optimization; it goes through the fragment's result launcher.
                ReminderType.BATTERY_OPTIMIZATION_ON -> fragment.activityResultLauncher.launch(Intent(Settings.ACTION_REQUEST_IGNORE_BATTERY_OPTIMIZATIONS,
                    Uri.fromParts("package", "com.drasaren.tomodoko", null)))
                ReminderType.BACKGROUND_DATA_RESTRICTED -> fragment.activityResultLauncher.launch(Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                    Uri.fromParts("package", "com.drasaren.tomodoko", null)))
                ReminderType.NO_PHYSICAL_ACTIVITY_PERMISSION -> fragment.askForPhysicalActivityPermission()
                ReminderType.APP_VERSION_OUT_OF_DATE -> {
                    // Tries the store app first; when no activity handles the market URI, falls
                    // back to the web listing.
                    try {
                        fragment.startActivity(Intent(Intent.ACTION_VIEW,
                            Uri.parse("market://details?id=com.drasaren.tomodoko")))
                    } catch (anfe: ActivityNotFoundException) {
                        fragment.startActivity(Intent(Intent.ACTION_VIEW,
                            Uri.parse("https://play.google.com/store/apps/details?id=com.drasaren.tomodoko")))
                    }
                }
                else -> {}
            }
        } else {
            // The location-permission type shares the text; every other type opens a chat instead.
            if (reminderType == ReminderType.NO_LOCATION_PERMISSION) {
                Utils.shareText(binding.root.context, text, "")
            } else {
                // Opens a pm chat room popup as a child of this fragment, built from the agent's
                // name, uid and picture, with the text prefilled.
                ChatRoomFragment().popup(
                    fragment.childFragmentManager,
                    bundleOf("roomArgs" to ChatRoomArgs("pm", null, agent.name, RoomMemberProp(agent.name, agent.uid, agent.profilePicUrl)), "prefilledText" to text))
            }
        }
    }
}
