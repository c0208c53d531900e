/*
 * Handles an action on the custom personal status page: it either submits the typed status text or
 * goes back, and in both cases tells the parent flow which page to show by posting a page ordinal
 * under REQUEST_KEY_STATUS_FLOW.
 */
package com.drasaren.tomodoko.ui.profile.status

import android.os.Bundle
import androidx.fragment.app.setFragmentResult
import com.drasaren.tomodoko.ui.profile.status.data.StatusIcon
import com.drasaren.tomodoko.ui.profile.status.data.StatusPageEnum
import com.drasaren.tomodoko.utility.hideSoftKeyboard

class CustomPersonalStatusAction(
    private val fragment: CustomPersonalStatusFragment,
    private val actionType: Int
) : Function0<Unit> {

    private fun showEditTextPage() {
        fragment.hideSoftKeyboard()
        val bundle = Bundle().apply {
            putInt(KEY_SELECTED_PAGE, StatusPageEnum.ON_BACK.ordinal)
        }
        fragment.setFragmentResult(REQUEST_KEY_STATUS_FLOW, bundle)
    }

    private fun setCustomText() {
        val customStatusTitle = fragment.binding.customStatusEditText.text.toString().trim()
        // Blank or whitespace-only input does nothing: the keyboard stays open, the view model is
        // not updated and the page does not change.
        if (customStatusTitle.isEmpty()) return
        fragment.binding.customStatusEditText.hideSoftKeyboard()
        val statusIcon = StatusIcon(
            type = "",
            descriptionResource = 0,
            iconResource = 0,
            duration = mutableListOf("15", "30", "60", "240", "480", "Today"),
            content = customStatusTitle
        )
        // The icon is stored in the shared view model before the result is sent, so the duration
        // page it leads to has the custom text.
        fragment.viewModel.updateSelectedStatusIcon(statusIcon)
        val bundle = Bundle().apply {
            putInt(KEY_SELECTED_PAGE, StatusPageEnum.CUSTOM_STATUS_DURATION.ordinal)
        }
        fragment.setFragmentResult(REQUEST_KEY_STATUS_FLOW, bundle)
    }

    override fun invoke() {
        // Action type 0 submits; any other value navigates back.
        when (actionType) {
            0 -> setCustomText()
            else -> showEditTextPage()
        }
    }
}
