/*
 * Declares a Runnable image saver with four save-error kinds and an empty callback interface; both
 * its constructor and run throw a NullPointerException when reached.
 */
package androidx.camera.core;

import androidx.annotation.RequiresApi;

import java.io.IOException;

@RequiresApi
final class ImageSaver implements Runnable {
    
    public enum SaveError {
        FILE_IO_FAILED,
        ENCODE_FAILED,
        CROP_FAILED,
        UNKNOWN,
    }
    
    public interface OnImageSavedCallback {
    }
    
    public ImageSaver() {
        throw null;
    }
    
    @Override
    public final void run() {
        try {
            if (false) {
                throw (IOException) null;
            }
            // Throwing null raises a NullPointerException, which the IOException handler below
            // does not catch.
            throw null;
        } catch (IOException exception) {
            throw null;
        }
    }
}
