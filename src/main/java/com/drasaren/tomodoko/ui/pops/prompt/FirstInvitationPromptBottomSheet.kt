/*
 * Shows the first-invitation prompt as a non-collapsible bottom sheet that stays open when the
 * user touches outside it. onCreateView inflates the layout into the inherited mBinding and wires
 * three buttons, underlining the info button's text. The close button dismisses the sheet.
 */
package com.drasaren.tomodoko.ui.pops.prompt

import android.graphics.Paint
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.drasaren.tomodoko.databinding.BottomSheetFirstInvitationPromptBinding
import com.drasaren.tomodoko.ui.BaseNoncollapsibleBottomSheet
import com.drasaren.tomodoko.utility.setOnSingleClickListener

/**
 * 初次邀請引導提示面板 (First Invitation Prompt)
 */
class FirstInvitationPromptBottomSheet : BaseNoncollapsibleBottomSheet() {
    /**
     * Reads and casts mBinding on every access, so it is usable only after onCreateView assigns
     * it.
     */
    private val binding get() = mBinding as BottomSheetFirstInvitationPromptBinding

    override val canceledOnTouchOutside: Boolean = false

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        // Must come before binding.apply, because the binding getter reads mBinding.
        mBinding = BottomSheetFirstInvitationPromptBinding.inflate(inflater, container, false)
        binding.apply {
            // 按鈕 1: 說明
            btnInfo.setOnSingleClickListener {
            }
            // 說明文字加底線
            btnInfo.paint.flags = btnInfo.paint.flags or Paint.UNDERLINE_TEXT_FLAG
            // 按鈕 2: 邀請第一個朋友
            btnInviteFirstFriend.setOnSingleClickListener {
            }
            // 按鈕 3: 關閉面板
            btnClose.setOnSingleClickListener {
                // Does not throw if the fragment state is already saved.
                dismissAllowingStateLoss()
            }
        }
        return binding.root
    }
}
