package com.drasaren.tomodoko.ui.footprint.share

import android.view.View
import com.drasaren.tomodoko.databinding.FragmentFootprintSharingBinding

/**
 * Updates the visibility and text of the count TextView based on the provided list.
 */
class CountTextUpdater(private val binding: FragmentFootprintSharingBinding) {

    /**
     * Updates the visibility and text of the TextView based on the list.
     *
     * @param list The list whose size determines the visibility and text of the TextView.
     */
    operator fun invoke(list: List<Any>) {
        binding.countTextView.apply {
            this.visibility =
                if (list.isEmpty()) View.GONE else View.VISIBLE
            // Text is set even when hidden, so an empty list leaves "0" in the view.
            this.text = list.size.toString()
        }
    }

}
