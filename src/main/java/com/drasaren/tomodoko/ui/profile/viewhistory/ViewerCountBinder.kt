/*
 * Writes the formatted viewer count into the fragment's count text view; a null count leaves the
 * previous text unchanged.
 */
package com.drasaren.tomodoko.ui.profile.viewhistory

import com.drasaren.tomodoko.R

class ViewerCountBinder(
    private val fragment: ViewHistoryFragment,
) {
    suspend fun bind(countNum: Int?) {
        countNum?.let { count ->
            val binding = fragment.binding
            val context = fragment
            val countText = count.toString()
            val formatted = context.getString(R.string.count_viewers, countText)
            val textView = binding.viewerCountTextView
            textView.text = formatted
        }
    }
}
