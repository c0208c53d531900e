/*
 * Reads a focus request from a result bundle and calls onAgentClick for that agent on the map. If
 * the bundle also carries a reminder type, it then shows the reminder dialog for the same agent.
 * When the uid equals the stored user id, the self agent is used. Otherwise the agent is looked up
 * among the displayed agents.
 */
package com.drasaren.tomodoko.ui.home

import android.os.Build
import android.os.Bundle
import com.google.android.gms.maps.GoogleMap
import com.drasaren.tomodoko.databinding.FragmentHomeBinding
import com.drasaren.tomodoko.ui.agentstatus.ReminderType
import com.drasaren.tomodoko.utility.SharedPrefUtils

class KeyFocusAgentHandler(
    private val result: Bundle,
    private val fragment: HomeFragment,
    private val binding: FragmentHomeBinding,
    private val map: GoogleMap,
) {

    suspend operator fun invoke() {
        // for reminder
        val type = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU)
            result.getSerializable("reminderType", ReminderType::class.java)
        else
            result.getSerializable(
                "reminderType"
            ) as? ReminderType

        // getInt returns 0 when the key is absent.
        if (result.getInt("keyFocusAgentUid") !=
            SharedPrefUtils.getUID()
        ) {
            // If no displayed agent has this uid, nothing happens.
            fragment.viewModel.displayingAgents.value
                .firstOrNull {
                    it.uid == result.getInt(
                        "keyFocusAgentUid"
                    )
                }
                ?.let {
                    with(fragment) { binding.onAgentClick(it, map) }
                    type?.let { it1 -> with(fragment) { binding.showReminderDialog(it1, it) } }
                }
        } else {
            fragment.viewModel.selfAgent.value?.let {
                with(fragment) { binding.onAgentClick(it, map) }
                type?.let { it1 -> with(fragment) { binding.showReminderDialog(it1, it) } }
            }
        }
    }

}
