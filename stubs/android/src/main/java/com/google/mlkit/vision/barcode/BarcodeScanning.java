package com.google.mlkit.vision.barcode;

/** Stand-in for ML Kit's BarcodeScanning (ML Kit's scanner needs Play services or native code): decodes with ZXing. */
public class BarcodeScanning {
    private BarcodeScanning() {
    }

    public static BarcodeScanner getClient() {
        return new BarcodeScanner(0);
    }

    public static BarcodeScanner getClient(BarcodeScannerOptions options) {
        return new BarcodeScanner(options.formats);
    }
}
