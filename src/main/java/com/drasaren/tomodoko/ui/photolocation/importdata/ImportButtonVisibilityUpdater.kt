/*
 * Maps true to VISIBLE and false to GONE, so a hidden button also gives up its layout space.
 */
package com.drasaren.tomodoko.ui.photolocation.importdata

import android.view.View
import com.drasaren.tomodoko.databinding.FragmentFootprintImportBinding

class ImportButtonVisibilityUpdater(
    private val binding: FragmentFootprintImportBinding
) : suspend (Boolean) -> Unit {
    override suspend operator fun invoke(visible: Boolean) {
        binding.btnImport.visibility = if (visible) View.VISIBLE else View.GONE
    }
}
