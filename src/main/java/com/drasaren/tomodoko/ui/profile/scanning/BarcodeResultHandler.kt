/*
 * Handles one batch of scanner results. The first barcode whose display value gives a handle
 * through parseHandle starts a profile lookup, blocks further detection, stops the camera and sets
 * the shared found flag.
 */
package com.drasaren.tomodoko.ui.profile.scanning

import com.google.mlkit.vision.barcode.common.Barcode
import com.drasaren.tomodoko.databinding.FragmentScanCardBinding
import kotlin.jvm.internal.Ref

class BarcodeResultHandler(
    private val fragment: ScanQRCodeFragment,
    private val binding: FragmentScanCardBinding,
    private val foundState: Ref.BooleanRef
) : (Any?) -> Unit {
    override fun invoke(result: Any?) {
        val barcodes = result as List<Barcode>
        for (barcode in barcodes) {
            val handle = barcode.displayValue?.let { ScanQRCodeFragment.parseHandle(it) } ?: continue
            fragment.viewModel.getProfileByAddressee(handle)
            fragment.isDetectionBlocked = true
            fragment.stopCamera(binding.root.context)
            foundState.element = true
            break
        }
        // The flag is shared across calls, so once any batch has found a handle, later empty or
        // unmatched batches no longer show the no-result dialog.
        if (!foundState.element) {
            fragment.showNoResultDialog(binding)
        }
    }
}
