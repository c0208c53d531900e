/*
 * Handles values the profile sheet observes, and mode decides what each value means. Mode 0 shows
 * a blocked reminder for an agent profile, and mode 1 turns an invitation-sending result into a
 * dialog message. Mode 2 toggles the loading indicator. Any other mode treats the value as a
 * target amount for a rewarded video. Each branch casts the value without checking, so the
 * observed source must match the mode.
 */
package com.drasaren.tomodoko.ui.profile

import com.drasaren.tomodoko.R
import com.drasaren.tomodoko.data.user.AgentProfile
import com.drasaren.tomodoko.enums.InvitationSendingResultType
import com.drasaren.tomodoko.ui.InvitationSendingResult
import com.drasaren.tomodoko.ui.home.AdCountIncrementer
import com.drasaren.tomodoko.utility.DialogUtils

class ProfileEventHandler(
    private val sheet: ProfileBottomSheet,
    private val mode: Int,
) : (Any?) -> Unit {

    // mode selects which observed value this handler reacts to
    override fun invoke(value: Any?) {
        when (mode) {
            0 -> {
                // The cast is non-null, so a null value throws here.
                sheet.showBlockedReminderDialog(value as AgentProfile)
            }

            1 -> {
                val result = value as InvitationSendingResult?
                if (result == null) return
                // Each listed result type maps to its own string, and any other type, including
                // UNKNOWN, falls back to the generic send-failed message.
                val message = when (result.type) {
                    InvitationSendingResultType.SUCCESS -> {
                        sheet.getString(R.string.successful)
                    }

                    InvitationSendingResultType.AGENT_NOT_EXIST -> {
                        sheet.getString(R.string.agent_does_not_exist_the_man_you_tried_to_invited)
                    }

                    InvitationSendingResultType.ALREADY_REQUESTED -> {
                        sheet.getString(R.string.already_send_a_invitation)
                    }

                    InvitationSendingResultType.ALREADY_FRIEND -> {
                        sheet.getString(R.string.target_has_been_your_friend)
                    }

                    InvitationSendingResultType.CANNOT_ADD_SELF -> {
                        sheet.getString(R.string.you_cannot_add_yourself)
                    }

                    InvitationSendingResultType.INVALID_PHONE_NUMBER -> {
                        sheet.getString(R.string.invalid_phone_number)
                    }

                    InvitationSendingResultType.DATA_INPUT_ERROR_OR_ALREADY_REQUIRED -> {
                        sheet.getString(R.string.try_again_later)
                    }

                    InvitationSendingResultType.TOO_MANY_REQUEST -> {
                        sheet.getString(R.string.too_many_requests)
                    }

                    else -> {
                        sheet.getString(R.string.send_invitation_failed)
                    }
                }
                // UNKNOWN results show no dialog at all, so the send-failed fallback appears only
                // for types that are neither listed above nor UNKNOWN.
                if (result.type != InvitationSendingResultType.UNKNOWN) {
                    with(DialogUtils) { sheet.showDialog(message,
                        null,
                        sheet.getString(R.string.confirm),
                        {
                            // Only a success refreshes the friend suggestions, and only once the user
                            // confirms.
                            if (result.type == InvitationSendingResultType.SUCCESS) {
                                sheet.viewModel.updatePYMK()
                            }
                        },
                    ) }
                }
            }

            2 -> {
                // A null or non-Boolean value throws here.
                val isLoading = value as Boolean
                sheet.showLoading(isLoading)
            }

            else -> {
                // Any Number is accepted and truncated to Int, so 3.9 becomes 3.
                val targetAmount = (value as Number).toInt()
                val adViewModel = sheet.adViewModel
                // The AdCountIncrementer is created only on the ready path. Without a ready
                // rewarded video, only an error dialog is shown.
                if (adViewModel.isGeneralRewardedVideoReady()) {
                    adViewModel.showGeneralRewardedVideo(AdCountIncrementer(targetAmount, 1))
                } else {
                    with(DialogUtils) { sheet.showDialog(sheet.getString(R.string.error_20002)
                    ) }
                }
            }
        }
    }
}
