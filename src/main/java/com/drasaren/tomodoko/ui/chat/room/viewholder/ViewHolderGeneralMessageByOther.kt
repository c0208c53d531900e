/*
 * Binds a chat row for a message from another user, showing a typing indicator, an unsent notice,
 * linkified plain text or a not-supported placeholder. bind drives all of it: it wires the
 * long-press, switches between the typing layout and the text bubble, styles the bubble by message
 * state and type, and then compares the sender with the previous message to decide whether the
 * avatar and name are shown again.
 */
package com.drasaren.tomodoko.ui.chat.room.viewholder

import android.content.res.ColorStateList
import android.text.util.Linkify
import android.util.TypedValue
import android.view.View
import androidx.core.content.ContextCompat
import androidx.core.view.setPadding
import com.drasaren.tomodoko.R
import com.drasaren.tomodoko.data.chat.MessageReceived
import com.drasaren.tomodoko.data.chat.MessageUserProp
import com.drasaren.tomodoko.databinding.AdapterItemMessageOthersBinding
import com.drasaren.tomodoko.ui.chat.room.MessageUiModel
import com.drasaren.tomodoko.utility.convertDpToPx
import com.drasaren.tomodoko.utility.getColorFromTheme
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class ViewHolderGeneralMessageByOther(
	private val binding: AdapterItemMessageOthersBinding,
	private val onMessageLongClicked: (MessageReceived) -> Unit,
	private val roomType: String?
) : BaseMessageViewHolder(binding) {

	/**
	 * A long-press forwards the message only when it is neither unsent nor a typing row. The
	 * listener returns true in every case, so the press is always consumed.
	 */
	private fun bindButtons(binding: AdapterItemMessageOthersBinding, message: MessageReceived, showTyping: Boolean) {
		binding.messageTextView.setOnLongClickListener {
			if (!message.hasBeenUnsent && !showTyping) onMessageLongClicked(message)
			true
		}
	}

	private fun bindProfile(binding: AdapterItemMessageOthersBinding, profile: MessageUserProp) {
		binding.profilePicture.apply {
			setContent(profile.name, profile.picture_url)
			visibility = View.VISIBLE
		}

		binding.nameTextView.apply {
			text = profile.name
			// The sender's name is shown only when the room type is exactly "group"; null or any
			// other type hides it.
			visibility = if (roomType != "group") View.GONE else View.VISIBLE
		}
	}

	/**
	 * The text bubble and the typing layout are always set to opposite visibilities.
	 */
	private fun showTypingMessage(binding: AdapterItemMessageOthersBinding, value: Boolean) {
		binding.messageTextView.visibility = if (value) View.GONE else View.VISIBLE
		binding.typingLayout.visibility = if (value) View.VISIBLE else View.GONE
	}

	fun bind(uiModel: MessageUiModel.MessageItem, lastMessage: MessageReceived? = null) {
		val message = uiModel.message
		val messageType = message.contents.type
		// The sender's props are asserted non-null, so bind throws if a message arrives without
		// them.
		val profile = message.from.props!!
		// With no previous message this is null, and the full avatar and name are bound below.
		val adjacentProfile = lastMessage?.from?.props
		val isTypingMessage = messageType == "typing"

		bindButtons(binding, message, isTypingMessage)
		showTypingMessage(binding, isTypingMessage)

		// The unsent check comes before the type switch, so an unsent message shows the notice
		// whatever its type.
		if (message.hasBeenUnsent) {
			binding.messageTextView.apply {
				text = context.getString(R.string.has_unsend_the_message, message.from.props!!.name ?: "")
				setTextColor(getColorFromTheme(R.attr.textColorSecondary))
				setTextSize(TypedValue.COMPLEX_UNIT_SP, 14.0f)
				setBackgroundResource(R.drawable.shape_chatbox_unsend)
				setPadding(context.convertDpToPx(10.0f))
				backgroundTintList = ColorStateList.valueOf(getColorFromTheme(R.attr.textColorSecondary))
			}
		} else when (messageType) {
			"plain_text", null -> {
				val messageText = message.contents.text

				binding.messageTextView.apply {
					text = messageText
					Linkify.addLinks(this, Linkify.WEB_URLS)
					setTextColor(getColorFromTheme(R.attr.textColorPrimary))
					setLinkTextColor(getColorFromTheme(R.attr.textColorPrimary))
					setBackgroundResource(R.drawable.shape_chatbox_opposite)
					setPadding(context.convertDpToPx(10.0f))
					// Emoji styling runs in a new coroutine on the IO dispatcher, so it can finish
					// after bind has returned.
					CoroutineScope(Dispatchers.IO).launch {
						EmojiTextStyler(this@apply, messageText)
					}
				}
			}

			"typing" -> {}

			else -> {
				if (!isTypingMessage) {
					binding.messageTextView.apply {
						text = context.getString(R.string.this_message_is_not_supported)
						setTextColor(ContextCompat.getColor(context, R.color.textColorNotSupported))
						setTextSize(TypedValue.COMPLEX_UNIT_SP, 14.0f)
						setBackgroundResource(R.drawable.shape_chatbox_opposite)
						backgroundTintList = ColorStateList.valueOf(getColorFromTheme(R.attr.colorOthersMessage))
					}
				}
			}
		}

		// Example: if the previous message came from the same uid and is not a system message, the
		// avatar goes INVISIBLE, which keeps its space, the name is hidden and the top margin is
		// 4dp. A different sender, a system message or no previous message binds the full profile
		// with a 6dp margin.
		if (adjacentProfile != null && adjacentProfile.uid == profile.uid && !lastMessage!!.isSystemMessage()) {
			binding.profilePicture.visibility = View.INVISIBLE
			binding.nameTextView.visibility = View.GONE
			setTopMargin(4.0f)
		} else {
			bindProfile(binding, profile)
			setTopMargin(6.0f)
		}
	}
}
