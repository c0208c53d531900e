/*
 * Applies a prepared bitmap as the top layer's background when run; a null drawable removes the
 * background.
 */
package com.drasaren.tomodoko.ui.home

import android.graphics.drawable.BitmapDrawable
import com.drasaren.tomodoko.databinding.FragmentHomeBinding

class SetTopLayerBackground(
    private val binding: FragmentHomeBinding,
    private val drawable: BitmapDrawable?
) : suspend () -> Unit {
    override suspend fun invoke() {
        binding.topLayerLayout.background = drawable
    }
}
