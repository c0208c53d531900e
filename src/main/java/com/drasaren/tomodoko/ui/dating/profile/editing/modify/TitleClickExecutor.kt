/*
 * Suspends while the utility executeClickEvent extension runs on the title text view from this
 * binding.
 */
package com.drasaren.tomodoko.ui.dating.profile.editing.modify

import com.drasaren.tomodoko.databinding.FragmentDatingProfileModifyBinding
import com.drasaren.tomodoko.utility.executeClickEvent

internal class TitleClickExecutor(private val binding: FragmentDatingProfileModifyBinding) {
    suspend operator fun invoke() = binding.titleTextView.executeClickEvent()
}
