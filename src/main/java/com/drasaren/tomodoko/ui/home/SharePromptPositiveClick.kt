/*
 * Logs the positive share-prompt click under an event name that ends with the prompt type, then
 * passes the title and message to the text-sharing helper.
 */
package com.drasaren.tomodoko.ui.home

import com.drasaren.tomodoko.databinding.FragmentHomeBinding
import com.drasaren.tomodoko.utility.Utils
import com.drasaren.tomodoko.utility.logToAnalytics

suspend fun SharePromptPositiveClick(
    binding: FragmentHomeBinding,
    type: String,
    title: String,
    message: String
) {
    with(binding.root.context) {
        logToAnalytics("app_sharing_prompt_click_positive_$type")
    }
    Utils.shareText(binding.root.context, title, message)
}
