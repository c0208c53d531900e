package com.drasaren.tomodoko.ui

import android.app.Dialog
import android.os.Bundle
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import com.drasaren.tomodoko.R
import com.drasaren.tomodoko.databinding.DialogLoadingBinding

class LoadingDialog : DialogFragment() {
    private var addPending = false

    val loadingType: Int
        get() = arguments?.getInt(KEY_LOADING_TYPE) ?: LoadingType.GENERAL.ordinal

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val binding = DialogLoadingBinding.inflate(layoutInflater)

        // GENERAL uses a plain dialog on a transparent window. Other types use LoadingDialogTheme.
        val dialog = if (loadingType == LoadingType.GENERAL.ordinal) {
            Dialog(requireContext()).apply {
                setContentView(binding.root)
                window?.setBackgroundDrawableResource(R.color.transparent)
            }
        } else {
            Dialog(requireContext(), R.style.LoadingDialogTheme).apply {
                setContentView(binding.root)
            }
        }

        return dialog
    }

    override fun onStart() {
        super.onStart()
        dialog?.apply {
            // Both cancel paths are blocked, so only code can dismiss it.
            setCancelable(false) // prevent keyback from dismissing
            setCanceledOnTouchOutside(false) // prevent touchoutside from dismissing
        }
    }

    /**
     *  To avoid unnecessary errors, use `beginTransaction` and `commitAllowingStateLoss` to show it.
     */
    override fun show(manager: FragmentManager, tag: String?) {
        // Skips the add if this instance is already attached or its add is still pending, so
        // repeated calls don't add it twice.
        if (!isAdded && !addPending) {
            addPending = true
            manager.beginTransaction().apply {
                add(this@LoadingDialog, tag)
                runOnCommit { addPending = false }
            }.commitAllowingStateLoss()
        }
    }
}
