/*
 * Sets the import button's label, icon and click action from the first rewarded-video-loaded
 * value, then cancels the scope it was given. A true value labels the button for import with a
 * reward, puts the ad icon on its left and binds action 2, which plays a video before importing. A
 * false value binds action 3, which imports at once.
 */
package com.drasaren.tomodoko.ui.photolocation.importdata

import androidx.core.content.ContextCompat
import com.drasaren.tomodoko.R
import com.drasaren.tomodoko.databinding.FragmentFootprintImportBinding
import com.drasaren.tomodoko.utility.setOnSingleClickListener
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.cancel

class ImportButtonStateUpdater(
    private val binding: FragmentFootprintImportBinding,
    private val scope: CoroutineScope,
    private val fragment: FootprintImportFragment,
) : suspend (Boolean) -> Unit {
    override suspend operator fun invoke(visible: Boolean) {
        if (visible) {
            binding.buttonTextView.text = fragment.getString(R.string.import_and_reward)
            binding.buttonTextView.setCompoundDrawablesWithIntrinsicBounds(
                ContextCompat.getDrawable(binding.root.context, R.drawable.pink_circle_ads),
                null,
                null,
                null
            )
            binding.btnImport.setOnSingleClickListener(ImportClickAction(fragment, 2))
        } else {
            binding.buttonTextView.text = fragment.getString(R.string.import_footprint)
            // Clears any icon left there by the true branch.
            binding.buttonTextView.setCompoundDrawables(null, null, null, null)
            binding.btnImport.setOnSingleClickListener(ImportClickAction(fragment, 3))
        }
        // Only the first emission is used; stop collecting afterwards.
        scope.cancel()
    }
}
