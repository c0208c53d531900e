package com.drasaren.tomodoko.ui.contacts.veryfy

import android.widget.EditText
import com.drasaren.tomodoko.ui.login.LoginFragment
import com.drasaren.tomodoko.ui.onboarding.name.UserNameFragment
import com.drasaren.tomodoko.ui.profile.timeline.comment.BottomSheetCommentFocusHelper
import com.drasaren.tomodoko.utility.showSoftKeyboard

/**
 * kind picks a focus helper. Kind 3 clears focus and hides the keyboard. Any value outside 0..3
 * falls back to focusing the field and showing the keyboard.
 */
class FocusEditTextRunnable(
    private val editText: EditText,
    private val kind: Int
) : Runnable  {

    override fun run() {
        when (kind) {
            0 -> PhoneNumberVerifyCodeFragment.focusEditText(editText)
            1 -> LoginFragment.requestFocusAndShowKeyboard(editText)
            2 -> UserNameFragment.focusAndShowKeyboard(editText)
            3 -> BottomSheetCommentFocusHelper.clearFocusAndHideKeyboard(editText)
            else -> {
                editText.requestFocus()
                showSoftKeyboard(editText)
            }
        }
    }
}
