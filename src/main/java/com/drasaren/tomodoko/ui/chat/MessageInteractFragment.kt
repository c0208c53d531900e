package com.drasaren.tomodoko.ui.chat

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.core.view.isVisible
import androidx.lifecycle.ViewModelProvider
import com.drasaren.tomodoko.data.repo.ActionLambda
import com.drasaren.tomodoko.databinding.FragmentMessageInteractBinding
import com.drasaren.tomodoko.ui.BaseBottomSheetDialog
import com.drasaren.tomodoko.ui.chat.report.ReportMessageBottomSheet
import com.drasaren.tomodoko.ui.chat.room.ChatRoomViewModel
import com.drasaren.tomodoko.utility.popup
import com.drasaren.tomodoko.utility.setOnSingleClickListener

/**
 * The actions on a long-pressed message of the chat room: copy, unsend (own messages), hide for
 * me, and report (others' messages). Arguments: msgId, messageText, isFromSelf, messageFrom,
 * fromUserId.
 */
class MessageInteractFragment : BaseBottomSheetDialog() {
    private val binding get() = mBinding!! as FragmentMessageInteractBinding

    /** The chat room's view model, shared with the room that shows this sheet. */
    private val chatRoomViewModel: ChatRoomViewModel
        get() = ViewModelProvider(requireParentFragment())[ChatRoomViewModel::class.java]

    private val msgId: String get() = requireArguments().getString("msgId").orEmpty()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        mBinding = FragmentMessageInteractBinding.inflate(inflater, container, false)
        val isFromSelf = arguments?.getBoolean("isFromSelf") ?: false
        binding.btnCopy.isVisible = arguments?.getString("messageText") != null
        binding.btnUnsend.isVisible = isFromSelf
        binding.btnReport.isVisible = !isFromSelf
        binding.btnCopy.setOnSingleClickListener(ActionLambda(3, this, binding)::invoke)
        binding.btnUnsend.setOnClickListener(MessageInteractClickListener(this, 0))
        binding.btnReport.setOnClickListener(MessageInteractClickListener(this, 1))
        binding.btnHide.setOnClickListener(MessageInteractClickListener(this, 2))
        return binding.root
    }

    companion object {
        @JvmStatic
        fun onUnsendClick(fragment: MessageInteractFragment, view: View) {
            fragment.chatRoomViewModel.unsendMessage(fragment.msgId)
            fragment.dismiss()
        }

        @JvmStatic
        fun onReportClick(fragment: MessageInteractFragment, view: View) {
            ReportMessageBottomSheet().popup(
                fragment.parentFragmentManager,
                bundleOf(
                    "messageFrom" to fragment.arguments?.getString("messageFrom"),
                    "fromUserId" to fragment.arguments?.getInt("fromUserId"),
                )
            )
            fragment.dismiss()
        }

        @JvmStatic
        fun onHideClick(fragment: MessageInteractFragment, view: View) {
            fragment.chatRoomViewModel.hideMessageForMe(fragment.msgId)
            fragment.dismiss()
        }
    }
}
