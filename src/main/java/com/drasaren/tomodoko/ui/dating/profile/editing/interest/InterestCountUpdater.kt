/*
 * Sets the main button, the counter and the description from the size of the current selection.
 */
package com.drasaren.tomodoko.ui.dating.profile.editing.interest

import android.view.View
import com.drasaren.tomodoko.databinding.FragmentInterestSelectingBinding

class InterestCountUpdater(
    private val tags: List<*>,
    private val binding: FragmentInterestSelectingBinding
) {
    fun update() {
        // 被選取數小於 3 按鈕會被 disabled
        val hasSelection = tags.isNotEmpty()
        // Two tags leave the button disabled, and three or more enable it.
        binding.btnMain.isEnabled = tags.size >= 3

        // 如果有被選取，就顯示目前數量
        binding.selectedCountTextView.apply {
            visibility = if (hasSelection) View.VISIBLE else View.GONE
            // The text is set even while hidden, so four tags give "4/10". The 10 is only shown
            // and not enforced here.
            text = "${tags.size}/10"
        }

        // 有沒有被選取會影響 description textView 可見性
        binding.descriptionTextView.visibility = if (hasSelection) View.INVISIBLE else View.VISIBLE
    }
}
