/*
 * Wraps an InputConnection so that a delete request with zero length on both sides, which would
 * remove nothing, is sent as a DEL key press instead. Any other lengths go straight to the wrapped
 * connection, for both the char-based and the code-point-based variants.
 */
package com.drasaren.tomodoko.ui.login;

import android.view.KeyEvent;
import android.view.inputmethod.InputConnection;
import android.view.inputmethod.InputConnectionWrapper;

public final class DeleteKeyInputConnection extends InputConnectionWrapper {
    // An empty delete request is turned into a DEL key press.
    @Override // android.view.inputmethod.InputConnectionWrapper, android.view.inputmethod.InputConnection
    public final boolean deleteSurroundingText(int beforeLength, int afterLength) {
        Boolean bool = null;
        if (beforeLength == 0 && afterLength == 0) {
            // Action 0 is ACTION_DOWN and key code 67 is KEYCODE_DEL. Only the down event is sent,
            // and its boolean result becomes the return value.
            bool = Boolean.valueOf(sendKeyEvent(new KeyEvent(0, 67)));
        }
        // bool stays null for any non-zero length, so (1, 0), for example, deletes one char before
        // the cursor through the wrapped connection.
        return bool != null ? bool.booleanValue() : super.deleteSurroundingText(beforeLength, afterLength);
    }

    @Override // android.view.inputmethod.InputConnectionWrapper, android.view.inputmethod.InputConnection
    public final boolean deleteSurroundingTextInCodePoints(int beforeLength, int afterLength) {
        Boolean bool = null;
        if (beforeLength == 0 && afterLength == 0) {
            // Same rule as the char-based method: only (0, 0) becomes a DEL key press.
            bool = Boolean.valueOf(sendKeyEvent(new KeyEvent(0, 67)));
        }
        return bool != null ? bool.booleanValue() : super.deleteSurroundingTextInCodePoints(beforeLength, afterLength);
    }

    public DeleteKeyInputConnection(InputConnection inputConnection, boolean mutable) {
        // mutable is passed to InputConnectionWrapper, where it decides whether setTarget may
        // later replace the wrapped connection.
        super(inputConnection, mutable);
    }
}
