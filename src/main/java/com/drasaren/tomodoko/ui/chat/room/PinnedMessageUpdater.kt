/*
 * Renders the chat room's pinned banner for one PinnedMessage value by toggling three views: the
 * not-friend reminder text, the friend-request prompt and the remove-limit layout. Each subclass
 * branch first hides the other two views, then fills its own view and, except for BlockReminder,
 * shows it. As a result, no two banners are visible together. A null value hides all three. Taps
 * in the prompt and remove-limit views call back into the fragment through its view model and
 * navigation methods.
 */
package com.drasaren.tomodoko.ui.chat.room

import android.graphics.Paint
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.method.LinkMovementMethod
import android.text.style.UnderlineSpan
import androidx.core.view.isVisible
import com.drasaren.tomodoko.R
import com.drasaren.tomodoko.databinding.FragmentChatRoomBinding
import com.drasaren.tomodoko.utility.setOnSingleClickListener

fun FragmentChatRoomBinding.updatePinnedMessage(
    value: PinnedMessage?,
    fragment: ChatRoomFragment
) {
    when (value) {
        is PinnedMessage.BlockReminder -> {
            friendRequestPromptMessage.isVisible = false
            removeLimitPromptLayout.isVisible = false

            notFriendBlockReminderTextView.apply {
                // The partner's name fills the string's placeholder. The text is set even when the
                // view ends up hidden because a requester exists.
                text = fragment.getString(R.string.chat_room_message_from_not_friend)
                    .format(fragment.pmUserProps?.name)
                // Only shown while there is no requester
                isVisible = value.requester == null
            }
        }

        is PinnedMessage.FriendRequestPrompt -> {
            notFriendBlockReminderTextView.isVisible = false
            removeLimitPromptLayout.isVisible = false

            friendRequestPromptMessage.apply {
                isVisible = true
                // Joins the two strings and marks only the member-only part as clickable and
                // underlined. indexOf finds the first occurrence. With a 12-character first string
                // and a 6-character second string, the start is 12 and the end is 18. If the
                // second string's text already appears inside the first, both spans land on that
                // earlier occurrence instead.
                text = SpannableStringBuilder().apply {
                    val sendFriendRequest =
                        fragment.getString(R.string.chat_room_reminder_not_friend)
                    val onlyMember =
                        fragment.getString(R.string.chat_room_message_only_member)
                    val prompt = sendFriendRequest + onlyMember
                    append(prompt)
                    val onlyMemberStartIndex = prompt.indexOf(onlyMember)
                    val onlyMemberEndIndex = onlyMemberStartIndex + onlyMember.length
                    // Exclusive on both ends, so text inserted at either edge of the range does
                    // not join the span.
                    setSpan(
                        BindPinnedMessageClickableSpan(fragment),
                        onlyMemberStartIndex,
                        onlyMemberEndIndex,
                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                    )
                    setSpan(
                        UnderlineSpan(),
                        onlyMemberStartIndex,
                        onlyMemberEndIndex,
                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                    )
                }
                // LinkMovementMethod routes taps in the text to ClickableSpan objects; without it,
                // no span in this text could react to a tap.
                movementMethod = LinkMovementMethod.getInstance()
            }
        }

        is PinnedMessage.RemoveLimitPrompt -> {
            notFriendBlockReminderTextView.isVisible = false
            friendRequestPromptMessage.isVisible = false

            removeLimitPromptLayout.apply {
                isVisible = true
                removeLimitIntimacyTextView.apply {
                    // Each tap logs an activation event tagged with the upsell method, then
                    // navigates to the purchase screen. The premium option below does the same
                    // with method "premium".
                    setOnSingleClickListener {
                        fragment.viewModel.sendEventLog(
                            FragmentLogEvent.ChatPage(
                                event = "activated",
                                activationDetail = "remove_limit",
                                upsell = FragmentLogEvent.Upsell(
                                    method = "intimacy"
                                )
                            )
                        )
                        fragment.navigateToPurchaseFragment()
                    }
                    // This assignment adds the underline flag, keeping any other paint flags.
                    paint.flags = paint.flags or Paint.UNDERLINE_TEXT_FLAG
                    text = fragment.getString(
                        R.string.chat_room_remove_limit_intimacy,
                        "20"
                    )
                }
                // Unlike the intimacy option, this view gets no text here, so it keeps the text
                // from its layout or from an earlier assignment.
                removeLimitPremiumTextView.apply {
                    setOnSingleClickListener {
                        fragment.viewModel.sendEventLog(
                            FragmentLogEvent.ChatPage(
                                event = "activated",
                                activationDetail = "remove_limit",
                                upsell = FragmentLogEvent.Upsell(
                                    method = "premium"
                                )
                            )
                        )
                        fragment.navigateToPurchaseFragment()
                    }
                    paint.flags = paint.flags or Paint.UNDERLINE_TEXT_FLAG
                }
            }
        }

        else -> {
            // Also reached for a null value, since the when subject is nullable; it hides every
            // banner.
            notFriendBlockReminderTextView.isVisible = false
            friendRequestPromptMessage.isVisible = false
            removeLimitPromptLayout.isVisible = false
        }
    }
}
