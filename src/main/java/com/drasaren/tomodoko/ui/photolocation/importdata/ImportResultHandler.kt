/*
 * A one-argument callback for the import screen whose mode picks how the value is read: a drawable
 * for the top layer background, a footprint count for the title and empty state, or an import
 * result that ends in a dialog or a toast. Each branch casts the value to its own type, so callers
 * must pair each mode with matching values.
 */
package com.drasaren.tomodoko.ui.photolocation.importdata

import android.graphics.drawable.BitmapDrawable
import android.widget.Toast
import androidx.core.view.isVisible
import androidx.lifecycle.lifecycleScope
import com.drasaren.tomodoko.R
import com.drasaren.tomodoko.databinding.FragmentFootprintImportBinding
import com.drasaren.tomodoko.utility.DialogUtils
import com.drasaren.tomodoko.utility.SharedPrefUtils
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/** Handles values for [FootprintImportFragment], depending on [mode]:
 *  - 0 → sets the background drawable of the top layer
 *  - 1 → updates the title and the empty-state visibility from the footprint count
 *  - other → shows the import-success dialog or an error toast
 */
class ImportResultHandler(
    private val fragment: FootprintImportFragment,
    private val binding: FragmentFootprintImportBinding,
    private val mode: Int,
) : (Any?) -> Unit {

    /**
     * Swaps the argument order and fixes mode to 1, the count branch.
     */
    constructor(
        binding: FragmentFootprintImportBinding,
        fragment: FootprintImportFragment,
    ) : this(fragment, binding, 1)

    override fun invoke(value: Any?) {
        when (mode) {
            0 -> {
                val drawable = value as BitmapDrawable?
                fragment.lifecycleScope.launch(Dispatchers.Main) {
                    // Launched on Main in the fragment's lifecycle scope, so the background is set
                    // on the main thread and not at all once the scope is cancelled; a null
                    // drawable clears it.
                    binding.topLayerLayout.background = drawable
                }
            }

            1 -> {
                val count = value as Int?
                if (count != null) {
                    binding.titleTextView.text = fragment.getString(
                        R.string.footprint_import_fragment_title, count.toString()
                    )
                }
                // A null count keeps the old title and hides the empty layout; a count of 0 sets
                // the title with "0" and shows the empty layout.
                binding.emptyDataLayout.isVisible = count == 0
            }

            else -> {
                val result = value as ImportFootprintResult
                if (result.isSuccess) {
                    // The import is recorded in shared preferences before the dialog is shown.
                    SharedPrefUtils.onMagicFootprintImported()
                    DialogUtils.showDialogWithImage(
                        context = fragment.requireContext(),
                        message = fragment.getString(R.string.footprint_setting_magic_footprint),
                        body = fragment.getString(
                            R.string.international_alert_congratulations,
                            result.footprintCount.toString(),
                        ),
                        imgResourceId = R.drawable.img_celebrations,
                        btnText = fragment.getString(R.string.ok),
                        onDismissed = ImportClickAction(fragment, 0),
                    )
                } else {
                    Toast.makeText(
                        binding.root.context,
                        fragment.getString(R.string.footprint_import_fragment_error_message),
                        Toast.LENGTH_SHORT,
                    ).show()
                }
            }
        }
    }
}
