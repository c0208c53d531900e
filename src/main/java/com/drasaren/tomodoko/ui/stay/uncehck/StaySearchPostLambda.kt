package com.drasaren.tomodoko.ui.stay.uncehck

import com.drasaren.tomodoko.databinding.FragmentStaySearchBinding
import com.drasaren.tomodoko.ui.chat.DispatchRunnable

/**
 * Queues a DispatchRunnable on the root view, so it runs on the UI thread after the messages
 * already waiting, such as pending layout.
 */
class StaySearchPostLambda(
    private val binding: FragmentStaySearchBinding,
    private val fragment: StaySearchFragment
) : () -> Unit {

    override fun invoke() {
        binding.root.post(DispatchRunnable(19, binding.root,fragment))
    }
}
