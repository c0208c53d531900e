/*
 * Feeds camera frames to an ML Kit barcode scanner that looks only for QR and Aztec codes, and
 * passes the barcodes found in each frame to onResult. CameraX calls analyze once per frame. Only
 * frames that have a backing media image in YUV_420_888 format are scanned, and each is rotated by
 * the frame's reported rotation.
 */
package com.drasaren.tomodoko.ui.profile.scanning

import android.annotation.SuppressLint
import android.graphics.ImageFormat
import androidx.camera.core.ImageAnalysis
import androidx.camera.core.ImageProxy
import com.google.mlkit.vision.barcode.BarcodeScannerOptions
import com.google.mlkit.vision.barcode.BarcodeScanning
import com.google.mlkit.vision.barcode.common.Barcode
import com.google.mlkit.vision.common.InputImage

class BarcodeAnalyzer(val onResult: (List<Barcode>) -> Unit) : ImageAnalysis.Analyzer {

    private val options = BarcodeScannerOptions.Builder()
        .setBarcodeFormats(Barcode.FORMAT_QR_CODE, Barcode.FORMAT_AZTEC)
        .build()

    private val scanner = BarcodeScanning.getClient(options)

    @SuppressLint("UnsafeOptInUsageError")
    override fun analyze(imageProxy: ImageProxy) {

        val mediaImage = imageProxy.image
        if (mediaImage != null && mediaImage.format == ImageFormat.YUV_420_888) {
            val image = InputImage.fromMediaImage(mediaImage, imageProxy.imageInfo.rotationDegrees)
            scanner
                .process(image)
                .addOnSuccessListener(onResult::invoke)
                .addOnFailureListener { }
                .addOnCompleteListener { imageProxy.close() }
        }
    }
}
