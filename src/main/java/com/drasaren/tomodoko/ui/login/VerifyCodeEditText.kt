package com.drasaren.tomodoko.ui.login

import android.content.Context
import android.util.AttributeSet
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputConnection
import com.google.android.material.textfield.TextInputEditText

/**
 * Code field whose backspace on empty text still reaches its key listener, so the cursor can go
 * back to the previous digit.
 */
class VerifyCodeEditText(context: Context, attrs: AttributeSet?) : TextInputEditText(context, attrs) {

    override fun onCreateInputConnection(outAttrs: EditorInfo): InputConnection? =
        super.onCreateInputConnection(outAttrs)?.let { DeleteKeyInputConnection(it, true) }
}
