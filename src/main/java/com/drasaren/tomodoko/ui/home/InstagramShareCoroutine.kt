/*
 * Shows the subscription button when visible is true and removes it from the layout otherwise.
 */
package com.drasaren.tomodoko.ui.home

import android.view.View
import com.drasaren.tomodoko.databinding.FragmentHomeBinding

public suspend fun InstagramShareCoroutine(binding: FragmentHomeBinding, visible: Boolean) {
    binding.btnSubscription.visibility = if (visible) View.VISIBLE else View.GONE
}
